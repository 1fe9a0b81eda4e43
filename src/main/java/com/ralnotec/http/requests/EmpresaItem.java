/*
 * Holds one Empresa string, which stays null until setEmpresa is called.
 */
package com.ralnotec.http.requests;

public class EmpresaItem {

    private String Empresa;

    public String getEmpresa() {
        return Empresa;
    }

    public void setEmpresa(String empresa) {
        Empresa = empresa;
    }

}

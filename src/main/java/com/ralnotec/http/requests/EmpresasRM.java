/*
 * Wraps a list of EmpresaItem entries; it is null until setEmpresas stores the list it is given.
 */
package com.ralnotec.http.requests;

import java.util.List;

public class EmpresasRM {

    private List<EmpresaItem> Empresas;

    public List<EmpresaItem> getEmpresas() {
        return Empresas;
    }

    public void setEmpresas(List<EmpresaItem> empresas) {
        Empresas = empresas;
    }
}

/*
 * Loads an agency id, a user id, a password and a security code from the running application's
 * environment manager at construction time. Subclasses therefore get these session fields without
 * the caller filling them in.
 */
package com.ralnotec.http.requests;

import android.content.Context;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.enums.EnvironmentVariables;

public class BaseSessionData {

    private String IdAgencia;
    private String IdUsuario;
    private String Password;
    private String CodigoSeguridad;

    public BaseSessionData(Context context) {
        // The application context must be a MainApplication; otherwise this cast throws
        // ClassCastException before any field is set.
        MainApplication mainApplication = (MainApplication) context.getApplicationContext();
        // Each field is read with its own EnvironmentVariables key. The setters below can still
        // replace a value after construction.
        IdAgencia = mainApplication.getEnvironmentManager().getResourceString(EnvironmentVariables.AgencyId);
        IdUsuario = mainApplication.getEnvironmentManager().getResourceString(EnvironmentVariables.UserId);
        Password = mainApplication.getEnvironmentManager().getResourceString(EnvironmentVariables.Password);
        CodigoSeguridad = mainApplication.getEnvironmentManager().getResourceString(EnvironmentVariables.CodigoSeguridad);
    }

    public String getIdAgencia() {
        return IdAgencia;
    }

    public void setIdAgencia(String idAgencia) {
        IdAgencia = idAgencia;
    }

    public String getIdUsuario() {
        return IdUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        IdUsuario = idUsuario;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getCodigoSeguridad() {
        return CodigoSeguridad;
    }

    public void setCodigoSeguridad(String codigoSeguridad) {
        CodigoSeguridad = codigoSeguridad;
    }

}

/*
 * Request carrying a single TextoWebCodigo string, built on BaseSessionData from the Context given
 * to its constructor. The code is null until set.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class TextosWebRequest extends BaseSessionData {
    private String TextoWebCodigo;

    public TextosWebRequest(Context context) {
        super(context);
    }

    public String getTextoWebCodigo() {
        return TextoWebCodigo;
    }

    public void setTextoWebCodigo(String textoWebCodigo) {
        TextoWebCodigo = textoWebCodigo;
    }
}

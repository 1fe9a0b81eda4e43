/*
 * Base for form-posting services whose replies carry a result code. setPostForm wraps the session
 * data in a one-element Table1 list and sends it as the inputStr form field. validResponse then
 * parses the JSON reply and returns it only when its code is "0", so subclasses treat null as
 * failure. Subclasses set their resource in the constructor and call validResponse from their
 * prepareResponse.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.http.Base.BaseOkHttpService;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.BaseSessionData;
import com.ralnotec.http.responses.ResultResponse;
import com.ralnotec.utils.AppLog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseService<T> extends BaseOkHttpService<T> {

    public BaseService(Context ctx) {
        super(ctx);
    }

    protected void setPostForm(BaseSessionData sessionData) {
        // Gson names the JSON field after the Java field, so the body reads
        // inputStr={"Table1":[{...session fields...}]}.
        super.setPostForm("inputStr=" + new Gson().toJson(new BaseInput(sessionData)));
    }

    protected class BaseInput {

        private ArrayList<BaseSessionData> Table1;

        public BaseInput(BaseSessionData sessionData) {
            this.Table1 = new ArrayList<BaseSessionData>();
            this.Table1.add(sessionData);
        }

        public ArrayList<BaseSessionData> getTable1() {
            return this.Table1;
        }

        public void setTable1(ArrayList<BaseSessionData> table) {
            this.Table1 = table;
        }
    }

    protected JSONObject validResponse(HttpAsyncResponse httpResponse) throws JSONException {
        return validResponse(httpResponse, null);
    }

    protected JSONObject validResponse(HttpAsyncResponse httpResponse, ResultResponse result) throws JSONException {
        if (httpResponse == null) {
            return null;
        }

        try{
            JSONObject response = httpResponse.asJSON();
            String code = null;

            if (response == null) {
                return null;
            }
            // The code comes from a nested Resultado object first, then from a top-level Codigo.
            // If neither key exists, code stays null and the reply is rejected below.
            if (response.has("Resultado")) {
                code = response.getJSONObject("Resultado").getString("Codigo");
            } else if (response.has("Codigo")) {
                code = response.getString("Codigo");
            }

            // The caller's result is filled even when the code is not "0", so the server's
            // description is still available after a failure.
            if (result != null) {
                result.setCodigo(code);

                if (response.has("Resultado") && response.getJSONObject("Resultado").has("Descripcion")) {
                    result.setDescripcion(response.getJSONObject("Resultado").getString("Descripcion"));
                } else if (response.has("Descripcion")) {
                    result.setDescripcion(response.getString("Descripcion"));
                }
            }

            // Example: a Resultado.Codigo of "12" logs the whole reply and returns null, while "0"
            // returns the parsed object.
            if (code == null || !code.equals("0")) {
                AppLog.e(TAG, "Message:"+response.toString());
                return null;
            }

            return response;

        }
        catch(Exception e){
            // A parse error logs the raw body and is rethrown unchanged.
            AppLog.e(TAG, "Message Error:"+(httpResponse!=null?httpResponse.asString():"null"));
            throw e;
        }
    }
}

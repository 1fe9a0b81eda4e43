/*
 * Wraps either an OkHttp Response or the exception that stopped a call. For a Response, the body
 * is read fully at construction, as text or as text plus a JSONObject, depending on the requested
 * type. Later calls to asString and asJSON return those cached values. An error instance keeps
 * both values null and rethrows its exception from any body access.
 */
package com.ralnotec.http.Base;

import com.ralnotec.utils.AppLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncResponse {

    public enum ResponseType {
        Json,
        Text
    }

    private Response response;
    private Exception e;
    private JSONObject responseBodyJson;
    private String responseBodyString;

    /**
     * Reading happens eagerly, so parse errors surface here; a null responseType makes the enum
     * switch throw NullPointerException.
     */
    public HttpAsyncResponse(Response response, ResponseType responseType) throws Exception {
        this.response = response;
        switch (responseType) {
            case Json:
                parseJSON();
                break;
            case Text:
                parseString();
                break;
        }
    }

    /**
     * Error instances have no Response, so asJSON and asString return null and getHeaderValue
     * returns null.
     */
    public HttpAsyncResponse(Exception e) {
        this.e = e;
    }

    public Exception getError() {
        return e;
    }

    /**
     * The stored exception is rethrown, so body reads on an error instance fail with the original
     * cause.
     */
    private ResponseBody getBody() throws Exception {
        if(e !=null)
            throw e;
        return response.body();
    }

    public InputStream asStream() throws Exception  {
        return getBody().byteStream();
    }

    public String getHeaderValue(String name) {
        if(response!=null)
            return response.header(name);
        return null;
    }

    public JSONObject asJSON() {
        return responseBodyJson;
    }

    public String asString() {
        return responseBodyString;
    }

    private void parseString() throws Exception {
        responseBodyString = getBody().string();
    }

    /**
     * Each line gets a trailing "\n", so a body {"a":1} is cached as {"a":1} plus a newline. A
     * top-level JSON array fails the JSONObject parse with JSONException.
     */
    private void parseJSON() throws Exception {

        try {
            InputStream inputStream = getBody().byteStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                stringBuilder.append(line + "\n");
            }
            inputStream.close();
            responseBodyString = stringBuilder.toString();

        } catch (IOException e) {
            AppLog.e("Buffer Error", "Error converting result " + e.toString());
            throw e;
        }

        // try parse the string to a JSON object
        try {
            responseBodyJson = new JSONObject(responseBodyString);
        } catch (JSONException e) {
            AppLog.e("JSON Parser", "Error parsing data " + e.toString() + ". Response body string: " + (responseBodyString != null ? (responseBodyString) : ""));
            throw e;
        }
        catch (Exception e) {

            AppLog.e("JSON Parser other Exception", "Error parsing data " + e.toString() + ". Response body string: " + (responseBodyString != null ? (responseBodyString) : ""));
            throw e;
        }

    }


}

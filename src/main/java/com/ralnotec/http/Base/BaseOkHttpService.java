/*
 * Base class for HTTP services built on OkHttp, typed by the object a subclass parses from each
 * response. A subclass first sets the resource, then the method and body or query, and optionally
 * headers, all on one shared request builder. It then calls execute for an Android AsyncTask run
 * or executeSync for a blocking run. Both paths wrap the reply in an HttpAsyncResponse and hand it
 * to the subclass's prepareResponse. For async runs, processResponse turns that result into
 * onSuccess or onError. A static table keyed by resource lets a newer call to the same resource
 * cancel the older one.
 */
package com.ralnotec.http.Base;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.utils.AppLog;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseOkHttpService<T> {

    /**
     * Static and shared by all instances, keyed by resource path, so at most one async call per
     * resource is tracked at a time. The newest call replaces the older one.
     */
    public static Hashtable<String, BaseOkHttpService> PendingAsyncTasks = new Hashtable<>();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM_ENCODED
            = MediaType.parse("application/x-www-form-urlencoded");
    protected String TAG = "BaseOkHttpService";
    /**
     * The running AsyncTask, or null when idle; processResponse clears it, and its cancelled state
     * decides whether callbacks are suppressed.
     */
    private AsyncTask<Request, Integer, HttpAsyncResponse> task;
    private String baseUrl;
    private String resource;
    private String body;
    protected Context ctx;
    OkHttpClient client;
    /**
     * Accumulates URL, method, headers and body across the setter calls; each run builds a Request
     * from its state at that moment.
     */
    private Request.Builder builder;

    /**
     * Both connect and read timeouts are 120 seconds; the application context must be a
     * MainApplication, which supplies the ServiceBaseUrl value.
     */
    public BaseOkHttpService(Context context) {
        client = new OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .build();
        builder = new Request.Builder();
        this.ctx = context;
        this.baseUrl = ((MainApplication) ctx.getApplicationContext()).getEnvironmentManager().getResourceString(EnvironmentVariables.ServiceBaseUrl);
    }

    public BaseOkHttpService(Context context, String baseUrl) {
        client = new OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .build();
        builder = new Request.Builder();
        this.ctx = context;
        this.baseUrl = baseUrl;
    }

    protected void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The URL is fixed from baseUrl at this call, so setBaseUrl only affects the URL if called
     * first; resource also keys PendingAsyncTasks and feeds setGet.
     */
    protected void setResource(String resource) {
        builder.url(baseUrl + resource);
        this.resource = resource;
    }

    /**
     * The query is inserted as given, without encoding: baseUrl "api/", resource "Items" and
     * querystring "id=3" give "api/Items?id=3".
     */
    protected void setGet(String querystring) {
        builder.get();
        String full = String.format("%s%s?%s", this.baseUrl, this.resource, querystring);
        AppLog.i(TAG, "calling url: " + full);
        builder.url(full);
    }

    protected void setPostJSON(String postBody) {
        builder.post(RequestBody.create(JSON, postBody));
        // The body is kept only for log messages.
        this.body = postBody;
    }

    protected void setPostForm(String postBody) {
        builder.post(RequestBody.create(FORM_ENCODED, postBody));
        this.body = postBody;
    }

    protected void addHeader(String key, String value) {
        builder.addHeader(key, value);
    }

    protected abstract T prepareResponse(HttpAsyncResponse resp) throws Exception;

    /**
     * Runs on the main thread via onPostExecute; a null parse result or any exception becomes
     * onError with an empty message.
     */
    protected void processResponse(BaseServiceResponse<T> responseClaimer, HttpAsyncResponse resp) {
        try {
            if (task != null && task.isCancelled()) return;

            // The table entry is dropped before any callback, so a callback that starts a new call
            // on the same resource does not cancel anything.
            PendingAsyncTasks.remove(resource);
            AppLog.d(this.resource, "Response of " + this.resource + ": " + (resp != null ? resp.asString() : "null"));

            T respObj = prepareResponse(resp);
            if (respObj != null)
                responseClaimer.onSuccess(respObj);
            else {
                responseClaimer.onError("");
                AppLog.e(this.resource, "Response of " + this.resource + ": " + (resp != null ? resp.asString() : "null"));
            }
        } catch (Exception e) {
            AppLog.e(TAG, "Error parsing response: " + this.resource, e);
            if (task != null && task.isCancelled()) return;
            PendingAsyncTasks.remove(resource);
            responseClaimer.onError("");
        } finally {
            // Clearing the task makes a later cancelAsync on this instance do nothing.
            task = null;
        }
    }

    protected void execute(final BaseServiceResponse<T> responseClaimer, HttpAsyncResponse.ResponseType responseType) {
        try {

            // The older instance's task is cancelled, so its onPostExecute and processResponse do
            // not deliver, and its caller gets no callback at all.
            if (PendingAsyncTasks.containsKey(resource))
                PendingAsyncTasks.get(resource).cancelAsync();

            PendingAsyncTasks.put(resource, this);
            runASync(new AsyncResponse() {
                @Override
                public void onResponse(HttpAsyncResponse t) {
                    processResponse(responseClaimer, t);
                }
            }, responseType);


        } catch (Exception e) {
            AppLog.e(TAG, "Error llamando al login", e);
            // Reached only if starting the call throws; the error is reported unless this call was
            // already cancelled.
            if (task == null || !task.isCancelled())
                responseClaimer.onError("");
            task = null;
        }
    }

    /**
     * Blocks the calling thread for up to the client timeouts; parse or network failures are
     * logged with the body and raw response, then rethrown.
     */
    protected T executeSync(HttpAsyncResponse.ResponseType responseType) throws Exception {
        HttpAsyncResponse resp = null;
        try {
            resp = runSync(responseType);
            return prepareResponse(resp);

        } catch (Exception e) {
            Log.e(TAG, String.format("Calling service: %1$s with body: %2$s, response: %3$s", this.resource, this.body, resp != null ? resp.asString() : ""), e);
            throw e;
        }
    }


    private HttpAsyncResponse runSync(HttpAsyncResponse.ResponseType responseType) throws Exception {
        try {
            AppLog.d(TAG, String.format("Calling service: %1$s with body: %2$s", this.resource, this.body));
            Response response = client.newCall(builder.build()).execute();

            return new HttpAsyncResponse(response, responseType);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The Request is built when the task starts. Network I/O and body parsing run in
     * doInBackground. Any failure there is wrapped as an error HttpAsyncResponse instead of
     * thrown.
     */
    private void runASync(final AsyncResponse responseClaimer, final HttpAsyncResponse.ResponseType responseType) {
        task = new AsyncTask<Request, Integer, HttpAsyncResponse>() {

            @Override
            protected HttpAsyncResponse doInBackground(Request... postParam) {
                try {
                    AppLog.d(TAG, String.format("Calling service: %1$s with body: %2$s", resource, body));
                    Response response = client.newCall(postParam[0]).execute();

                    return new HttpAsyncResponse(response, responseType);
                } catch (Exception e) {
                    AppLog.e(TAG, String.format("Calling service: %1$s with body: %2$s", resource, body), e);
                    return new HttpAsyncResponse(e);
                }
            }

            @Override
            protected void onPostExecute(HttpAsyncResponse result) {
                super.onPostExecute(result);
                responseClaimer.onResponse(result);
            }
        }.execute(builder.build());
    }

    /**
     * cancel(true) may interrupt the background call, and AsyncTask then skips onPostExecute, so
     * no callback fires.
     */
    public void cancelAsync() {
        if (task != null) {
            AppLog.i(TAG, String.format("Async service call aborted %1$s: %1$s with body: %2$s", this.resource, this.body));
            task.cancel(true);
        }
    }
}

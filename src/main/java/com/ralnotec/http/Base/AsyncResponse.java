/*
 * Callback that receives a finished HTTP call's wrapped result.
 */
package com.ralnotec.http.Base;

public interface AsyncResponse {
    void onResponse(HttpAsyncResponse t);
}

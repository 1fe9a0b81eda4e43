package com.ralnotec.http.Base;

/**
 * In BaseOkHttpService, onError always receives an empty message.
 */
public interface BaseServiceResponse<T> {
    void onSuccess(T obj);
    void onError(String message);
}

/*
 * Generic callback: onSuccess gets a typed result, onError gets a message string.
 */
package com.ralnotec.model;

public interface ModelServiceResponse<T> {
    void onSuccess(T result);
    void onError(String message);
}

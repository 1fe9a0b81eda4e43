/*
 * Callback that hands a single boolean result back to its caller.
 */
package com.ralnotec.model;

public interface ModelBoolResponse {
    void onResult(boolean result);
}

/*
 * Carries either a result or an exception from background work; finishedOk is true whenever no
 * exception was stored.
 */
package com.ralnotec.utils;

public class AsyncTaskResult<T> {
    private Exception e;
    private T result;

    public AsyncTaskResult(T result) {

        this.result = result;
    }

    public AsyncTaskResult(Exception e) {
        this.e = e;
    }

    public boolean finishedOk(){
        return e == null;
    }

    public Exception getError(){
        return  e;
    }

    public T getResult(){
        return result;
    }
}

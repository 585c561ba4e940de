package com.xh.module.base.callback;

/**
 * Result of one call to the school server. Both methods run on the main thread: onSuccess with the
 * parsed response (its code tells whether the server accepted the call), onError when the call
 * itself failed (no connection, an HTTP error, a body that is not the expected JSON).
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(Throwable throwable);
}

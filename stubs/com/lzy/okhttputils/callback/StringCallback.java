// Stands in for okhttputils' StringCallback (com.lzy.okhttputils), which no registry serves:
// a small replacement written from this app's callers.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    /** The body of a 2xx answer. */
    public abstract void onSuccess(String s, Call call, Response response);

    /** A failed call (response null) or a non-2xx answer. */
    public void onError(Call call, Response response, Exception e) {
    }
}

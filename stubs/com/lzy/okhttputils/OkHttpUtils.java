// Stands in for the okhttputils library (com.lzy.okhttputils), which no registry serves:
// a small replacement written from this app's callers, handing on to okhttp3.
package com.lzy.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final boolean post;
    private final FormBody.Builder form = new FormBody.Builder();

    private OkHttpUtils(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public static OkHttpUtils get(String url) {
        return new OkHttpUtils(url, false);
    }

    public static OkHttpUtils post(String url) {
        return new OkHttpUtils(url, true);
    }

    /** POST parameters, sent form-encoded. */
    public OkHttpUtils params(Map params) {
        for (Object k : params.keySet()) {
            form.add(String.valueOf(k), String.valueOf(params.get(k)));
        }
        return this;
    }

    /** Runs the request in the background; the callback runs on the main thread. */
    public void execute(final StringCallback callback) {
        Request.Builder b = new Request.Builder().url(url);
        // Only a POST carries the form, so params given to a GET request are dropped here, whereas
        // the okhttputils library appends a GET request's params to the URL as a query string.
        if (post) b.post(form.build());
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(b.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String body = null;
                IOException err = null;
                try {
                    body = response.body().string();
                    if (!response.isSuccessful()) err = new IOException("HTTP " + response.code());
                } catch (IOException e) {
                    err = e;
                }
                final String s = body;
                final IOException e = err;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == null) callback.onSuccess(s, call, response);
                        else callback.onError(call, response, e);
                    }
                });
            }
        });
    }
}

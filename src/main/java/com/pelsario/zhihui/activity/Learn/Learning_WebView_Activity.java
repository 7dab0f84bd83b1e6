/*
 * Sets up a WebView with JavaScript enabled, then calls load(). Subclasses override load() to
 * choose what to show; by default it opens the iurl extra.
 */
package com.pelsario.zhihui.activity.Learn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Common_lv_Activity;

/**
 * Web page of extra "iurl" (a path is taken under getImgurl()), title extra "webname" or 详情.
 */
public class Learning_WebView_Activity extends AppCompatActivity {
    protected MyApplaction app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_webview_layout);
        app = (MyApplaction) getApplicationContext();
        WebView wv = (WebView) findViewById(R.id.learn_webview);
        wv.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links open inside this WebView rather than in a
        // browser.
        wv.setWebViewClient(new WebViewClient());
        load(wv);
    }

    protected void load(WebView wv) {
        String name = getIntent().getStringExtra("webname");
        Common_lv_Activity.title(this, name == null ? "详情" : name);
        String url = getIntent().getStringExtra("iurl");
        // Example: "/a/b.html" becomes getImgurl() + "/a/b.html". Anything beginning with http,
        // https included, is used as is.
        wv.loadUrl(url.startsWith("http") ? url : app.getImgurl() + url);
    }
}

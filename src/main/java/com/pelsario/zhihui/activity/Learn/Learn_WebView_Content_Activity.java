/*
 * Overrides the web screen's load hook to show the HTML content of the Studys passed in the
 * content extra, titled with its title.
 */
package com.pelsario.zhihui.activity.Learn;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.utils.bean.Studys;

/**
 * Extra "content" (a Studys as JSON): its title and its content HTML.
 */
public class Learn_WebView_Content_Activity extends Learning_WebView_Activity {
    @Override
    protected void load(WebView wv) {
        Studys study = JSON.parseObject(getIntent().getStringExtra("content"), Studys.class);
        Common_lv_Activity.title(this, study.getTitle());
        // Relative links and images in the HTML resolve against getImgurl().
        wv.loadDataWithBaseURL(app.getImgurl(), study.getContent(), "text/html", "utf-8", null);
    }
}

/*
 * Opens the one-key share panel for a title, text, link and site link, with the app name as the
 * site. Single sign-on through installed clients is turned off for authorisation.
 */
package com.pelsario.zhihui.utils;

import android.content.Context;

import com.pelsario.zhihui.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareSdk {

    public static void showShare(Context context, String title, String url, String siteUrl, String text) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(text);
        oks.setUrl(url);
        oks.setSiteUrl(siteUrl);
        oks.setSite(context.getString(R.string.app_name));
        oks.show(context);
    }
}

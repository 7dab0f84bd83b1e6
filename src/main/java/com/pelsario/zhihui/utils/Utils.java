package com.pelsario.zhihui.utils;

import android.content.Context;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Toast, log line, date formatting and the link visit record.
 */
public class Utils {

    public void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void out(String tag, Object msg) {
        System.out.println(tag + "---" + msg);
    }

    /**
     * mode "none": "yyyy-MM-dd HH:mm" of the server's "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeformat(String date, String mode) {
        return format(date, mode);
    }

    /**
     * Parses the server's "yyyy-MM-dd HH:mm:ss" and writes it for mode ("dot": "yyyy.MM.dd",
     * otherwise "yyyy-MM-dd HH:mm"). An unparseable date is returned as it came.
     */
    static String format(String date, String mode) {
        String pattern = "dot".equals(mode) ? "yyyy.MM.dd" : "yyyy-MM-dd HH:mm";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Records one visit of an article's link (POST /cms/article/addLink); the answer is only logged.
     */
    public static void LinkDataPost(boolean login, String articleId, String userId, String api) {
        HashMap<String, String> map = new HashMap<>();
        map.put("articleId", articleId);
        map.put("userId", login ? userId : "");
        OkHttpUtils.post(api + "/cms/article/addLink")
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.println("LinkDataPost---" + s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        System.out.println("LinkDataPost---" + e);
                    }
                });
    }
}

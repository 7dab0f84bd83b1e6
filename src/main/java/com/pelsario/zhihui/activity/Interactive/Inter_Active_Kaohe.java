package com.pelsario.zhihui.activity.Interactive;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * 我的考核: the assessments of a url; rows show title, username and score.
 */
public class Inter_Active_Kaohe extends Inter_Active_Top_Xf {
    @Override
    protected View row(JSONObject o) {
        return row(o.getString("title"), o.getString("username") + "  " + o.getString("score") + "分", o.getString("createDate"));
    }
}

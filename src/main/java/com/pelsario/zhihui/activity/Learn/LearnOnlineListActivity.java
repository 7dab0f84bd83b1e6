/*
 * Lists the learning items whose parentId is the id of the Studys passed in ft, under that item's
 * title. The url carries userId only when someone is logged in, and it is handed with the type
 * extra to Common_lv_Activity.study.
 */
package com.pelsario.zhihui.activity.Learn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.utils.bean.Studys;

/**
 * Extras "ft" (a Studys as JSON) and "type": the children of ft through StudyOnline.
 */
public class LearnOnlineListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview_header_layout);
        MyApplaction app = (MyApplaction) getApplicationContext();
        Studys ft = JSON.parseObject(getIntent().getStringExtra("ft"), Studys.class);
        Common_lv_Activity.title(this, ft.getTitle());
        // Example: id 5 gives "/learn/list?parentId=5", plus "&userId=…" when logged in.
        String url = app.getApi() + "/learn/list?parentId=" + ft.getId();
        if (app.getLogin()) url += "&userId=" + app.getUsers().getId();
        Common_lv_Activity.study(this, url, getIntent().getStringExtra("type"));
    }
}

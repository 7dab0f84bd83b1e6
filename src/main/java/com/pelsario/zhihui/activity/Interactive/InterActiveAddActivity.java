/*
 * Lets a user file a petition. On creation it fetches the petition types into the spinner. The
 * submit button posts the chosen type's id, the title, the content and the user id. The types list
 * and the spinner's names are built in the same order, so a spinner position indexes straight into
 * types. The server's msg is shown either way, and the screen closes only when success is true.
 */
package com.pelsario.zhihui.activity.Interactive;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.bean.XinFangCate;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我要信访: type, title and content posted to /xinfang/add.
 */
public class InterActiveAddActivity extends AppCompatActivity {

    private MyApplaction app;
    private Utils utils = new Utils();
    /**
     * Filled by the type request. It stays null until that request succeeds, and after that it
     * matches the spinner entries one to one.
     */
    private List<XinFangCate> types;
    private Spinner type;
    private EditText title, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inter_active_add_layout);
        app = (MyApplaction) getApplication();
        Common_lv_Activity.title(this, "我要信访");
        type = (Spinner) findViewById(R.id.inter_add_type);
        title = (EditText) findViewById(R.id.inter_add_title);
        content = (EditText) findViewById(R.id.inter_add_content);
        findViewById(R.id.inter_add_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        OkHttpUtils.get(app.getApi() + "/xinfang/xinfangTypeList").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Reads data as an array of XinFangCate. Each name becomes a spinner entry at the
                // same index as its object in types.
                types = JSON.parseObject(s).getJSONArray("data").toJavaList(XinFangCate.class);
                List<String> names = new ArrayList<>();
                for (XinFangCate c : types) names.add(c.getName());
                type.setAdapter(new ArrayAdapter<>(InterActiveAddActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                utils.toast(InterActiveAddActivity.this, getString(R.string.loaderr));
            }
        });
    }

    private void submit() {
        int pos = type.getSelectedItemPosition();
        HashMap<String, String> map = new HashMap<>();
        // empty fields are refused by the server, whose msg is toasted
        map.put("userId", app.getLogin() ? app.getUsers().getId() : "");
        // Before the type list arrives the spinner has no adapter and reports -1
        // (AdapterView.INVALID_POSITION). So types, still null then, is not read, and the type id
        // goes out empty.
        map.put("xinfangTypeId", pos < 0 ? "" : types.get(pos).getId());
        map.put("title", title.getText().toString());
        map.put("content", content.getText().toString());
        OkHttpUtils.post(app.getApi() + "/xinfang/add").params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject jOb = JSON.parseObject(s);
                utils.toast(InterActiveAddActivity.this, jOb.getString("msg"));
                // When success is false the form stays open with its text, so the user can change
                // it and send again.
                if (jOb.getBoolean("success")) finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or server error shows a fixed message and keeps the form as it is.
                utils.toast(InterActiveAddActivity.this, "提交失败");
            }
        });
    }
}

/*
 * Lets a logged-in user change the display name. The screen shows the avatar and name from the
 * application's Users, and save() posts userId and the edited name to /user/update. Only a success
 * response copies the name into the shared Users, sets statuschange and updates the label.
 */
package com.pelsario.zhihui.activity.User;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.bean.Users;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人信息: avatar and name; the name is saved through /user/update.
 */
public class UserInfoSetting extends AppCompatActivity {

    private MyApplaction app;
    private Utils utils = new Utils();
    private TextView name;
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_setting_layout);
        app = (MyApplaction) getApplication();
        Common_lv_Activity.title(this, "个人信息");
        // A logged-in user is required here; u is used without a null check.
        Users u = app.getUsers();
        Picasso.with(this).load(app.getImgurl() + u.getAvatar()).placeholder(R.drawable.user_header_logout)
                .error(R.drawable.user_header_logout).fit().into((ImageView) findViewById(R.id.user_info_logo));
        name = (TextView) findViewById(R.id.user_info_name);
        name.setText(u.getName());
        edit = (EditText) findViewById(R.id.user_info_name_edit);
        // The edit box starts with the current name, so saving it untouched sends the same name.
        edit.setText(u.getName());
        findViewById(R.id.user_info_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Captured at click time, so typing while the request runs does not change what is stored
        // on success.
        final String n = edit.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", app.getUsers().getId());
        map.put("name", n);
        OkHttpUtils.post(app.getApi() + "/user/update").params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject jOb = JSON.parseObject(s);
                utils.toast(UserInfoSetting.this, jOb.getString("msg"));
                if (jOb.getBoolean("success")) {
                    app.getUsers().setName(n);
                    // The same flag the login sets, marking that the user data changed.
                    app.getUsers().setStatuschange(true);
                    name.setText(n);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error leaves both the stored name and the label as they were.
                utils.toast(UserInfoSetting.this, "保存失败");
            }
        });
    }
}

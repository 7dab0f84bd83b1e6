/*
 * Logs in with phone and password. The fields are posted to /user/login and the server's msg is
 * shown. On success the returned Users becomes the application's user before the screen closes.
 */
package com.pelsario.zhihui.activity.User;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelsario.zhihui.R;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Utils;
import com.pelsario.zhihui.utils.bean.Users;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 手机号登录: POST /user/login phone, password.
 */
public class UserRegPhone extends AppCompatActivity {

    private MyApplaction app;
    private Utils utils = new Utils();
    private EditText phone, pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_reg_phone_layout);
        app = (MyApplaction) getApplication();
        Common_lv_Activity.title(this, "登录");
        phone = (EditText) findViewById(R.id.user_reg_phone);
        pwd = (EditText) findViewById(R.id.user_reg_pwd);
        findViewById(R.id.user_reg_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone.getText().toString());
        // Both fields go as typed, even when empty; the server decides whether they are accepted.
        map.put("password", pwd.getText().toString());
        OkHttpUtils.post(app.getApi() + "/user/login").params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject jOb = JSON.parseObject(s);
                utils.toast(UserRegPhone.this, jOb.getString("msg"));
                if (jOb.getBoolean("success")) {
                    // data is parsed straight into Users, including the id that later requests
                    // send as userId.
                    Users u = jOb.getObject("data", Users.class);
                    // tells the tabs to rebuild for the new user
                    u.setStatuschange(true);
                    app.setUsers(u);
                    // Set before finish(), so screens that resume after this one, such as
                    // MainActivity with its study list, see the login and the user's id.
                    app.setLogin(true);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error keeps the screen open with its input.
                utils.toast(UserRegPhone.this, "登录失败");
            }
        });
    }
}

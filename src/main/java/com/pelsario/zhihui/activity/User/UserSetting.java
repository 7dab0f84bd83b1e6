/*
 * Shows the settings screen, whose only wired action is logging out. The logout row appears only
 * while the application's login flag is set. A tap clears that flag, marks the current user's
 * status as changed, shows a toast and closes the screen.
 */
package com.pelsario.zhihui.activity.User;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Utils;

/**
 * 设置: logout when logged in.
 */
public class UserSetting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting_layout);
        final MyApplaction app = (MyApplaction) getApplication();
        Common_lv_Activity.title(this, "设置");
        View logout = findViewById(R.id.user_setting_logout);
        logout.setVisibility(app.getLogin() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.setLogin(false);
                // The Users object stays in the application; only its statuschange flag is set to
                // true, while the login flag above is cleared.
                app.getUsers().setStatuschange(true);
                new Utils().toast(UserSetting.this, "已退出登录");
                finish();
            }
        });
    }
}

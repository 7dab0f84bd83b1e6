/*
 * Shows the account-binding screen. ButterKnife binds the title bar, the three bind buttons with
 * their name labels, the phone label and two setting rows. onCreate then fills in the title and
 * the current user's phone and wires the clicks. The three bind buttons share one listener that
 * calls signIn(), which only toasts. The password-reset and change-phone rows share another
 * listener that toasts that the feature is not supported.
 */
package com.pelsario.zhihui.activity.User;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Utils;

/**
 * 账号绑定: the user's phone and the third-party account rows.
 */
public class UserZhanghaoBindActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    LinearLayout back;
    @BindView(R.id.title_bar)
    TextView title_bar;
    @BindView(R.id.user_zhanghao_bind_wx)
    TextView btn_wx;
    @BindView(R.id.user_zhanghao_bind_qq)
    TextView btn_qq;
    @BindView(R.id.user_zhanghao_bind_wb)
    TextView btn_wb;
    @BindView(R.id.user_zhanghao_bind_wx_txt_name)
    TextView wxname;
    @BindView(R.id.user_zhanghao_bind_qq_txt_name)
    TextView qqname;
    @BindView(R.id.user_zhanghao_bind_wb_txt_name)
    TextView wbname;
    @BindView(R.id.user_setting_phone)
    TextView userphone;
    @BindView(R.id.user_setting_pwd_rest)
    RelativeLayout user_setting_pwd_rest;
    @BindView(R.id.user_zh_change_phone)
    RelativeLayout user_zh_change_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_zhanghao_bind_layout);
        // ButterKnife.bind must run after setContentView and before any field above is used; until
        // then every @BindView field is null.
        ButterKnife.bind(this);
        title_bar.setText("账号绑定");
        back.setVisibility(View.VISIBLE);
        // Reads the phone straight from the application's user, so getUsers() must be non-null
        // when this screen opens.
        userphone.setText(((MyApplaction) getApplication()).getUsers().getPhone());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View.OnClickListener bind = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        };
        // One listener serves all three buttons, so signIn() cannot tell which account row was
        // tapped.
        for (View v : new View[]{btn_wx, btn_qq, btn_wb}) v.setOnClickListener(bind);
        View.OnClickListener na = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Utils().toast(UserZhanghaoBindActivity.this, "本机暂不支持此功能");
            }
        };
        user_setting_pwd_rest.setOnClickListener(na);
        user_zh_change_phone.setOnClickListener(na);
    }

    // Stand-in for the third-party sign-in services (WeChat, QQ, Weibo SDKs), which this build
    // does not ship: it answers that binding is not available here.
    private void signIn() {
        new Utils().toast(this, "本机不支持第三方账号绑定");
    }
}

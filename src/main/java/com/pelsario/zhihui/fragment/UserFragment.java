/*
 * Shows the user centre page: initView inflates the layout and binds the annotated views through
 * ButterKnife, then initViews looks up the remaining views and makes this class their click
 * handler. initBindUser switches the header, study box and edit button between logged-in and
 * logged-out states using the application's login flag. onResume runs it again, so the page
 * follows login changes made on other screens. onClick dispatches on view id: collection, likes,
 * comments, study, profile edit and account binding open only when logged in and otherwise go to
 * phone registration, while about, links and settings always open.
 */
package com.pelsario.zhihui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.activity.User.AboutMeActivity;
import com.pelsario.zhihui.activity.User.UserInfoSetting;
import com.pelsario.zhihui.activity.User.UserLink;
import com.pelsario.zhihui.activity.User.UserRegPhone;
import com.pelsario.zhihui.activity.User.UserSetting;
import com.pelsario.zhihui.activity.User.UserShoucangActivity;
import com.pelsario.zhihui.activity.User.UserZhanghaoBindActivity;
import com.pelsario.zhihui.base.BaseFragment;
import com.pelsario.zhihui.base.MyApplaction;
import com.pelsario.zhihui.utils.Common_lv_Activity;
import com.pelsario.zhihui.utils.PrintString;
import com.squareup.picasso.Picasso;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "UserFragment";
    private TextView textView;
    private MyApplaction app;
    private PrintString p;
    private View views;
    /**
     * These five fields are filled by UserFragment_ViewBinding when ButterKnife.bind runs; they
     * are left non-private so that the binding class can assign them.
     */
    @BindView(R.id.user_shoucang)
    LinearLayout user_shoucang;
    @BindView(R.id.user_dianzan)
    LinearLayout user_dianzan;
    @BindView(R.id.user_pinglun)
    LinearLayout user_pinglun;
    @BindView(R.id.user_main_about_box)
    RelativeLayout user_main_about_box;
    @BindView(R.id.user_main_user_setting_box)
    RelativeLayout user_main_user_setting_box;
    private TextView loginbtn, nextpage, loginuser_desc;
    private RelativeLayout user_main_study_box;
    private RelativeLayout user_main_setting_ll;
    private LinearLayout user_main_edit_btn_ll;
    private RelativeLayout user_main_link_box;
    private ImageView imglogo;

    // 初始化视图
    @Override
    protected View initView() {
        Log.e(TAG, "会员在中心...");
        textView = new TextView(mContext);
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.RED);

        // 初始化全局配置和输出
        app = (MyApplaction) mContext.getApplicationContext();
        p = new PrintString();
        // Binding must happen before initViews, which sets listeners on the bound fields and would
        // otherwise meet null fields.
        views = getLayoutInflater().inflate(R.layout.user_main_layout, null);
        ButterKnife.bind(this, views);

        initViews();

        return views;
    }

    // 初始化页面元素
    private void initViews() {
        user_shoucang.setOnClickListener(this);
        user_dianzan.setOnClickListener(this);
        user_pinglun.setOnClickListener(this);
        user_main_about_box.setOnClickListener(this);
        user_main_user_setting_box.setOnClickListener(this);

        loginbtn = (TextView) views.findViewById(R.id.user_main_login_new);
        loginuser_desc = (TextView) views.findViewById(R.id.user_main_login_name_desc);
        user_main_study_box = (RelativeLayout) views.findViewById(R.id.user_main_study_box);
        user_main_study_box.setOnClickListener(this);
        user_main_setting_ll = (RelativeLayout) views.findViewById(R.id.user_main_setting_ll);
        user_main_setting_ll.setOnClickListener(this);
        user_main_edit_btn_ll = (LinearLayout) views.findViewById(R.id.user_main_edit_btn_ll);
        imglogo = (ImageView) views.findViewById(R.id.user_main_logo);
        user_main_link_box = (RelativeLayout) views.findViewById(R.id.user_main_link_box);
        user_main_link_box.setOnClickListener(this);

        initBindUser();
    }

    //    更改绑定用户信息
    private void initBindUser() {
        // The login state is read from the application object each time, so this method can be run
        // again to refresh the header.
        if (app.getLogin()) {
            user_main_edit_btn_ll.setVisibility(View.VISIBLE);
            user_main_edit_btn_ll.setOnClickListener(this);
            loginbtn.setOnClickListener(null);          //已登录，名字不再打开登录页
            loginbtn.setText(app.getUsers().getName());
            // A missing contact leaves the description blank instead of reading a post from it.
            if (app.getUsers().getContact() != null) {
                loginuser_desc.setText(app.getUsers().getContact().getPost());
            } else
                loginuser_desc.setText("");
            user_main_study_box.setVisibility(View.VISIBLE);
            // The avatar path is appended to the image base address, and the logged-out header
            // image is shown while loading and on error.
            Picasso.with(mContext).load(app.getImgurl() + app.getUsers().getAvatar()).placeholder(R.drawable.user_header_logout).error(R.drawable.user_header_logout).fit().into(imglogo);
        } else {
            loginbtn.setOnClickListener(this);
            loginbtn.setText("立即登录");
            loginuser_desc.setText("支持QQ、微信、微博登录");
            user_main_study_box.setVisibility(View.GONE);
            user_main_edit_btn_ll.setVisibility(View.GONE);
            // When logged out, the local logged-out header drawable is loaded, with defaultbg as
            // placeholder and error image.
            Picasso.with(mContext).load(R.drawable.user_header_logout).placeholder(R.drawable.defaultbg).error(R.drawable.defaultbg).fit().into(imglogo);
        }
    }

    // 绑定资源
    @Override
    protected void initData() {
        super.initData();
        Log.e(TAG, "会员在中心...");
        textView.setText("会员在中心");

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case matches a view id registered in initViews or initBindUser; any other id falls
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.user_shoucang:
//                收藏模块
                if (app.getLogin())
                    mContext.startActivity(new Intent(mContext, UserShoucangActivity.class));
                else
                    initRegPhone();
                break;
            case R.id.user_dianzan:
//                赞我的
                if (app.getLogin()) {
                    intent = new Intent(mContext, Common_lv_Activity.class);
                    intent.putExtra("type", "dianzan");
                    mContext.startActivity(intent);
                } else
                    initRegPhone();
                break;
            case R.id.user_pinglun:
//                我的评论
                if (app.getLogin()) {
                    intent = new Intent(mContext, Common_lv_Activity.class);
                    intent.putExtra("type", "pinglun");
                    intent.putExtra("source", "user");
                    mContext.startActivity(intent);
                } else
                    initRegPhone();
                break;

            case R.id.user_main_study_box:
//                我的培训
                if (app.getLogin()) {
                    intent = new Intent(mContext, Common_lv_Activity.class);
                    intent.putExtra("type", "learn");
                    mContext.startActivity(intent);
                } else
                    initRegPhone();
                break;

            case R.id.user_main_about_box:
//              关于界面
                mContext.startActivity(new Intent(mContext, AboutMeActivity.class));
                break;
            case R.id.user_main_link_box:
//                跳转到快速链接页面
                mContext.startActivity(new Intent(mContext, UserLink.class));
                break;
            case R.id.user_main_setting_ll:
                mContext.startActivity(new Intent(mContext, UserSetting.class));
                break;
            // Reached only while logged out, because initBindUser removes this listener after
            // login.
            case R.id.user_main_login_new:
//                    登录操作
                intent = new Intent(mContext, UserRegPhone.class);
                mContext.startActivity(intent);
                break;
            case R.id.user_main_edit_btn_ll:
                if (app.getLogin())
                    mContext.startActivity(new Intent(mContext, UserInfoSetting.class));
                else
                    initRegPhone();
                break;
            case R.id.user_main_user_setting_box:
                if (app.getLogin()) {
                    mContext.startActivity(new Intent(mContext, UserZhanghaoBindActivity.class));
                } else
                    initRegPhone();

                break;

            default:
                break;
        }

    }

    /**
     * Shared fallback for every entry that needs a logged-in user.
     */
    private void initRegPhone() {
        Intent intent = new Intent(mContext, UserRegPhone.class);
        mContext.startActivity(intent);
    }

    public void RegUser() {
        // Only writes a log line through PrintString.
        p.out(TAG, "RegUser");
    }

    @Override
    public void onResume() {
        super.onResume();
        p.out(TAG, "onResume");
        // Re-applying the login state here updates the header and buttons after another screen has
        // changed it.
        initBindUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        p.out(TAG, "onPause");
    }
}

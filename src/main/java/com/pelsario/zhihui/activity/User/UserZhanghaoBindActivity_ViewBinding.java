/*
 * Puts the views of UserZhanghaoBindActivity's layout into its fields, and clears them again on
 * unbind. The two-argument constructor looks up each view id under the given root and casts it to
 * the field's type. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set. unbind may run only once: it drops the held
 * activity first, so a second call finds null and throws IllegalStateException.
 */
package com.pelsario.zhihui.activity.User;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsario.zhihui.R;

public class UserZhanghaoBindActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private UserZhanghaoBindActivity target;

    @UiThread
    public UserZhanghaoBindActivity_ViewBinding(UserZhanghaoBindActivity target) {
        // The decor view holds the whole window, so every id below is searched in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserZhanghaoBindActivity_ViewBinding(UserZhanghaoBindActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, fails here with the
        // quoted field name in the message, so the layout and the field types must agree.
        target.back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'back'", LinearLayout.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
        target.btn_wx = Utils.findRequiredViewAsType(source, R.id.user_zhanghao_bind_wx, "field 'btn_wx'", TextView.class);
        target.btn_qq = Utils.findRequiredViewAsType(source, R.id.user_zhanghao_bind_qq, "field 'btn_qq'", TextView.class);
        target.btn_wb = Utils.findRequiredViewAsType(source, R.id.user_zhanghao_bind_wb, "field 'btn_wb'", TextView.class);
        target.wxname = Utils.findRequiredViewAsType(source, R.id.user_zhanghao_bind_wx_txt_name, "field 'wxname'", TextView.class);
        target.qqname = Utils.findRequiredViewAsType(source, R.id.user_zhanghao_bind_qq_txt_name, "field 'qqname'", TextView.class);
        target.wbname = Utils.findRequiredViewAsType(source, R.id.user_zhanghao_bind_wb_txt_name, "field 'wbname'", TextView.class);
        target.userphone = Utils.findRequiredViewAsType(source, R.id.user_setting_phone, "field 'userphone'", TextView.class);
        target.user_setting_pwd_rest = Utils.findRequiredViewAsType(source, R.id.user_setting_pwd_rest, "field 'user_setting_pwd_rest'", RelativeLayout.class);
        target.user_zh_change_phone = Utils.findRequiredViewAsType(source, R.id.user_zh_change_phone, "field 'user_zh_change_phone'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserZhanghaoBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call stops at the check above instead of running
        // the nulling again.
        this.target = null;

        // After this the activity's fields are null, and any later use of them in the activity
        // sees null.
        target.back = null;
        target.title_bar = null;
        target.btn_wx = null;
        target.btn_qq = null;
        target.btn_wb = null;
        target.wxname = null;
        target.qqname = null;
        target.wbname = null;
        target.userphone = null;
        target.user_setting_pwd_rest = null;
        target.user_zh_change_phone = null;
    }
}

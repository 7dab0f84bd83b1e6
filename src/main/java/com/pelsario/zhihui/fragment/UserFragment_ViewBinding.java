/*
 * Connects UserFragment's five annotated fields to views in the inflated layout and releases them
 * again. The constructor looks up each id in source and casts the view to the field's type with
 * findRequiredViewAsType. unbind sets those fields and the stored target to null.
 */
package com.pelsario.zhihui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsario.zhihui.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    target.user_shoucang = Utils.findRequiredViewAsType(source, R.id.user_shoucang, "field 'user_shoucang'", LinearLayout.class);
    target.user_dianzan = Utils.findRequiredViewAsType(source, R.id.user_dianzan, "field 'user_dianzan'", LinearLayout.class);
    target.user_pinglun = Utils.findRequiredViewAsType(source, R.id.user_pinglun, "field 'user_pinglun'", LinearLayout.class);
    target.user_main_about_box = Utils.findRequiredViewAsType(source, R.id.user_main_about_box, "field 'user_main_about_box'", RelativeLayout.class);
    target.user_main_user_setting_box = Utils.findRequiredViewAsType(source, R.id.user_main_user_setting_box, "field 'user_main_user_setting_box'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_shoucang = null;
    target.user_dianzan = null;
    target.user_pinglun = null;
    target.user_main_about_box = null;
    target.user_main_user_setting_box = null;
  }
}

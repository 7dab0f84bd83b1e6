/*
 * Connects InterActiveFragment's twelve view fields to the views in an inflated layout, and later
 * clears them. The constructor looks up each id in the source view and assigns it to the matching
 * field in the target, checking its type. unbind releases the target and nulls every field, and it
 * can succeed only once.
 */
package com.pelsario.zhihui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsario.zhihui.R;

public class InterActiveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null to detect a repeated
   * call.
   */
  private InterActiveFragment target;

  /**
   * Must run on the UI thread with a source view that contains every listed id.
   */
  @UiThread
  public InterActiveFragment_ViewBinding(InterActiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing or its view is not the given
    // type. The quoted field name appears in that error message.
    target.interActive_top_xfsl = Utils.findRequiredViewAsType(source, R.id.interActive_top_xfsl, "field 'interActive_top_xfsl'", TextView.class);
    target.interActive_top_mydcp = Utils.findRequiredViewAsType(source, R.id.interActive_top_mydcp, "field 'interActive_top_mydcp'", TextView.class);
    target.interActive_top_xfsl_main = Utils.findRequiredViewAsType(source, R.id.interActive_top_xfsl_main, "field 'interActive_top_xfsl_main'", LinearLayout.class);
    target.interActive_top_mydcp_main = Utils.findRequiredViewAsType(source, R.id.interActive_top_mydcp_main, "field 'interActive_top_mydcp_main'", RelativeLayout.class);
    target.interActive_top_xfsl_main_top_bar = Utils.findRequiredViewAsType(source, R.id.interActive_top_xfsl_main_top_bar, "field 'interActive_top_xfsl_main_top_bar'", LinearLayout.class);
    target.interActive_top_dccp_main_top_bar = Utils.findRequiredViewAsType(source, R.id.interActive_top_dccp_main_top_bar, "field 'interActive_top_dccp_main_top_bar'", LinearLayout.class);
    target.inter_active_viewpager = Utils.findRequiredViewAsType(source, R.id.inter_active_viewpager, "field 'inter_active_viewpager'", ViewPager.class);
    target.inter_active_dccp_viewpager = Utils.findRequiredViewAsType(source, R.id.inter_active_dccp_viewpager, "field 'inter_active_dccp_viewpager'", ViewPager.class);
    target.inter_active_img_add = Utils.findRequiredViewAsType(source, R.id.inter_active_img_add, "field 'inter_active_img_add'", ImageView.class);
    target.title_search = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'title_search'", LinearLayout.class);
    target.inter_share_bg = Utils.findRequiredViewAsType(source, R.id.inter_share_bg, "field 'inter_share_bg'", RelativeLayout.class);
    target.interActive_top_mydcp_main_none = Utils.findRequiredViewAsType(source, R.id.interActive_top_mydcp_main_none, "field 'interActive_top_mydcp_main_none'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterActiveFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so they are no longer held
    // through this object.
    target.interActive_top_xfsl = null;
    target.interActive_top_mydcp = null;
    target.interActive_top_xfsl_main = null;
    target.interActive_top_mydcp_main = null;
    target.interActive_top_xfsl_main_top_bar = null;
    target.interActive_top_dccp_main_top_bar = null;
    target.inter_active_viewpager = null;
    target.inter_active_dccp_viewpager = null;
    target.inter_active_img_add = null;
    target.title_search = null;
    target.inter_share_bg = null;
    target.interActive_top_mydcp_main_none = null;
  }
}

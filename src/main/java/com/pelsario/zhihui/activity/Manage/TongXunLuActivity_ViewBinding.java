/*
 * Binds the four view fields of TongXunLuActivity by id under a root view and clears them again on
 * unbind. Each lookup throws an exception naming the field if the id is missing or the view has
 * another type. unbind may run only once: target is cleared on the first call, so a second call
 * throws.
 */
package com.pelsario.zhihui.activity.Manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsario.zhihui.R;
import com.xw.repo.refresh.PullToRefreshLayout;

public class TongXunLuActivity_ViewBinding implements Unbinder {
  private TongXunLuActivity target;

  @UiThread
  public TongXunLuActivity_ViewBinding(TongXunLuActivity target) {
    // The window's decor view is the root, so binding must happen after setContentView has filled
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongXunLuActivity_ViewBinding(TongXunLuActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'back'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.common_lv, "field 'lv'", ListView.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout_common, "field 'pull'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongXunLuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.lv = null;
    target.pull = null;
  }
}

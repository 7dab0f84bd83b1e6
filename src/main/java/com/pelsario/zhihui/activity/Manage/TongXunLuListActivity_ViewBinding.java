/*
 * Looks up the four bound views of TongXunLuListActivity by id under a root view and clears them
 * on unbind. mainbox is found by the id common_listview_header_layout, so some view in the content
 * layout must carry that id or binding throws. target is cleared on the first unbind, so a second
 * call throws.
 */
package com.pelsario.zhihui.activity.Manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsario.zhihui.R;
import com.xw.repo.refresh.PullToRefreshLayout;

public class TongXunLuListActivity_ViewBinding implements Unbinder {
  private TongXunLuListActivity target;

  @UiThread
  public TongXunLuListActivity_ViewBinding(TongXunLuListActivity target) {
    // Binds against the decor view, so ButterKnife.bind has to follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongXunLuListActivity_ViewBinding(TongXunLuListActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.common_lv, "field 'lv'", ListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'back'", LinearLayout.class);
    target.mainbox = Utils.findRequiredViewAsType(source, R.id.common_listview_header_layout, "field 'mainbox'", LinearLayout.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout_common, "field 'pull'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongXunLuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.back = null;
    target.mainbox = null;
    target.pull = null;
  }
}

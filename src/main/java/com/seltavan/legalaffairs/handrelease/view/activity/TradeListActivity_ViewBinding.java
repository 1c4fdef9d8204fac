/*
 * Assigns the three views that TradeListActivity uses from its layout, and unbind sets them back
 * to null. No view is kept here besides the target, since no listener needs removing.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

/**
 * Binds the title, list and refresh layout of TradeListActivity. No click handlers are
 * attached.
 */
public class TradeListActivity_ViewBinding implements Unbinder {
  private TradeListActivity target;

  @UiThread
  public TradeListActivity_ViewBinding(TradeListActivity target) {
    // Lookups use the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeListActivity_ViewBinding(TradeListActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear.
    this.target = target;

    // Throws if a view is missing or is the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeListActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Nulling the fields drops the activity's hold on its views after teardown.
    target.title = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}

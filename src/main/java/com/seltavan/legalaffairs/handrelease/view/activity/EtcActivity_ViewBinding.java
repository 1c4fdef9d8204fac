/*
 * Connects EtcActivity's view fields to the views in its layout by id and sends clicks on the date
 * text to onViewClicked. The constructors fill each field and fail at once if an id is missing or
 * the view has the wrong type. unbind then clears those fields and the click listener, and it may
 * be called only once.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class EtcActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private EtcActivity target;

  private View viewTextTime;

  @UiThread
  public EtcActivity_ViewBinding(EtcActivity target) {
    // With no source view given, views are looked up under the activity window's decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EtcActivity_ViewBinding(final EtcActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // The date text is both a field and a click target, so it is fetched as a plain View, cast
    // separately, and kept in viewTextTime so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.Text_Time, "field 'TextTime' and method 'onViewClicked'");
    target.TextTime = Utils.castView(view, R.id.Text_Time, "field 'TextTime'", TextView.class);
    viewTextTime = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.TextSecond = Utils.findRequiredViewAsType(source, R.id.Text_Second, "field 'TextSecond'", TextView.class);
    target.TextIntegral = Utils.findRequiredViewAsType(source, R.id.Text_Integral, "field 'TextIntegral'", TextView.class);
    target.TextHigh = Utils.findRequiredViewAsType(source, R.id.Text_High, "field 'TextHigh'", TextView.class);
    target.TextIn = Utils.findRequiredViewAsType(source, R.id.Text_In, "field 'TextIn'", TextView.class);
    target.TextFirst = Utils.findRequiredViewAsType(source, R.id.Text_First, "field 'TextFirst'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EtcActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.TextTime = null;
    target.TextSecond = null;
    target.TextIntegral = null;
    target.TextHigh = null;
    target.TextIn = null;
    target.TextFirst = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Detaching the listener stops it from holding on to the activity after unbind.
    viewTextTime.setOnClickListener(null);
    viewTextTime = null;
  }
}

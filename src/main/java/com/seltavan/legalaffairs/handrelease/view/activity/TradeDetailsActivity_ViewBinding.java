/*
 * Binds TradeDetailsActivity's title, three text views and voice image by id, and sends clicks on
 * the date text and the voice image to the activity's onViewClicked. The two clickable views are
 * kept in fields so unbind can detach their listeners after it clears every bound field on the
 * activity. Each lookup throws, naming the field, if its id is absent or the view has another
 * type.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class TradeDetailsActivity_ViewBinding implements Unbinder {
  private TradeDetailsActivity target;

  private View viewTvDate;

  private View viewIvVoice;

  @UiThread
  public TradeDetailsActivity_ViewBinding(TradeDetailsActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetailsActivity_ViewBinding(final TradeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tvMarketing = Utils.findRequiredViewAsType(source, R.id.tv_marketing, "field 'tvMarketing'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    viewTvDate = view;
    // Both listeners pass the clicked view to the same onViewClicked, which switches on its id;
    // the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    viewIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailsActivity target = this.target;
    // A second unbind throws here, since target is already null and the view fields have been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvMarketing = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.ivVoice = null;

    // Removing the listeners drops their references to the activity.
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
  }
}

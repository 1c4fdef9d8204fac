/*
 * Connects MeFragment's annotated fields to views in the inflated layout and sends taps on five of
 * those views to onViewClicked. The constructor looks up each id as a required view and casts it
 * to the field's type. For each clickable view it also keeps a reference so that unbind can remove
 * its listener. unbind clears all of it and may run only once.
 */
package com.seltavan.legalaffairs.handrelease.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltavan.legalaffairs.handrelease.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  private MeFragment target;

  /**
   * Clickable views are kept here as well as in the fragment's fields. unbind nulls those fields
   * first and still needs these references to detach the listeners.
   */
  private View viewImageSetUp;

  private View viewImageShare;

  private View viewImageNews;

  private View viewIvSign;

  private View viewTextTime;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Image_SetUp, "field 'ImageSetUp' and method 'onViewClicked'");
    target.ImageSetUp = Utils.castView(view, R.id.Image_SetUp, "field 'ImageSetUp'", ImageView.class);
    viewImageSetUp = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Image_News, "field 'ImageNews' and method 'onViewClicked'");
    target.ImageNews = Utils.castView(view, R.id.Image_News, "field 'ImageNews'", ImageView.class);
    viewImageNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Image_Share, "field 'ImageShare' and method 'onViewClicked'");
    target.ImageShare = Utils.castView(view, R.id.Image_Share, "field 'ImageShare'", ImageView.class);
    viewImageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    viewIvSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call and keep no extra
    // reference.
    target.TextSecond = Utils.findRequiredViewAsType(source, R.id.Text_Second, "field 'TextSecond'", TextView.class);
    target.TextIntegral = Utils.findRequiredViewAsType(source, R.id.Text_Integral, "field 'TextIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Text_Time, "field 'TextTime' and method 'onViewClicked'");
    target.TextTime = Utils.castView(view, R.id.Text_Time, "field 'TextTime'", TextView.class);
    viewTextTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TextHigh = Utils.findRequiredViewAsType(source, R.id.Text_High, "field 'TextHigh'", TextView.class);
    target.TextIn = Utils.findRequiredViewAsType(source, R.id.Text_In, "field 'TextIn'", TextView.class);
    target.TextFirst = Utils.findRequiredViewAsType(source, R.id.Text_First, "field 'TextFirst'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the null checks in MeFragment's getMe callbacks skip view updates
    // for responses that arrive after unbind.
    target.ImageSetUp = null;
    target.ImageNews = null;
    target.ImageShare = null;
    target.ivSign = null;
    target.TextSecond = null;
    target.TextIntegral = null;
    target.TextTime = null;
    target.TextHigh = null;
    target.TextIn = null;
    target.TextFirst = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Removing the listeners ends the views' reference to the fragment, which each anonymous
    // listener holds through target.
    viewImageSetUp.setOnClickListener(null);
    viewImageSetUp = null;
    viewImageNews.setOnClickListener(null);
    viewImageNews = null;
    viewImageShare.setOnClickListener(null);
    viewImageShare = null;
    viewIvSign.setOnClickListener(null);
    viewIvSign = null;
    viewTextTime.setOnClickListener(null);
    viewTextTime = null;
  }
}

/*
 * Binds DetailsActivity's views for ButterKnife. The constructor looks up each required view by id
 * in the given root and assigns it to the activity field. Text_Receive is also kept here so that
 * its click listener, which calls onViewClicked, can be removed later. unbind nulls every field
 * and may run only once.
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

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  private View viewTextReceive;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.TextTitle = Utils.findRequiredViewAsType(source, R.id.Text_Title, "field 'TextTitle'", TextView.class);
    target.TextTime = Utils.findRequiredViewAsType(source, R.id.Text_Time, "field 'TextTime'", TextView.class);
    target.TextContext = Utils.findRequiredViewAsType(source, R.id.Text_Context, "field 'TextContext'", TextView.class);
    // Text_Receive is looked up once and used both for the field and for the click handler. The
    // view is stored so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.Text_Receive, "field 'TextReceive' and method 'onViewClicked'");
    target.TextReceive = Utils.castView(view, R.id.Text_Receive, "field 'TextReceive'", TextView.class);
    viewTextReceive = view;
    // DebouncingOnClickListener lets rapid repeated taps through as a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ImageOne = Utils.findRequiredViewAsType(source, R.id.Image_One, "field 'ImageOne'", ImageView.class);
    target.ImageTwe = Utils.findRequiredViewAsType(source, R.id.Image_Twe, "field 'ImageTwe'", ImageView.class);
    target.ImageThree = Utils.findRequiredViewAsType(source, R.id.Image_Three, "field 'ImageThree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.TextTitle = null;
    target.TextTime = null;
    target.TextContext = null;
    target.TextReceive = null;
    target.ImageOne = null;
    target.ImageTwe = null;
    target.ImageThree = null;

    // The listener is removed because it holds a reference to target.
    viewTextReceive.setOnClickListener(null);
    viewTextReceive = null;
  }
}

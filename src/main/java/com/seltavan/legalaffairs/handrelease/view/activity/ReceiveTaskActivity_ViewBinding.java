/*
 * Connects ReceiveTaskActivity's three annotated fields to views in its layout and sends taps on
 * the copy label to onViewClicked; unbind undoes both.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class ReceiveTaskActivity_ViewBinding implements Unbinder {
  private ReceiveTaskActivity target;

  private View viewTextCopy;

  @UiThread
  public ReceiveTaskActivity_ViewBinding(ReceiveTaskActivity target) {
    // With no explicit root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveTaskActivity_ViewBinding(final ReceiveTaskActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at once, naming the quoted field, if the id is absent or has
    // another type, so a broken layout shows up when binding rather than as a later null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.Text_Copy, "field 'TextCopy' and method 'onViewClicked'");
    target.TextCopy = Utils.castView(view, R.id.Text_Copy, "field 'TextCopy'", TextView.class);
    viewTextCopy = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap copies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TextUrl = Utils.findRequiredViewAsType(source, R.id.Text_Url, "field 'TextUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveTaskActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.TextCopy = null;
    target.TextUrl = null;

    // Clearing the listener drops its reference to the activity held through the anonymous class.
    viewTextCopy.setOnClickListener(null);
    viewTextCopy = null;
  }
}

/*
 * Connects ReleaseActivity's annotated fields to views in its layout and routes clicks on the
 * abstract field and the next-step button to onViewClicked. The constructor looks each view up by
 * id, and unbind reverses every assignment and listener, after which the binding cannot be used
 * again.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  /**
   * Kept so unbind can remove the click listener without reading the activity's fields, which it
   * clears first.
   */
  private View viewEditAbstract;

  private View viewButtonNextStep;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // The required lookup fails with the quoted description if the layout lacks this id; the
    // message names both the field and the method that rely on it.
    view = Utils.findRequiredView(source, R.id.Edit_Abstract, "field 'EditAbstract' and method 'onViewClicked'");
    target.EditAbstract = Utils.castView(view, R.id.Edit_Abstract, "field 'EditAbstract'", EditText.class);
    viewEditAbstract = view;
    // The debouncing listener drops a click posted before the previous one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.EditTitle = Utils.findRequiredViewAsType(source, R.id.Edit_Title, "field 'EditTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.Button_Next_Step, "field 'ButtonNextStep' and method 'onViewClicked'");
    target.ButtonNextStep = Utils.castView(view, R.id.Button_Next_Step, "field 'ButtonNextStep'", Button.class);
    viewButtonNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.EditAbstract = null;
    target.EditTitle = null;
    target.ButtonNextStep = null;
    target.recycler = null;

    viewEditAbstract.setOnClickListener(null);
    viewEditAbstract = null;
    viewButtonNextStep.setOnClickListener(null);
    viewButtonNextStep = null;
  }
}

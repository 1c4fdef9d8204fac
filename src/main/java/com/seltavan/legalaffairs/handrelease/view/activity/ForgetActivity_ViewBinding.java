/*
 * Looks up ForgetActivity's title, its three input fields, the code text and the OK button by id.
 * Clicks on the code text and on the OK button both go to onViewClicked, which tells them apart by
 * view id. A missing or mistyped view fails in the constructor. unbind clears the fields and both
 * click listeners, and it throws if called twice.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  /**
   * Kept only so unbind can remove the code text's click listener.
   */
  private View viewTextVerification;

  /**
   * Kept only so unbind can remove the OK button's click listener.
   */
  private View viewButtonOK;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // With no source view given, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.EdirPhone = Utils.findRequiredViewAsType(source, R.id.Edir_Phone, "field 'EdirPhone'", EditText.class);
    target.EditVerification = Utils.findRequiredViewAsType(source, R.id.Edit_Verification, "field 'EditVerification'", EditText.class);
    // Fetched as a plain View so it can serve both as a field and as a click source, then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.Text_Verification, "field 'TextVerification' and method 'onViewClicked'");
    target.TextVerification = Utils.castView(view, R.id.Text_Verification, "field 'TextVerification'", TextView.class);
    viewTextVerification = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.EditPassword = Utils.findRequiredViewAsType(source, R.id.Edit_Password, "field 'EditPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.Button_OK, "field 'ButtonOK' and method 'onViewClicked'");
    target.ButtonOK = Utils.castView(view, R.id.Button_OK, "field 'ButtonOK'", Button.class);
    viewButtonOK = view;
    // Same debouncing for OK, so a quick double tap sends one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.EdirPhone = null;
    target.EditVerification = null;
    target.TextVerification = null;
    target.EditPassword = null;
    target.ButtonOK = null;

    viewTextVerification.setOnClickListener(null);
    viewTextVerification = null;
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
  }
}

/*
 * Binds LoginActivity's views by id and wires the three text buttons to one click method, which
 * tells them apart by id. Each clickable view is also kept in a field so that unbind can detach
 * its listener. Lookups throw when a view is missing or has the wrong type, so the layout must
 * contain every id.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

/**
 * Fills LoginActivity's fields and routes Text_Login, Text_Register and Text_Forget clicks to
 * onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTextLogin;

  private View viewTextRegister;

  private View viewTextForget;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form looks up views in the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.EdirPhone = Utils.findRequiredViewAsType(source, R.id.Edir_Phone, "field 'EdirPhone'", EditText.class);
    target.EditPassword = Utils.findRequiredViewAsType(source, R.id.Edit_Password, "field 'EditPassword'", EditText.class);
    // Fetched once as a plain View, so the same reference serves the cast field, the stored field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.Text_Login, "field 'TextLogin' and method 'onViewClicked'");
    target.TextLogin = Utils.castView(view, R.id.Text_Login, "field 'TextLogin'", TextView.class);
    viewTextLogin = view;
    // The debouncing listener drops a click that comes in before the previous one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Text_Register, "field 'TextRegister' and method 'onViewClicked'");
    target.TextRegister = Utils.castView(view, R.id.Text_Register, "field 'TextRegister'", TextView.class);
    viewTextRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Text_Forget, "field 'TextForget' and method 'onViewClicked'");
    target.TextForget = Utils.castView(view, R.id.Text_Forget, "field 'TextForget'", TextView.class);
    viewTextForget = view;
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
    LoginActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.EdirPhone = null;
    target.EditPassword = null;
    target.TextLogin = null;
    target.TextRegister = null;
    target.TextForget = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // classes.
    viewTextLogin.setOnClickListener(null);
    viewTextLogin = null;
    viewTextRegister.setOnClickListener(null);
    viewTextRegister = null;
    viewTextForget.setOnClickListener(null);
    viewTextForget = null;
  }
}

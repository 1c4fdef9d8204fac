/*
 * Assigns SetUpActivity's four bound views from its layout and sends clicks on the row and on the
 * log-in button to onViewClicked. unbind clears the fields and detaches both listeners once; a
 * repeated call throws.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class SetUpActivity_ViewBinding implements Unbinder {
  private SetUpActivity target;

  /**
   * Held alongside viewButtonLogin so unbind can detach each listener without reading the
   * activity's fields, which it sets to null first.
   */
  private View viewLayoutModify;

  private View viewButtonLogin;

  @UiThread
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    // Looks views up under the window's decor view, so the content layout must be in place before
    // construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // The row and the button use the untyped lookup followed by a cast because the same view also
    // receives a listener; a missing id or wrong type fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.Layout_Modify, "field 'LayoutModify' and method 'onViewClicked'");
    target.LayoutModify = Utils.castView(view, R.id.Layout_Modify, "field 'LayoutModify'", LinearLayout.class);
    viewLayoutModify = view;
    // Debounced so that a quick second tap does not call onViewClicked again before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TextEdition = Utils.findRequiredViewAsType(source, R.id.Text_Edition, "field 'TextEdition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Button_Login, "field 'ButtonLogin' and method 'onViewClicked'");
    target.ButtonLogin = Utils.castView(view, R.id.Button_Login, "field 'ButtonLogin'", Button.class);
    viewButtonLogin = view;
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
    SetUpActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.LayoutModify = null;
    target.TextEdition = null;
    target.ButtonLogin = null;

    viewLayoutModify.setOnClickListener(null);
    viewLayoutModify = null;
    viewButtonLogin.setOnClickListener(null);
    viewButtonLogin = null;
  }
}

/*
 * Wires RegisterActivity's eleven view fields to their layout ids and sends taps on the
 * verification label, agreement label, OK button and photo to the one onViewClicked, which tells
 * them apart by id. unbind reverses this by nulling every field and removing the four listeners.
 * The four clickable views are also kept in this class's own fields so unbind can reach them.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings are already cleared.
   */
  private RegisterActivity target;

  private View viewImagePhoto;

  private View viewTextVerification;

  private View viewTextAgreement;

  private View viewButtonOK;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit root, views are searched for in the window's decor view, so any view in the
    // activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // A missing or wrongly typed view throws at once with the quoted description instead of
    // leaving a null field.
    target.EdirPhone = Utils.findRequiredViewAsType(source, R.id.Edir_Phone, "field 'EdirPhone'", EditText.class);
    target.EditVerification = Utils.findRequiredViewAsType(source, R.id.Edit_Verification, "field 'EditVerification'", EditText.class);
    // Each clickable view is found once, cast for its field, kept for unbind and given a listener;
    // the same steps repeat for the other three.
    view = Utils.findRequiredView(source, R.id.Text_Verification, "field 'TextVerification' and method 'onViewClicked'");
    target.TextVerification = Utils.castView(view, R.id.Text_Verification, "field 'TextVerification'", TextView.class);
    viewTextVerification = view;
    // Debouncing drops a second tap that arrives before the first is handled, which guards against
    // two SMS requests from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.EditPassword = Utils.findRequiredViewAsType(source, R.id.Edit_Password, "field 'EditPassword'", EditText.class);
    target.EditTourLeader = Utils.findRequiredViewAsType(source, R.id.Edit_TourLeader, "field 'EditTourLeader'", EditText.class);
    target.CheckAgree = Utils.findRequiredViewAsType(source, R.id.Check_Agree, "field 'CheckAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.Text_Agreement, "field 'TextAgreement' and method 'onViewClicked'");
    target.TextAgreement = Utils.castView(view, R.id.Text_Agreement, "field 'TextAgreement'", TextView.class);
    viewTextAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Button_OK, "field 'ButtonOK' and method 'onViewClicked'");
    target.ButtonOK = Utils.castView(view, R.id.Button_OK, "field 'ButtonOK'", Button.class);
    viewButtonOK = view;
    // The same guard on OK keeps a quick double tap from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Image_Photo, "field 'ImagePhoto' and method 'onViewClicked'");
    target.ImagePhoto = Utils.castView(view, R.id.Image_Photo, "field 'ImagePhoto'", ImageView.class);
    viewImagePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // LayoutPhoto is bound as a field only and gets no listener.
    target.LayoutPhoto = Utils.findRequiredViewAsType(source, R.id.Layout_Photo, "field 'LayoutPhoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.EdirPhone = null;
    target.EditVerification = null;
    target.TextVerification = null;
    target.EditPassword = null;
    target.EditTourLeader = null;
    target.CheckAgree = null;
    target.TextAgreement = null;
    target.ButtonOK = null;
    target.ImagePhoto = null;
    target.LayoutPhoto = null;

    // Removing the listeners drops their references to the activity, so these views no longer keep
    // it reachable.
    viewTextVerification.setOnClickListener(null);
    viewTextVerification = null;
    viewTextAgreement.setOnClickListener(null);
    viewTextAgreement = null;
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
    viewImagePhoto.setOnClickListener(null);
    viewImagePhoto = null;
  }
}

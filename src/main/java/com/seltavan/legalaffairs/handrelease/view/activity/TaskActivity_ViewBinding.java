/*
 * Binds the views of TaskActivity's layout to its fields and wires two clickable views to its
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each view by id in the
 * source view, casts it to the field's type and stores it on the activity. The two clickable views
 * are also kept here so their listeners can be removed later. unbind may run only once, and
 * afterwards the activity holds none of these view references.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private TaskActivity target;

  /**
   * Kept only so unbind can detach the click listener set on Text_Search.
   */
  private View viewTextSearch;

  private View viewTextEmpty;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    // With no explicit source, the window's decor view is searched, so every bound id must be in
    // the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field in its description if the id is missing or
    // the view has another type, so a layout without any of these ids cannot bind.
    target.EdirSearch = Utils.findRequiredViewAsType(source, R.id.Edir_Search, "field 'EdirSearch'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.Text_Search, "field 'TextSearch' and method 'onViewClicked'");
    target.TextSearch = Utils.castView(view, R.id.Text_Search, "field 'TextSearch'", TextView.class);
    viewTextSearch = view;
    // This listener and the one on Text_Empty both call the same onViewClicked and pass the
    // clicked view, which is how the activity tells the two apart; the debouncing base class drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Text_Empty, "field 'TextEmpty' and method 'onViewClicked'");
    target.TextEmpty = Utils.castView(view, R.id.Text_Empty, "field 'TextEmpty'", TextView.class);
    viewTextEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.RecyclerViewSenior = Utils.findRequiredViewAsType(source, R.id.RecyclerView_Senior, "field 'RecyclerViewSenior'", RecyclerView.class);
    target.RecyclerViewIntermediate = Utils.findRequiredViewAsType(source, R.id.RecyclerView_Intermediate, "field 'RecyclerViewIntermediate'", RecyclerView.class);
    target.RecyclerViewPrimary = Utils.findRequiredViewAsType(source, R.id.RecyclerView_Primary, "field 'RecyclerViewPrimary'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // A second unbind throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EdirSearch = null;
    target.title = null;
    target.TextSearch = null;
    target.TextEmpty = null;
    target.RecyclerViewSenior = null;
    target.RecyclerViewIntermediate = null;
    target.RecyclerViewPrimary = null;

    // Listeners are removed so the views no longer reference the activity after it is unbound.
    viewTextSearch.setOnClickListener(null);
    viewTextSearch = null;
    viewTextEmpty.setOnClickListener(null);
    viewTextEmpty = null;
  }
}

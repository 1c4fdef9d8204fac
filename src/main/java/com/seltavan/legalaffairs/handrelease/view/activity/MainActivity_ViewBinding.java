/*
 * Binds MainActivity's annotated fields to views found by id under a source view, and routes
 * clicks on Image_Release to onViewClicked through a debouncing listener. unbind nulls every bound
 * field and removes that listener, and a second unbind call throws.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View viewImageRelease;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the source, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has a different type, with a message naming the
        // field.
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
        target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RadioButton.class);
        target.rbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'rbFour'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.Image_Release, "field 'ImageRelease' and method 'onViewClicked'");
        target.ImageRelease = Utils.castView(view, R.id.Image_Release, "field 'ImageRelease'", ImageView.class);
        viewImageRelease = view;
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rbFive = Utils.findRequiredViewAsType(source, R.id.rb_five, "field 'rbFive'", RadioButton.class);
        target.mainTabGroup = Utils.findRequiredViewAsType(source, R.id.main_tab_group, "field 'mainTabGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails fast here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContent = null;
        target.rbThree = null;
        target.rbFour = null;
        target.ImageRelease = null;
        target.rbFive = null;
        target.mainTabGroup = null;

        // Removes the listener so the view no longer holds a reference back to the activity.
        viewImageRelease.setOnClickListener(null);
        viewImageRelease = null;
    }
}

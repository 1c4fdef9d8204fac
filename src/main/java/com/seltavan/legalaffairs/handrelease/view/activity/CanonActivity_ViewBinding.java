/*
 * Fills CanonActivity's title bar and code input fields and sends clicks on the integration and
 * receive buttons to onViewClicked. The two buttons are not stored in the activity; this class
 * keeps them only so it can remove their listeners in unbind. Each lookup fails when a required
 * view is missing or has the wrong type, and unbind may run only once.
 */
package com.seltavan.legalaffairs.handrelease.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;
import com.seltavan.legalaffairs.handrelease.view.view.TitleView;

public class CanonActivity_ViewBinding implements Unbinder {
    private CanonActivity target;

    private View viewTextIntegration;
    private View viewTextReceive;

    @UiThread
    public CanonActivity_ViewBinding(CanonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CanonActivity_ViewBinding(final CanonActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        // Bound as an EditText so the activity can read the code the user typed.
        target.TextContext = Utils.findRequiredViewAsType(source, R.id.Text_Context, "field 'TextContext'", EditText.class);
        // This view is only a click target with no field, so the lookup just requires it to exist.
        view = Utils.findRequiredView(source, R.id.Text_Integration, "method 'onViewClicked'");
        viewTextIntegration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Text_Receive, "method 'onViewClicked'");
        viewTextReceive = view;
        // The debouncing listener drops repeat clicks until it re-enables itself on the main
        // thread, so one tap sends one unlock request.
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
        CanonActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.TextContext = null;

        viewTextIntegration.setOnClickListener(null);
        viewTextIntegration = null;
        viewTextReceive.setOnClickListener(null);
        viewTextReceive = null;
    }
}

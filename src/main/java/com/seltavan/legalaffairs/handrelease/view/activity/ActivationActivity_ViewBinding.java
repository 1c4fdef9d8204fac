/*
 * Connects ActivationActivity's annotated fields and click handler to its views, and detaches them
 * again. The one-argument constructor searches the window's decor view; the other looks up the
 * title, code text and receive button under the given root and fails if any view is missing or has
 * the wrong type. Clicks on the two text views are routed to onViewClicked, and unbind undoes all
 * of this once.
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

public class ActivationActivity_ViewBinding implements Unbinder {
    private ActivationActivity target;

    /**
     * These are kept only so unbind can remove the click listeners installed below.
     */
    private View viewTextContext;
    private View viewTextReceive;

    @UiThread
    public ActivationActivity_ViewBinding(ActivationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivationActivity_ViewBinding(final ActivationActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        view = Utils.findRequiredView(source, R.id.Text_Context, "field 'TextContext' and method 'onViewClicked'");
        target.TextContext = Utils.castView(view, R.id.Text_Context, "field 'TextContext'", TextView.class);
        viewTextContext = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Text_Receive, "field 'TextReceive' and method 'onViewClicked'");
        target.TextReceive = Utils.castView(view, R.id.Text_Receive, "field 'TextReceive'", TextView.class);
        viewTextReceive = view;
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
        ActivationActivity target = this.target;
        // A second call throws, because the first call clears target before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.TextContext = null;
        target.TextReceive = null;

        viewTextContext.setOnClickListener(null);
        viewTextContext = null;
        viewTextReceive.setOnClickListener(null);
        viewTextReceive = null;
    }
}

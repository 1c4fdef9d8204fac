/*
 * Links AgreementActivity's title bar and confirm button to their views and sends clicks on either
 * one to onViewClicked. The one-argument constructor uses the window's decor view as the root, and
 * each lookup fails if a view is missing or is not of the declared type. unbind clears the fields
 * and removes both listeners, and a second call throws.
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

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    private View viewTitle;
    private View viewTvOk;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        // Here the title bar is both a field and a click target, so its view is also kept in
        // viewTitle so that its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TitleView.class);
        viewTitle = view;
        // The debouncing listener drops repeat clicks until it re-enables itself on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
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
        AgreementActivity target = this.target;
        // target is cleared first, so a second unbind call fails here instead of reaching views
        // whose references are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tvOk = null;

        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
    }
}

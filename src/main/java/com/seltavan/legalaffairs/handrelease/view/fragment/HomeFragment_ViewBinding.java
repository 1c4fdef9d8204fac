/*
 * Connects five image views of an inflated HomeFragment layout to that fragment's fields and sends
 * each view's clicks to target.onViewClicked. Each clickable View is also kept privately so unbind
 * can remove its listener, clear the fragment's fields and drop the reference to the fragment. A
 * second unbind throws.
 */
package com.seltavan.legalaffairs.handrelease.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavan.legalaffairs.handrelease.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * One entry per clicked view, kept so unbind can detach the listener even after target's
     * fields are nulled.
     */
    private View viewIvCanon;
    private View viewIvCourse;
    private View viewIvTrade;
    private View viewIvTask;
    private View viewIvAccredit;

    /**
     * Runs on the UI thread. If any of the five ids is missing from source or is not an ImageView,
     * the lookup throws and binding stops there.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Each view serves both as a field and as a click source. It is fetched once, cast into
        // the field, then given the listener.
        view = Utils.findRequiredView(source, R.id.iv_Canon, "field 'ivCanon' and method 'onViewClicked'");
        target.ivCanon = Utils.castView(view, R.id.iv_Canon, "field 'ivCanon'", ImageView.class);
        viewIvCanon = view;
        // The debouncing listener drops a click that arrives before its posted reset, so a double
        // tap starts only one activity in HomeFragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_Course, "field 'ivCourse' and method 'onViewClicked'");
        target.ivCourse = Utils.castView(view, R.id.iv_Course, "field 'ivCourse'", ImageView.class);
        viewIvCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_Trade, "field 'ivTrade' and method 'onViewClicked'");
        target.ivTrade = Utils.castView(view, R.id.iv_Trade, "field 'ivTrade'", ImageView.class);
        viewIvTrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_Task, "field 'ivTask' and method 'onViewClicked'");
        target.ivTask = Utils.castView(view, R.id.iv_Task, "field 'ivTask'", ImageView.class);
        viewIvTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_Accredit, "field 'ivAccredit' and method 'onViewClicked'");
        target.ivAccredit = Utils.castView(view, R.id.iv_Accredit, "field 'ivAccredit'", ImageView.class);
        viewIvAccredit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Overrides must call super so the listeners are still removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A null target means unbind already ran; the exception stops a second teardown.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The local copy lets the fields below be cleared after this reference is dropped.
            this.target = null;
            target.ivCanon = null;
            target.ivCourse = null;
            target.ivTrade = null;
            target.ivTask = null;
            target.ivAccredit = null;

            // The listeners hold target, so clearing them keeps a surviving view from holding the
            // fragment or calling onViewClicked on it after teardown.
            viewIvCanon.setOnClickListener(null);
            viewIvCanon = null;
            viewIvCourse.setOnClickListener(null);
            viewIvCourse = null;
            viewIvTrade.setOnClickListener(null);
            viewIvTrade = null;
            viewIvTask.setOnClickListener(null);
            viewIvTask = null;
            viewIvAccredit.setOnClickListener(null);
            viewIvAccredit = null;
        }
    }
}

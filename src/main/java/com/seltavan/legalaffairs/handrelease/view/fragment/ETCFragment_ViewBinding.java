/*
 * Connects the views of an inflated ETCFragment layout to that fragment's fields and sends their
 * clicks back to it, then undoes both on teardown. The constructor looks up each id in source,
 * stores the typed view on target, and for eight of them installs a listener that forwards to
 * target.onViewClicked. Each clickable View is also kept in a private field so unbind can detach
 * its listener later. The constructor runs first; unbind may follow at most once.
 */
package com.seltavan.legalaffairs.handrelease.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltavan.legalaffairs.handrelease.R;

public class ETCFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private ETCFragment target;

    /**
     * Each of these holds a view that got a click listener, so unbind can reach it even when
     * target has no field for it (Text_Search, Text_Empty and Layout_Tack).
     */
    private View viewImageSetUp;
    private View viewImageNews;
    private View viewImageShare;
    private View viewIvSign;
    private View viewTextTime;
    private View viewTextSearch;
    private View viewTextEmpty;
    private View viewLayoutTack;

    /**
     * Must run on the UI thread because it touches views and sets listeners. Any id missing from
     * source, or bound to a view of the wrong class, makes the Butter Knife lookup throw and stops
     * binding at that point.
     */
    @UiThread
    public ETCFragment_ViewBinding(final ETCFragment target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error message if the id is absent, naming
        // both the field and the click method that needed it.
        view = Utils.findRequiredView(source, R.id.Image_SetUp, "field 'ImageSetUp' and method 'onViewClicked'");
        target.ImageSetUp = Utils.castView(view, R.id.Image_SetUp, "field 'ImageSetUp'", ImageView.class);
        viewImageSetUp = view;
        // Butter Knife's debouncing listener ignores a click that arrives before its posted reset
        // has run. A quick double tap therefore reaches onViewClicked once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Image_News, "field 'ImageNews' and method 'onViewClicked'");
        target.ImageNews = Utils.castView(view, R.id.Image_News, "field 'ImageNews'", ImageView.class);
        viewImageNews = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Image_Share, "field 'ImageShare' and method 'onViewClicked'");
        target.ImageShare = Utils.castView(view, R.id.Image_Share, "field 'ImageShare'", ImageView.class);
        viewImageShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
        target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
        viewIvSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These text views, the search box, the list and the refresh layout are only stored on
        // target. They get no listener, so unbind only nulls their fields.
        target.TextSecond = Utils.findRequiredViewAsType(source, R.id.Text_Second, "field 'TextSecond'", TextView.class);
        target.TextSurplus = Utils.findRequiredViewAsType(source, R.id.Text_Surplus, "field 'TextSurplus'", TextView.class);
        target.TextIntegral = Utils.findRequiredViewAsType(source, R.id.Text_Integral, "field 'TextIntegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.Text_Time, "field 'TextTime' and method 'onViewClicked'");
        target.TextTime = Utils.castView(view, R.id.Text_Time, "field 'TextTime'", TextView.class);
        viewTextTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.TextHigh = Utils.findRequiredViewAsType(source, R.id.Text_High, "field 'TextHigh'", TextView.class);
        target.TextIn = Utils.findRequiredViewAsType(source, R.id.Text_In, "field 'TextIn'", TextView.class);
        target.TextFirst = Utils.findRequiredViewAsType(source, R.id.Text_First, "field 'TextFirst'", TextView.class);
        target.EdirSearch = Utils.findRequiredViewAsType(source, R.id.Edir_Search, "field 'EdirSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // Click-only binding: the view is required and gets a listener, but target has no field
        // for it, so nothing is cast or assigned.
        view = Utils.findRequiredView(source, R.id.Text_Search, "method 'onViewClicked'");
        viewTextSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Text_Empty, "method 'onViewClicked'");
        viewTextEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Layout_Tack, "method 'onViewClicked'");
        viewLayoutTack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses overriding this must call super so the listeners and fields here are still
     * released.
     */
    @Override
    @CallSuper
    public void unbind() {
        ETCFragment target = this.target;
        // A second call finds target already null and throws instead of touching views that were
        // already released.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields below so the binding no longer holds the fragment even
            // while the rest of the teardown runs.
            this.target = null;
            target.ImageSetUp = null;
            target.ImageNews = null;
            target.ImageShare = null;
            target.ivSign = null;
            target.TextSecond = null;
            target.TextSurplus = null;
            target.TextIntegral = null;
            target.TextTime = null;
            target.TextHigh = null;
            target.TextIn = null;
            target.TextFirst = null;
            target.EdirSearch = null;
            target.recyclerView = null;
            target.smartRefreshLayout = null;

            // Removing each listener matters because the anonymous listeners capture target. A
            // view that outlives the fragment would otherwise keep the fragment reachable and
            // could still call onViewClicked.
            viewImageSetUp.setOnClickListener(null);
            viewImageSetUp = null;
            viewImageNews.setOnClickListener(null);
            viewImageNews = null;
            viewImageShare.setOnClickListener(null);
            viewImageShare = null;
            viewIvSign.setOnClickListener(null);
            viewIvSign = null;
            viewTextTime.setOnClickListener(null);
            viewTextTime = null;
            viewTextSearch.setOnClickListener(null);
            viewTextSearch = null;
            viewTextEmpty.setOnClickListener(null);
            viewTextEmpty = null;
            viewLayoutTack.setOnClickListener(null);
            viewLayoutTack = null;
        }
    }
}

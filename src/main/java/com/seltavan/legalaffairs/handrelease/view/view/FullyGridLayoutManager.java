/*
 * Adds no behaviour of its own: the one constructor passes context, span count, orientation and
 * reverse flag straight to GridLayoutManager.
 */
package com.seltavan.legalaffairs.handrelease.view.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for the picture grid inside the scrolling release form.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

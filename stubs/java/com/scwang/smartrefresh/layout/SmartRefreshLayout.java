// Stand-in for SmartRefreshLayout (not served here): a container around a list. A pull down while
// the list is at its top calls onRefresh; a pull up while it is at its end (and load-more is
// enabled) calls onLoadMore. Each stays busy until finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing, loading;
    private View footer;
    private final int touchSlop;
    private final float trigger;
    private float downY;
    /** The list of the current gesture, found when it starts. */
    private View content;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = (View) refreshFooter;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) trigger, Gravity.BOTTOM));
    }

    @Override
    public void finishRefresh() {
        // Only clears the flag, since no header is drawn, while SmartRefreshLayout also animates
        // its header closed.
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                content = findContent(this);
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pulling == 0 && content != null) {
                    if (dy > touchSlop && !refreshing && refreshListener != null && !content.canScrollVertically(-1)) {
                        pulling = 1;
                    } else if (dy < -touchSlop && !loading && enableLoadMore && loadMoreListener != null
                            && !content.canScrollVertically(1)) {
                        pulling = -1;
                    }
                    if (pulling != 0) {
                        // The list gives up this gesture from here on.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling != 0) {
                    // Only the list slides, at half the finger's travel, and no header or footer
                    // is revealed during the pull as in SmartRefreshLayout.
                    content.setTranslationY(dy / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getY() - downY) >= trigger;
                    if (content != null) {
                        content.setTranslationY(0);
                    }
                    int pulled = pulling;
                    pulling = 0;
                    if (far && pulled == 1) {
                        refreshing = true;
                        refreshListener.onRefresh(this);
                    } else if (far) {
                        // Loading starts only after a pull released at least trigger (60 dp) away,
                        // while SmartRefreshLayout by default also loads more on its own when the
                        // list scrolls to its end.
                        loading = true;
                        if (footer != null) {
                            footer.setVisibility(VISIBLE);
                            footer.bringToFront();
                        }
                        loadMoreListener.onLoadMore(this);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The scrolling list inside, else the first child. */
    private View findContent(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView || child instanceof ScrollView) {
                return child;
            }
            if (child instanceof ViewGroup && child != footer) {
                View found = findContent((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return group == this && getChildCount() > 0 ? getChildAt(0) : null;
    }
}

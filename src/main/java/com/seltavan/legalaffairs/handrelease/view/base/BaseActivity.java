/*
 * Gives every screen one creation order and one event hook: layout first, then registration on the
 * default EventBus, then init and setData. Posts of EventBusUtil.Event are unwrapped on the main
 * thread and handed to onEventMainThread, which subclasses override; the default does nothing.
 */
package com.seltavan.legalaffairs.handrelease.view.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.seltavan.legalaffairs.handrelease.data.utils.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: sets the layout, then init and setData; receives EventBusUtil posts on the
 * main thread in onEventMainThread while the screen exists; owns one wait dialog.
 */
public abstract class BaseActivity extends FragmentActivity {
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Registered after the layout and before init, so views exist for handlers and events
        // posted during init still arrive.
        EventBus.getDefault().register(this);
        init(savedInstanceState);
        setData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is destroyed, so no event reaches a dead screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayout();

    protected abstract void init(@Nullable Bundle savedInstanceState);

    protected abstract void setData();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtil.Event event) {
        onEventMainThread(event.type, event.extra);
    }

    public void onEventMainThread(int type, Bundle extra) {
    }

    /**
     * Shows the wait dialog; back and outside taps do not close it.
     */
    public void showDialogNoCancel() {
        // Created once and reused; the isShowing check means repeated calls show it only once, and
        // a single dismissDialog closes it.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

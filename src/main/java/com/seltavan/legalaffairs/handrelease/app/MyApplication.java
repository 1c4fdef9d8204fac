/*
 * The Application subclass. It offers itself through a static getInstance, sets up JUtils, and
 * tracks every created activity through lifecycle callbacks, so that exitApp can finish them all.
 * It also holds signShare, a flag that different screens share through this single instance.
 */
package com.seltavan.legalaffairs.handrelease.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jude.utils.JUtils;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. Keeps the open screens so that exitApp can close them all.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the Application has been
     * created.
     */
    private static MyApplication instance;
    /**
     * Activities are added when created and removed when destroyed, so the list holds those
     * created and not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    // true while a share was started by the sign-in button; read by the WeChat callback
    private boolean signShare = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so code reached from the later setup can
        // already use getInstance.
        instance = this;
        JUtils.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Logs out: drops the stored login, closes every open screen and opens the log-in screen.
     */
    public void exitApp() {
        // The stored login flag and token are cleared first, so any screen started after this
        // finds the user logged out.
        SharedPreferencesUtils.putBoolean("login", "boolean", false);
        SharedPreferencesUtils.putString("token", "String", "");
        // The loop runs over a copy because finishing leads to onActivityDestroyed, which removes
        // entries from activities. Looping over the live list could then throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        Intent intent = new Intent(this, LoginActivity.class);
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void setSignShare(boolean signShare) {
        this.signShare = signShare;
    }

    public boolean isSignShare() {
        return signShare;
    }
}

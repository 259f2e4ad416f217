/*
 * A single instance receives lifecycle callbacks from the application passed to init and keeps a
 * list ordered by last creation or resume. getLastActivity reads that list from the end, and every
 * navigateTo overload ends in the three-argument form, which uses the result as the starting
 * context. init must run before navigating with no live activity, since the fallback uses the
 * stored application.
 */
package com.common.sys;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Tracks the app's activities (registered by {@link #init(Application)}) and starts screens from
 * the top one: the last created or resumed activity that is not finishing. With no activity
 * alive it starts from the application with FLAG_ACTIVITY_NEW_TASK.
 */
public class ActivityNavigator implements Application.ActivityLifecycleCallbacks {
    /**
     * The one instance that is registered for callbacks and used by navigator().
     */
    private static final ActivityNavigator INSTANCE = new ActivityNavigator();
    /**
     * Most recently created or resumed activity at the end; destroyed ones are removed.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static synchronized void init(Application app) {
        // Calling init again with the same application changes nothing; a new one moves the
        // registration and drops the old list.
        if (INSTANCE.application != app) {
            if (INSTANCE.application != null) {
                INSTANCE.application.unregisterActivityLifecycleCallbacks(INSTANCE);
            }
            INSTANCE.activities.clear();
            INSTANCE.application = app;
            app.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    public static ActivityNavigator navigator() {
        return INSTANCE;
    }

    public static Activity getLastActivity() {
        List<Activity> list = INSTANCE.activities;
        // Scans from the end, so with [A, B] where B is finishing, A is returned; null when all
        // are finishing or none exist.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) {
                return list.get(i);
            }
        }
        return null;
    }

    public void navigateTo(Class<?> cls) {
        navigateTo(cls, new Intent(), -1);
    }

    public void navigateTo(Class<?> cls, int requestCode) {
        navigateTo(cls, new Intent(), requestCode);
    }

    public void navigateTo(Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        navigateTo(cls, intent, -1);
    }

    public void navigateTo(Class<?> cls, Intent intent) {
        navigateTo(cls, intent, -1);
    }

    /** Starts for result from the top activity when requestCode >= 0 and an activity is alive. */
    public void navigateTo(Class<?> cls, Intent intent, int requestCode) {
        Activity top = getLastActivity();
        // With no live activity the application supplies the context for the component name.
        Context context = top != null ? top : application;
        intent.setClass(context, cls);
        if (top == null) {
            // Required when starting an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else if (requestCode >= 0) {
            top.startActivityForResult(intent, requestCode);
        } else {
            top.startActivity(intent);
        }
    }

    /** Finishes every tracked activity whose class is not in keep. */
    public void keepRemoverActivity(Stack<Class> keep) {
        // Iterates over a snapshot, so the loop is unaffected by the list changing while
        // activities are finished.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: a subclass of a kept class is still finished.
            if (!keep.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Remove then add moves an already tracked activity to the end instead of listing it
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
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
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

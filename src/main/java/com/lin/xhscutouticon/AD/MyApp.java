/*
 * Keeps a static reference to the running application, initialises YYSDK with it, and records
 * every activity between its create and destroy callbacks. The static getters return the same
 * object the helpers use as their Context. exit() finishes every activity still recorded.
 */
package com.lin.xhscutouticon.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    /**
     * Assigned in onCreate, so getInstance and getContext return null if they are called before
     * the application is created.
     */
    private static MyApp mMyApp;
    /**
     * Only the lifecycle callbacks below and exit() touch this list.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before YYSDK.init, so getContext() already returns this object during that
        // call.
        mMyApp = this;
        YYSDK.init(this);
        // Every activity is tracked, also those that are no BaseActivity, so exit() can close them all.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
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
     * 关闭所有界面
     */
    public void exit() {
        // Iterates over a copy, so the loop stays valid even if a destroy callback removes an
        // entry from mActivities while it runs.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}

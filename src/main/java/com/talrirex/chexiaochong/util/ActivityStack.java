/*
 * Keeps a single, eagerly created list of open activities in the order they were added.
 * finishAllActivity finishes each one that is not already finishing, then empties the list.
 */
package com.talrirex.chexiaochong.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的界面，BaseActivity 创建时加入、销毁时移除
 */
public class ActivityStack {

    private static final ActivityStack sInstance = new ActivityStack();
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getActivityManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so the list may change while the activities finish.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}

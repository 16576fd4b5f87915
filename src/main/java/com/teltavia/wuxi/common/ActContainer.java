package com.teltavia.wuxi.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities of a flow (web pages, mall pages) so they can be finished together.
 */
public class ActContainer {

    /**
     * One shared instance; every method locks it, so the list is changed by one thread at a time.
     */
    private static final ActContainer INSTANCE = new ActContainer();

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActContainer() {
    }

    public static ActContainer getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and duplicates are skipped, so each activity is finished once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有保存的 Activity 并清空
     */
    public synchronized void finishAllActivity() {
        // Loops over a copy, so an activity calling removeActivity during finish does not change
        // the list being iterated.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Activities already finishing are left alone.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

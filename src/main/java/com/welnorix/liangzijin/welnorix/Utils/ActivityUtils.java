/*
 * Keeps a static list of open activities, with one add per open and one remove per close.
 */
package com.welnorix.liangzijin.welnorix.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有打开的页面 (BaseActivity 加入和移除)
 */
public class ActivityUtils {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes only the first matching entry.
        activities.remove(activity);
    }
}

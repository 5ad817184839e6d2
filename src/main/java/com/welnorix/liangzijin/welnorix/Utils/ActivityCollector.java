/*
 * Holds a static list of the activities in one flow so that finishAll can close them together.
 */
package com.welnorix.liangzijin.welnorix.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个流程里的页面, finishAll 一起关闭
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is only cleared here, so an added activity stays listed until finishAll runs.
        activities.clear();
    }
}

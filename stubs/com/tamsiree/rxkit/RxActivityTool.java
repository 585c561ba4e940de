/*
 * Stand-in for com.tamsiree.rxkit.RxActivityTool of the RxTool (RxKit) utility library, which no
 * registry serves. Only the member the code calls: isExistActivity, whether an activity of this app
 * is in one of the app's tasks.
 */
package com.tamsiree.rxkit;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

public class RxActivityTool {

    /** Whether the activity packageName.className is the base or top of one of this app's tasks. */
    public static boolean isExistActivity(Context context, String packageName, String className) {
        String name = packageName + "." + className;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (matches(info.baseActivity, name) || matches(info.topActivity, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(ComponentName component, String name) {
        return component != null && name.equals(component.getClassName());
    }
}

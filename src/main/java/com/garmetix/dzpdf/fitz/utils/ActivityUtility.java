/*
 * Keeps one shared list of live BaseActivity instances in the order they were added. Other code
 * can look one up by its exact class, take the newest one, or finish several at once. Activities
 * are expected to call add and remove themselves; lookups scan mActivities, and the finish methods
 * call finish() on the stored instances.
 */
package com.garmetix.dzpdf.fitz.utils;

import com.garmetix.dzpdf.fitz.base.BaseActivity;

import java.util.ArrayList;

/**
 * 活动管理（单例）
 */
public class ActivityUtility {
    private static volatile ActivityUtility activityUtility;
    public ArrayList<BaseActivity> mActivities = new ArrayList<>();

    private ActivityUtility() {

    }
    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static ActivityUtility getInstance() {
        if (activityUtility == null) {
            synchronized (ActivityUtility.class) {
                if (activityUtility == null) {
                    activityUtility = new ActivityUtility();
                }
            }
        }
        return activityUtility;
    }

    /**
     * 通过Activity的类获得Activity 最后一个
     *
     * @param cls Activity的Class
     * @return Activity实例
     */
    public BaseActivity getActivityByClass(Class<?> cls) {
        // Matching uses exact class equality, so a subclass of cls is not found; the last match is
        // the one added most recently, or null when none match.
        ArrayList<BaseActivity> activitys = getActivitysByClass(cls);
        return  activitys.size() == 0 ? null : activitys.get(activitys.size() - 1);
    }
    /**
     * 通过Activity的类获得Activity列表
     *
     * @param cls Activity的Class
     * @return Activity实例列表
     */
    public ArrayList<BaseActivity> getActivitysByClass(Class<?> cls) {
        ArrayList<BaseActivity> activities = new ArrayList<>();
        for (BaseActivity activity : mActivities) {
            if (activity.getClass().equals(cls)) {
                activities.add(activity);
            }
        }
        return activities;
    }

    public void add(BaseActivity activity) {
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        }
        // Duplicates are ignored, so adding the same instance twice keeps one entry at its first
        // position.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void remove(BaseActivity activity) {
        if (mActivities != null) {
            mActivities.remove(activity);
        }
    }

    public BaseActivity getLastActivity() {
        int length = (mActivities == null) ? 0 : mActivities.size();
        if (length > 0) {
            return mActivities.get(length - 1);
        } else {
            return null;
        }
    }

    public void finishActivity(Class<?> cls) {
        // Only the most recently added instance of cls is finished; earlier ones of the same class
        // stay open.
        BaseActivity activity = getActivityByClass(cls);
        if (activity != null) {
            activity.finish();
        }
    }

    public void finishAll() {
        if (mActivities != null) {
            // Finishes entries from oldest to newest; the list itself is not emptied here.
            for (int i = 0; i < mActivities.size(); i++) {
                BaseActivity activity = mActivities.get(i);
                activity.finish();
            }
        }
    }
    /**
     * 结束除exceptActivity类之外的所有Activity，并清空列表
     *
     * @param exceptActivity 不用结束的Activity
     */
    public void finishAllWithoutActivity(Class<?> exceptActivity) {
        if (mActivities != null) {
            ArrayList<BaseActivity> tempAllActivity = new ArrayList<BaseActivity>();
            // The loop runs over a copy so changes to mActivities while activities finish cannot
            // disturb it. Names are compared, so only the exact class is spared, and the list is
            // still cleared afterwards, kept instance included.
            tempAllActivity.addAll(mActivities);
            for (BaseActivity activity : tempAllActivity) {
                if (!exceptActivity.getName().equals(activity.getClass().getName())) {
                    activity.finish();
                }
            }
            mActivities.clear();
        }
    }

    public void clear() {
        mActivities.clear();
    }
}

package com.up.ads.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.up.ads.strings2.EncodedStrings;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityLifecycleHub {
    private static boolean registered;
    private static ArrayList<ActivityResumeListener> listeners;
    private static ArrayList<String> classNameList = new ArrayList<String>();
    private static ArrayList<String> pageNameList = new ArrayList<String>();

    static {
        classNameList.add(EncodedStrings.activityKey01);
        classNameList.add(EncodedStrings.activityKey02);
        classNameList.add(EncodedStrings.activityKey03);
        classNameList.add(EncodedStrings.activityKey04);
        classNameList.add(EncodedStrings.activityKey05);
        classNameList.add(EncodedStrings.activityKey06);
        classNameList.add(EncodedStrings.activityKey07);
        classNameList.add(EncodedStrings.activityKey08);
        classNameList.add(EncodedStrings.activityKey09);
        classNameList.add(EncodedStrings.activityKey10);
        classNameList.add(EncodedStrings.activityKey11);
        classNameList.add(EncodedStrings.activityKey12);
        classNameList.add(EncodedStrings.activityKey13);
        classNameList.add(EncodedStrings.activityKey14);
        classNameList.add(EncodedStrings.activityKey15);
        classNameList.add(EncodedStrings.activityKey16);
        classNameList.add(EncodedStrings.activityKey17);
        classNameList.add(EncodedStrings.activityKey18);
        classNameList.add(EncodedStrings.activityKey19);
        classNameList.add(EncodedStrings.activityKey20);
        classNameList.add(EncodedStrings.activityKey21);
        classNameList.add(EncodedStrings.activityKey22);
        classNameList.add(EncodedStrings.activityKey23);

        pageNameList.add(EncodedStrings.pageKey01);
        pageNameList.add(EncodedStrings.pageKey02);
        pageNameList.add(EncodedStrings.pageKey03);
        pageNameList.add(EncodedStrings.pageKey04);
        pageNameList.add(EncodedStrings.pageKey05);
        pageNameList.add(EncodedStrings.pageKey06);
        pageNameList.add(EncodedStrings.pageKey07);
        pageNameList.add(EncodedStrings.pageKey08);
        pageNameList.add(EncodedStrings.pageKey09);
        pageNameList.add(EncodedStrings.pageKey10);
        pageNameList.add(EncodedStrings.pageKey11);
        pageNameList.add(EncodedStrings.pageKey12);
        pageNameList.add(EncodedStrings.pageKey13);
        pageNameList.add(EncodedStrings.pageKey14);
        pageNameList.add(EncodedStrings.pageKey15);
        pageNameList.add(EncodedStrings.pageKey16);
        pageNameList.add(EncodedStrings.pageKey17);
        pageNameList.add(EncodedStrings.pageKey18);
        pageNameList.add(EncodedStrings.pageKey19);
        pageNameList.add(EncodedStrings.pageKey20);
        pageNameList.add(EncodedStrings.pageKey21);

        listeners = new ArrayList<>();
    }

    /**
     * 添加监听器
     */
    public static void addListener(ActivityResumeListener listener) {
        listeners.add(listener);
    }

    /**
     * 注册Activity生命周期监听
     */
    public static void register(Application application) {
        if (!registered && application != null) {
            registered = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Iterator<ActivityResumeListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onResumed(activity.getLocalClassName());
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }
            });
        }
    }

    /**
     * Activity恢复时的回调
     */
    public interface ActivityResumeListener {
        void onResumed(String key);
    }
}

/*
 * Keeps one static list of progress listeners shared by the whole app. Adding ignores null and
 * listeners already present. Both methods lock on the class, so calls from different threads
 * cannot corrupt the list.
 */
package com.teltavia.wuxi.util.GlideUtil;

import com.teltavia.wuxi.interfacer.GlideInterface.OnProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners that follow how far each image download has come.
 */
public class ProgressManager {

    private static final List<OnProgressListener> listeners = new ArrayList<>();

    public static synchronized void addProgressListener(OnProgressListener progressListener) {
        if (progressListener != null && !listeners.contains(progressListener)) {
            listeners.add(progressListener);
        }
    }

    public static synchronized void removeProgressListener(OnProgressListener progressListener) {
        listeners.remove(progressListener);
    }
}

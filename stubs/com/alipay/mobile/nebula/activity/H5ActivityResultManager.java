/*
 * Stand-in for the Nebula container's activity-result hub (the container is a host program, not rebuilt here): the
 * container page hands every activity result it gets to the listeners plugins put here.
 */
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5ActivityResultManager {
    private static final H5ActivityResultManager INSTANCE = new H5ActivityResultManager();

    private final List<OnH5ActivityResult> mListeners = new CopyOnWriteArrayList<>();

    public static H5ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public void put(OnH5ActivityResult listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void remove(OnH5ActivityResult listener) {
        mListeners.remove(listener);
    }

    public void sendResult(int requestCode, int resultCode, Intent data) {
        for (OnH5ActivityResult listener : mListeners) {
            listener.onGetResult(requestCode, resultCode, data);
        }
    }
}

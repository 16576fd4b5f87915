// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Invisible fragment added to the requesting Activity to start a target for a result and get the
 * result back without the Activity's help. Pending requests are canceled when it is destroyed.
 */
public class ResultFragment extends Fragment {

    private static final String TAG = "com.xiaojinzi.component.ResultFragment";

    interface Listener {
        void onResult(int resultCode, Intent data);

        void onCancel();
    }

    private final SparseArray<Listener> pending = new SparseArray<>();

    public ResultFragment() {
    }

    static ResultFragment attach(Activity activity) {
        android.app.FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    void start(Intent intent, int requestCode, Bundle options, Listener listener) {
        if (pending.get(requestCode) != null) {
            throw new IllegalStateException("request code " + requestCode + " is already waiting for a result");
        }
        pending.put(requestCode, listener);
        try {
            startActivityForResult(intent, requestCode, options);
        } catch (RuntimeException e) {
            pending.remove(requestCode);
            throw e;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Listener listener = pending.get(requestCode);
        if (listener != null) {
            pending.remove(requestCode);
            listener.onResult(resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < pending.size(); i++) {
            pending.valueAt(i).onCancel();
        }
        pending.clear();
    }
}

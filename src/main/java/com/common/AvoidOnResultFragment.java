/*
 * Headless fragment that calls startActivityForResult and routes each result to the callback
 * stored under its request code. Reusing a request code before its result arrives replaces the
 * earlier callback. A callback is removed once its result is delivered, and results with no stored
 * callback are ignored.
 */
package com.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

public class AvoidOnResultFragment extends Fragment {

    private SparseArray<ActivityResultHelper.ResultCallback> callbacks = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the callbacks map alive across configuration changes, so
        // results still find their callbacks.
        setRetainInstance(true);
    }

    public void startForResult(Intent intent, int requestCode, ActivityResultHelper.ResultCallback callback) {
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHelper.ResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
            callbacks.remove(requestCode);
        }
    }
}

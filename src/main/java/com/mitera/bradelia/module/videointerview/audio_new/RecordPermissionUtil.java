/*
 * Reports whether the app currently holds RECORD_AUDIO. It uses the application context so callers
 * need no Activity, and it never asks the user.
 */
package com.mitera.bradelia.module.videointerview.audio_new;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.App;

/**
 * 面试通话前检查录音权限
 */
public class RecordPermissionUtil {

    public static boolean checkRecordPermission() {
        return ContextCompat.checkSelfPermission(App.get().getApplicationContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}

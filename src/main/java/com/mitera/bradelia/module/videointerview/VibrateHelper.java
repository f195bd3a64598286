/*
 * Starts and stops a repeating vibration through the system Vibrator service.
 */
package com.mitera.bradelia.module.videointerview;

import android.content.Context;
import android.os.Vibrator;

import com.mitera.bradelia.base.App;

public class VibrateHelper {
    private Vibrator vibrator;

    public void startVibration() {
        vibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null)
            return;
        // Waits 1000 ms, then vibrates 400 ms; repeat index 0 loops the pattern until
        // stopVibration cancels it.
        long[] vibrationPattern = new long[]{1000, 400};
        vibrator.vibrate(vibrationPattern, 0);
    }

    public void stopVibration() {
        if (vibrator == null)
            return;
        vibrator.cancel();
    }
}

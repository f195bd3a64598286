/*
 * Turns a count of reconnect attempts, raised by onAttempt and cleared by reset, into a backoff
 * delay.
 */
package com.lordera.mms.service.connection;

import com.lordera.mms.service.AppStatus;
import com.lordera.mms.utils.Logger2;

class ReconnectHelper {
    private int attempts = 0;

    public void reset() {
        attempts = 0;
    }

    public void onAttempt() {
        ++attempts;
    }

    /**
     * The base of 4 s in the foreground or 10 s in the background doubles every three attempts.
     * Attempts 9 or 10 give 32 s or 80 s, and anything above 10 gives 20 minutes.
     */
    public long getDelay() {
        long delay = 10 * 1000;
        if (attempts > 10) {
            delay = 20 * 60 * 1000;//20min
        } else {
            int totalQuart = attempts / 3;
            int x = (totalQuart > 5) ? 5 : totalQuart;
            if (AppStatus.isForeground()) {
                delay = (1 << x) * 4000L;
            } else {
                delay = (1 << x) * delay;
            }
        }
        Logger2.d("ReconnectHelper", "delay time = [%d]", delay);
        return delay;
    }
}

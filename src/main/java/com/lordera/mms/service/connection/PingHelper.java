/*
 * Computes the next keep-alive interval and adapts it from ping outcomes. nextInterval trims short
 * intervals and caps long ones at 270 s. After three successful rounds at 270 s or more, it grows
 * by 20 s per extra round, bounded by the caller's interval and by the last failed and successful
 * intervals. onPingResult records those bounds from preDetailTime, the interval in force before
 * the latest nextInterval call. onPingStart sets suspicious after three pings land near 5-minute
 * boundaries, which pins long intervals to 270 s.
 */
package com.lordera.mms.service.connection;

import android.os.SystemClock;

import com.lordera.mms.service.AppStatus;
import com.lordera.mms.utils.Logger2;

class PingHelper {
    private boolean suspicious = false;
    private short rounds = 0;
    private long preDetailTime = 0;
    private long lastDetailTime = 0;
    private long lastSuccessDetailTime = -1;
    private long lastFailedDetailTime = -1;
    private int failCount = 0;
    private long pingStart;

    private byte pingCount = 0;

    public PingHelper() {
    }

    public void clearCounters()
    {
        rounds = 0;
        pingCount = 0;
    }

    void onPingStart() {
        // Counts a ping that lands within 10 s either side of a 5-minute multiple after pingStart.
        // For example, 298 s gives 300000−298000 = 2000 and 305 s gives 5000, and both count.
        // suspicious is never cleared by reset or clearCounters.
        if (!suspicious && lastDetailTime >= 270 * 1000) {
            try
            {
                long now = SystemClock.elapsedRealtime();
                if ((now - pingStart) % (5 * 60 * 1000) <= 10 * 1000 ||
                        5 * 60 * 1000 - ((now - pingStart) % (5 * 60 * 1000)) <= 10 * 1000) {
                    if (++pingCount >= 3)
                    {
                        suspicious = true;
                    }
                }
            }catch(Throwable e)
            {
                Logger2.e(TAG, e, "onPingStart");
            }
        }
    }

    /**
     * On failure above 270 s, failCount runs 0 to 4 without reaching the test. The fifth such
     * failure passes "4 > 3" and clears both lastSuccessDetailTime and the count.
     */
    public void onPingResult(boolean success) {
        if (success) {
            if (lastDetailTime >= 270 * 1000) {
                rounds++;
                if (lastDetailTime > 270 * 1000) {
                    Logger2.d(TAG, "mLastSuccessDetailTime = [%d], mLastDetailTime = [%d], mPreDetailTime = [%d]",
                            lastSuccessDetailTime, lastDetailTime, preDetailTime);
                    lastSuccessDetailTime = preDetailTime;
                }
            }
        } else {
            if (lastDetailTime > 270 * 1000) {
                Logger2.d(TAG, "mLastSuccessDetailTime = [%d], mLastDetailTime = [%d], mLastFailedDetailTime = [%d]",
                        lastSuccessDetailTime, lastDetailTime, lastFailedDetailTime);
                lastFailedDetailTime = preDetailTime;
                if (failCount++ > 3) {
                    lastSuccessDetailTime = 0;
                    failCount = 0;
                }
            }
        }
    }

    public void reset() {
        resetState();
    }

    private final static String TAG = "PingHelper";
    /**
     * Example: interval 600000 with 5 rounds, not suspicious and no records gives 270000 + 2·20000
     * + 20000 = 330000. If lastFailedDetailTime were 310000, 330000 ≥ 310000 would fall back to
     * lastSuccessDetailTime, or to 270000 if none is recorded.
     */
    public long nextInterval(long interval) {

        preDetailTime = lastDetailTime;

        // Returns before pingStart is updated, so foreground pings keep the old reference for
        // onPingStart.
        if (AppStatus.isForeground() && interval > 60 * 1000) {
            lastDetailTime = 60 * 1000;
            return 60 * 1000;
        }

        pingStart = SystemClock.elapsedRealtime();

        if (interval >= 270 * 1000) {
            long next;
            if (rounds < 3 || suspicious) {
                next = 270 * 1000;
            } else {
                next = 270 * 1000 + (rounds - 3) * 20 * 1000L;
                next += 20 * 1000;

                // 不超过传入的间隔
                if (next >= interval) {
                    next = interval;
                }

                // 落在成功/失败记录之外时退回到上次成功的间隔
                if (next < lastSuccessDetailTime || next >= lastFailedDetailTime && lastFailedDetailTime > 0) {
                    if (lastSuccessDetailTime <= 0) {
                        next = 270 * 1000;
                    } else {
                        next = lastSuccessDetailTime;
                    }
                } else if (next == interval) {
                    next = lastSuccessDetailTime > 0 ? lastSuccessDetailTime : 270 * 1000;
                }
            }
            interval = next;
        } else {
            // Intervals below 270 s are shortened by 30 s, and the floor below lifts the result to
            // 30 s. For example, 50000 becomes 20000, which then becomes 30000.
            interval = interval - 30 * 1000;
        }

        if (interval < 30 * 1000) {
            interval = 30 * 1000;
        }

        lastDetailTime = interval;

        return interval;
    }

    /**
     * Gives 2 unless the last interval is under 270 s and the helper is suspicious.
     */
    public int getPingMode() {
        if (lastDetailTime >= 270 * 1000 || !suspicious)
            return 2;
        return 3;
    }

    private void resetState() {
        rounds = 0;
        lastDetailTime = 0;
        preDetailTime = 0;
        lastSuccessDetailTime = -1;
        lastFailedDetailTime = -1;
        failCount = 0;
    }

}

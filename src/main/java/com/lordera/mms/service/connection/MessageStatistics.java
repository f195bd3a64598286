/*
 * Counts message outcomes per transport, with one instance for TCP and one for HTTP. Each record
 * call picks the instance from IpManager's isUsingHttp at that moment, so events after a mode
 * change land in the new bucket. Send results are counted only when AppStatus.enabled is false,
 * while receive and lost events are always counted. IpManager.updateMode reads isTcpHealthy when
 * deciding to switch to HTTP and calls logStats, and resetAll clears both instances.
 */
package com.lordera.mms.service.connection;

import com.lordera.mms.service.AppStatus;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.Logger2;
import com.lordera.mms.utils.ProcessUtils;
import com.lordera.mms.utils.TWLException;

public class MessageStatistics {
    private static MessageStatistics tcpStats = new MessageStatistics();
    private static MessageStatistics httpStats = new MessageStatistics();

    /**
     * Shorts with no lock or bound. Past 32767, Java wraps a counter to negative values.
     */
    private short successCount = 0;
    private short failCount = 0;
    private short lostCount = 0;
    private short receiveCount = 0;

    private MessageStatistics() {
    }

    private void resetCounts() {
        successCount = 0;
        failCount = 0;
        lostCount = 0;
        receiveCount = 0;
    }

    private void incSuccess() {
        ++successCount;
    }

    private void incFail() {
        ++failCount;
    }

    private void incLost() {
        ++lostCount;
    }

    private void incReceive() {
        ++receiveCount;
    }

    @Override
    public String toString() {
        final StringBuilder sb = ProcessUtils.newBuilder();
        sb.append("MessageStatistics{");
        sb.append("mSuccess=").append(successCount);
        sb.append(", mFail=").append(failCount);
        sb.append(", mLost=").append(lostCount);
        sb.append(", mReceive=").append(receiveCount);
        sb.append('}');
        return sb.toString();
    }

    public static void resetAll() {
        httpStats.resetCounts();
        tcpStats.resetCounts();
    }

    private static MessageStatistics current() {
        return IpManager.getInstance().isUsingHttp() ? httpStats : tcpStats;
    }

    /**
     * Starts true and is cleared by the first report from either branch of recordSend. At most one
     * such report is made per class load.
     */
    private static boolean warned = true;

    /**
     * When enabled, the send is only reported, never counted. Otherwise it is counted first, and
     * the one-time report fires only for a successful send over HTTP.
     */
    public static void recordSend(boolean success) {
        if (AppStatus.enabled) {
            if (warned && IpManager.getInstance().isUsingHttp() && AppStatus.checked) {
                warned = false;
                ErrorReporter.report(
                        new TWLException(
                                21007,
                                new Exception("Net = mobile, Send Message reuslt = [" + success +
                                        "] based on Http, Only for Statistics!")));
            }
        } else {
            if (success) {
                current().incSuccess();
            } else {
                current().incFail();
            }
            if (warned && IpManager.getInstance().isUsingHttp() && AppStatus.checked && success) {
                warned = false;
                ErrorReporter.report(
                        new TWLException(
                                21007,
                                new Exception("Net = Wi-FI," +
                                        "Send Message reuslt = [" + success +
                                        "] based on Http, Only for Statistics!")));
            }
        }
    }

    public static void recordReceive() {
        current().incReceive();
    }

    public static void recordLost() {
        current().incLost();
    }

    public static void logStats() {
        Logger2.i(TAG, "httpInfo = [%s]", httpStats.toString());
        Logger2.i(TAG, "tcpInfo = [%s]", tcpStats.toString());
    }

    public static final String TAG = "MessageStatistics";

    /**
     * True with at most two TCP successes or more than two failures. Fresh counters give true.
     * Success 5 with fail 1 gives false, and success 5 with fail 3 gives true.
     */
    public static boolean isTcpHealthy() {
        return tcpStats.successCount <= 2 ||
                tcpStats.failCount > 2;
    }
}

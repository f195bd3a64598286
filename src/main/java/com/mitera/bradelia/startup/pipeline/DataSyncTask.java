/*
 * Flushes contacts and refreshes group data on the work handler, always returning true so the
 * chain proceeds.
 */
package com.mitera.bradelia.startup.pipeline;

import android.os.Handler;

import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.lordera.mms.utils.ErrorReporter;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * 数据同步
 */
public class DataSyncTask extends StartupTask {
    DataSyncTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        try {
            ContactManager.getInstance().flush();
            GroupDataManager.getInstance().refresh();
        } catch (Throwable ex) {
            // A throwable from either call is wrapped and reported instead of thrown. A failed
            // flush also skips the group refresh.
            ErrorReporter.report(new MqttException(10086, ex));
        }
        return true;
    }
}

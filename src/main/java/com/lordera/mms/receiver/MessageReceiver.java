/*
 * Routes connection events (connect result, pushed message, delivery result, lost connection) to
 * listeners supplied through setters. Events arrive two ways: through the overridden callback
 * methods, or as broadcasts caught by ActionReceiver. ActionReceiver reads the intent extras and
 * calls those same methods, so both paths share the same null checks and logging. Listeners are
 * plain fields that can be set after construction. An event that arrives before its listener is
 * set is only logged.
 */
package com.lordera.mms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.lordera.mms.ConnectionCallback;
import com.lordera.mms.MMSMessage;
import com.lordera.mms.transport.LostListener;
import com.lordera.mms.transport.MessageFactory;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.Logger2;
import com.lordera.mms.utils.TWLException;

class MessageReceiver extends ConnectionCallback.Base {
    /**
     * Each of these four listeners stays null until its setter runs. Each dispatch method checks
     * for null and logs instead of failing.
     */
    private ConnectionListener connectionListener;
    private ReceiveListener receiveListener;
    private DeliveredListener deliveredListener;
    private LostListener lostListener;

    public MessageReceiver(Context context) {
        registerReceivers(context);
    }

    private void registerReceivers(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        try {
            intentFilter.addAction("com.lordera.DELIVERED");
            intentFilter.addAction("msg_com.lordera.PUSH");
            intentFilter.addAction("com.lordera.CONNECT");
            intentFilter.addAction("com.lordera.LOST");
            // Only broadcasts from senders holding the package's RECV_SH permission are delivered.
            // If registration throws, the error is logged and only the direct callback path keeps
            // working.
            context.registerReceiver(new ActionReceiver(), intentFilter, context.getPackageName() + ".RECV_SH", null);
        } catch (Throwable e) {
            Logger2.error("Receiver", e, "registerReceiver");
        }
    }

    @Override
    public byte[] getConnectionData() throws RemoteException {
        if (connectionListener != null) {
            return connectionListener.getConnectionData();
        }
        Logger2.error("Receiver", "IConnectionListener is null.");
        // Callers get null when no connection listener has been set yet.
        return null;
    }

    @Override
    public void onConnectResult(int result) throws RemoteException {
        if (connectionListener != null) {
            // Codes map as follows: 2 is connected, 0 is ready and 1 is disconnected. Any other
            // value, such as the -1 a CONNECT broadcast gets when it has no msg_result, is only
            // logged.
            switch (result) {
                case 2:
                    connectionListener.onConnected();
                    break;
                case 0:
                    connectionListener.onReady();
                    break;
                case 1:
                    connectionListener.onDisconnected();
                    break;
                default:
                    Logger2.error("Receiver", "onConnected unknow Code!");
                    break;
            }
        } else {
            Logger2.error("Receiver", "IConnectionListener is Null. result = [%d]", result);
        }
    }

    @Override
    public void onPush(MMSMessage message) throws RemoteException {
        // message must be non-null because its id is read before any listener check. Only the
        // payload bytes reach the listener.
        Logger2.debug("Receiver", "onPush id = [%d]", message.getId());
        if (receiveListener != null) {
            receiveListener.onMessage(message.getData());
        } else {
            Logger2.error("Receiver", "IReceiveListener is Null.");
        }
    }

    @Override
    public void onDelivered2(int id, boolean result) throws RemoteException {
        Logger2.debug("Receiver", "onDelivered() called with: id = [%d], result = [%b]", id, result);
        if (deliveredListener != null) {
            deliveredListener.onDelivered(id, result);
        } else {
            Logger2.error("Receiver", "IDeliveredListener is Null");
        }
    }

    @Override
    public void onConnectionLost(int code) throws RemoteException {
        Logger2.debug("Receiver", "onConnectionLost code = [%d]", code);
        // The lost listener hears only code 1, while onFailed receives every code. For example,
        // code 1 triggers both calls and code 2 triggers only onFailed(2).
        if (lostListener != null && code == 1) {
            lostListener.onConnectionLost();
        }

        if (connectionListener != null) {
            connectionListener.onFailed(code);
        } else {
            Logger2.error("Receiver", "IConnectionListener is Null");
        }
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void setReceiveListener(ReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    public void setDeliveredListener(DeliveredListener deliveredListener) {
        this.deliveredListener = deliveredListener;
    }

    public void setLostListener(LostListener lostListener) {
        this.lostListener = lostListener;
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.debug("Receiver", "onReceive() called with: context = [], intent = [%s]", intent);
            // A null intent is ignored. A null action makes the string switch throw, and the catch
            // below absorbs that.
            if (intent != null) {
                try {
                    switch (intent.getAction()) {
                        case "com.lordera.DELIVERED": {
                            // If the extras are missing, id defaults to 0 and result to false.
                            int id = intent.getIntExtra("msg_id", 0);
                            boolean result = intent.getBooleanExtra("msg_result", false);
                            MessageReceiver.this.onDelivered2(id, result);
                        }
                        break;
                        case "msg_com.lordera.PUSH": {
                            int id = intent.getIntExtra("msg_id", 0);
                            Logger2.debug("Receiver", "ACTION_PUSH message id = [%d]", id);
                            // Each push that arrives by broadcast is reported to ErrorReporter as
                            // a TWLException with code 22018 before the message is built.
                            ErrorReporter.report(new TWLException(22018, new Exception("BRReceive push, Only Statistics!")));
                            // The MMSMessage takes a fresh sequence number from MessageFactory,
                            // not the msg_id extra logged above.
                            MMSMessage message = MessageFactory.create(intent.getByteArrayExtra("msg_data"));
                            MessageReceiver.this.onPush(message);
                        }
                        break;
                        case "com.lordera.CONNECT": {
                            int ret = intent.getIntExtra("msg_result", -1);
                            Logger2.debug("Receiver", "ACTION_CONNECT ret = [%d]", ret);
                            MessageReceiver.this.onConnectResult(ret);
                        }
                        break;
                        case "com.lordera.LOST": {
                            // A missing extra gives -1. That is not 1, so only onFailed(-1) runs.
                            int ret = intent.getIntExtra("msg_result", -1);
                            Logger2.debug("Receiver", "ACTION_LOST ret = [%d]", ret);
                            MessageReceiver.this.onConnectionLost(ret);
                        }
                        break;
                    }
                } catch (Throwable e) {
                    // Exceptions from parsing or from listeners are printed and swallowed, so
                    // onReceive always returns normally.
                    e.printStackTrace();
                }
            }
        }
    }
}

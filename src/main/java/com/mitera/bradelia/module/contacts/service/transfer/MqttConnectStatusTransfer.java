/*
 * Delivers MQTT connection status codes to registered observers on the main looper, in the order
 * they were posted. notifyObservers appends the code to queue under queue's monitor and sends one
 * empty message. Each handled message takes the oldest code and passes it to handleNotify, which
 * walks the observer list under lock.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MqttConnectStatusTransfer implements IMqttConnectStatusTransfer {
    private Object lock = new Object();
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // -1 stands for an empty queue, so a status of -1 passed to notifyObservers is dropped
            // rather than delivered.
            Integer what = -1;
            synchronized (queue) {
                if (!queue.isEmpty()) {
                    Integer integer = queue.remove(0);
                    if (integer != null) {
                        what = integer;
                    }
                }
            }
            // handleNotify runs after queue's monitor is released, so producers are not blocked
            // while observers run. For example, notifyObservers(1) then notifyObservers(2) send
            // two messages, which deliver 1 and then 2.
            if (what != -1) {
                handleNotify(what);
            }
            return true;
        }
    });
    private volatile LinkedList<Integer> queue = new LinkedList<>();
    private List<MqttConnectStatusObserver> list = new ArrayList<>();

    @Override
    public void register(MqttConnectStatusObserver observer) {
        if (observer == null) return;
        synchronized (lock) {
            list.add(observer);
        }
    }

    @Override
    public void unregister(MqttConnectStatusObserver observer) {
        if (observer == null) return;
        synchronized (lock) {
            list.remove(observer);
        }
    }

    @Override
    public void notifyObservers(int what) {
        synchronized (queue) {
            queue.add(what);
        }
        handler.sendEmptyMessage(0);
    }

    private void handleNotify(int what) {
        synchronized (lock) {
            for (MqttConnectStatusObserver observer : list) {
                observer.onMqttConnectStatusChanged(what);
            }
        }
    }
}

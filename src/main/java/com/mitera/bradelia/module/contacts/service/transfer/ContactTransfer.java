/*
 * Tells every registered ContactObserver that the last message status changed, always on the main
 * looper. notifyObservers only sends an empty message, and each message leads to one pass over the
 * list under lock.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class ContactTransfer implements IContactTransfer {
    private Object lock = new Object();
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            synchronized (lock) {
                // The ArrayList is iterated directly, so onLastMessageStatusChanged must not
                // register or unregister, or a ConcurrentModificationException follows.
                for (ContactObserver observer : list) {
                    observer.onLastMessageStatusChanged();
                }
            }
            return true;
        }
    });
    private List<ContactObserver> list = new ArrayList<>();

    @Override
    public void register(ContactObserver observer) {
        synchronized (lock) {
            list.add(observer);
        }
    }

    @Override
    public void unregister(ContactObserver observer) {
        synchronized (lock) {
            list.remove(observer);
        }
    }

    @Override
    public void notifyObservers() {
        handler.sendEmptyMessage(0);
    }
}

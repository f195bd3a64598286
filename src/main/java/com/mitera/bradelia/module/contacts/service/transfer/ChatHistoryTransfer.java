/*
 * Keeps a lock-guarded list of history observers and hands each reply to all of them on the main
 * looper. notifyObservers may be called from any thread, but it only posts, so observers run later
 * on the main thread.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

import android.os.Handler;
import android.os.Looper;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 把历史消息应答在主线程交给每个观察者
 */
public class ChatHistoryTransfer implements IChatHistoryTransfer {
    private final List<ChatHistoryObserver> list = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void register(ChatHistoryObserver observer) {
        if (observer == null) return;
        synchronized (list) {
            // There is no duplicate check, so an observer registered twice gets each reply twice.
            list.add(observer);
        }
    }

    @Override
    public void unregister(ChatHistoryObserver observer) {
        synchronized (list) {
            list.remove(observer);
        }
    }

    @Override
    public void notifyObservers(final long requestId, final boolean hasNext, final List<ChatBean> messages) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<ChatHistoryObserver> copy;
                synchronized (list) {
                    // The list is copied under the lock and called outside it. An observer can
                    // then register or unregister during its callback without a
                    // ConcurrentModificationException.
                    copy = new ArrayList<>(list);
                }
                for (ChatHistoryObserver observer : copy) {
                    observer.onHistoryReceived(requestId, hasNext, messages);
                }
            }
        });
    }
}

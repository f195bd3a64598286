/*
 * Fans NLP suggestion lists out to registered observers on the handler returned by
 * App.get().getMainHandler(). The single, eagerly created instance holds the observer queue.
 * notifyObservers ignores a null bean and otherwise wraps it in a MyTask and posts it. The task
 * then walks the queue under the same lock that register and unRegister take.
 */
package com.mitera.bradelia.module.contacts.service.nlp;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.nlp.NLPListBean;

import java.util.concurrent.LinkedBlockingQueue;

public class ChatNLPTransfer implements IChatNLPTransfer {

    private static ChatNLPTransfer instance = new ChatNLPTransfer();
    /**
     * Duplicates are kept, so an observer added twice is told twice, and each remove call drops
     * one copy.
     */
    private LinkedBlockingQueue<IChatNLPObserver> queue = new LinkedBlockingQueue<>();
    private final Object lock = new Object();

    private ChatNLPTransfer() {
    }

    public static ChatNLPTransfer getInstance() {
        return instance;
    }

    @Override
    public void register(IChatNLPObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (lock) {
            queue.add(observer);
        }
    }

    @Override
    public void unRegister(IChatNLPObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (lock) {
            queue.remove(observer);
        }
    }

    @Override
    public void notifyObservers(NLPListBean nlpListBean) {
        if (nlpListBean == null) return;
        App.get().getMainHandler().post(new MyTask(nlpListBean));
    }

    private class MyTask implements Runnable {
        private NLPListBean nlpListBean;

        public MyTask(NLPListBean nlpListBean) {
            this.nlpListBean = nlpListBean;
        }

        @Override
        public void run() {
            // The lock is reentrant and this queue's iterator is weakly consistent, so an observer
            // may unregister itself from refreshNlpSuggest on this thread.
            synchronized (lock) {
                for (IChatNLPObserver observer : queue) {
                    if (observer == null) {
                        continue;
                    }
                    observer.refreshNlpSuggest(nlpListBean);
                }
            }
        }
    }
}

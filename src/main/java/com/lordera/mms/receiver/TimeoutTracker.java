/*
 * Tracks messages that are waiting for a result, keyed by int. Each registered key gets a delayed
 * handler message on its own HandlerThread. If the key has not been unregistered after 600000 ms
 * (ten minutes), that message removes the entry and calls its failure callback. unregister cancels
 * both the stored entry and the pending timeout, so code that receives a result must call it to
 * stop a later failure. checkTimeouts fails every pending entry at once. drainAll empties the
 * tracker without invoking any callbacks. Map access is synchronized on the tracker.
 */
package com.lordera.mms.receiver;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;

import com.lordera.mms.MMSMessage;
import com.lordera.mms.utils.ExceptionReporter;
import com.lordera.mms.utils.HandlerHolder;
import com.lordera.mms.utils.Logger2;
import com.lordera.mms.utils.TWLException;

import java.util.ArrayList;
import java.util.List;

class TimeoutTracker {
	protected SparseArray<PendingMessage> pendingMessages = new SparseArray<PendingMessage>();
	private HandlerThread timeoutThread = new HandlerThread("MMS-TimeoutChecker");
	private TimeoutHandler handler;
	
	/**
	 * Forwards to the callback taken from the message at construction. If that callback is null,
	 * both methods do nothing.
	 */
	public static class PendingMessage implements MessageCallback {
		public PendingMessage(MMSMessage msg) {
			this.message = msg;
			this.callback = msg.getCallback();
		}
		private MessageCallback callback;
		private MMSMessage message;
		
		@Override
		public void onSuccess() {
			if (callback != null) {
				callback.onSuccess();
			}
		}

		@Override
		public void onFailure() {
			if (callback != null) {
				callback.onFailure();
			}
		}

		public MMSMessage getMessage() {
			return message;
		}

		/**
		 * Called with the key just before onFailure; here it does nothing.
		 */
		public void onKeyAssigned(int key) {
		}
	}
	
	private final class TimeoutHandler extends HandlerHolder.LooperHandler {
		private long lastSleepTime = 0;
		TimeoutHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
            if (msg == null) return;
			try {
				throttleIfStale(msg);

				Logger2.debug("TimeoutChecker", "handleMessage() called with: msg = [%s]", msg);
				// Returns null when a result already unregistered the key, and in that case
				// nothing is reported.
				PendingMessage message = TimeoutTracker.this.unregister(msg.what);
				if(message != null) {
					message.onKeyAssigned(msg.what);
					message.onFailure();
					// One report with code 22015 is made for each message that times out.
					ExceptionReporter.getInstance().report(new TWLException(22015));
				}
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * 如果消息堆积超过10秒才被处理，而且发送时间晚于上次休眠，则休眠1分钟
		 */
		private void throttleIfStale(Message msg) {
			// Example: a message due at 100000 and handled at 112000 is 12000 ms late, which
			// exceeds 10000. If lastSleepTime is 0, the thread sleeps 60 s, which delays every
			// queued timeout. Later messages due before the new lastSleepTime do not sleep again.
			long sent = msg.getWhen();
			if ((SystemClock.uptimeMillis() - sent) > (10 * 1000)
					&& (lastSleepTime == 0 || ((sent - lastSleepTime) > 0))) {
				lastSleepTime = SystemClock.uptimeMillis();
				try {
					Thread.sleep(60 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	TimeoutTracker() {
		timeoutThread.start();
		// getLooper blocks until the thread's looper exists, so the thread must be started first.
		handler = new TimeoutHandler(timeoutThread.getLooper());
	}
	
	public synchronized void register(int key, PendingMessage message) {
		Message msg = handler.obtainMessage();
		msg.what = key;
		// Registering an existing key replaces the stored entry and queues a second timeout.
		// unregister's removeMessages clears both.
		handler.sendMessageDelayed(msg, 600000L);
		pendingMessages.append(key, message);
	}
	
	public synchronized PendingMessage unregister(int key) {
		PendingMessage remove = pendingMessages.get(key);
		handler.removeMessages(key);
		pendingMessages.remove(key);
		return remove;
	}
	
	public void checkTimeouts() {
		// Runs on the timeout thread ahead of any queued timeouts.
		handler.postAtFrontOfQueue(new Runnable() {

			@Override
			public void run() {
				notifyFailures();
			}
		});
	}

	/**
	 * Returns the messages still pending, removes their timeouts and calls no callbacks.
	 */
	public synchronized List<MMSMessage> drainAll() {
		List<MMSMessage> unsent = new ArrayList<MMSMessage>(pendingMessages.size());
		for (int i = 0; i < pendingMessages.size(); i++) {
			int key = pendingMessages.keyAt(i);
			handler.removeMessages(key);
			unsent.add(pendingMessages.get(key).getMessage());
		}
		pendingMessages.clear();
		return unsent;
	}

	private synchronized void notifyFailures() {
		Logger2.debug("TimeoutChecker", "onFailures size = [%d]", pendingMessages.size());
		for (int i = 0; i < pendingMessages.size(); i++) {
			int key = pendingMessages.keyAt(i);
			handler.removeMessages(key);
			PendingMessage msg = pendingMessages.get(key);
			if(msg != null) {
				msg.onKeyAssigned(key);
				msg.onFailure();
			}
		}
		pendingMessages.clear();
	}
}

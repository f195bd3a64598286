/*
 * Creates MMSMessages, giving each one the next short id from a sequence shared by the whole
 * process.
 */
package com.lordera.mms.transport;

import com.lordera.mms.MMSMessage;
import com.lordera.mms.receiver.MessageCallback;

import java.util.Random;

public class MessageFactory {

	private static volatile short sequence = (short) new Random().nextInt(8888);

	/**
	 * The sequence starts at a random value from 0 to 8887. After id 32766 is returned, the
	 * counter reaches Short.MAX_VALUE and restarts at 1.
	 */
	private static synchronized short nextSequence() {
		short id = sequence++;
		if (sequence >= Short.MAX_VALUE) {
			sequence = 1;
		}

		return id;
	}

	public static MMSMessage create(byte[] data, MessageCallback callback) {
		return new MMSMessage(nextSequence(), data, callback);
	}

	public static MMSMessage create(byte[] data) {
		return create(data, null);
	}

}

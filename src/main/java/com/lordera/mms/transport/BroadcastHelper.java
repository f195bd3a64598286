/*
 * Sends and receives the shakehands broadcast. Both directions are restricted by the package's
 * RECV_SH permission, and any failure is printed rather than thrown.
 */
package com.lordera.mms.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastHelper {

	public static void  sendShakeHands(Context context){
		try {
			context.sendBroadcast(new Intent("com.lordera.shakehands"), context.getPackageName() + ".RECV_SH");
		}catch (Throwable e){
			e.printStackTrace();
		}
	}

	public static void registerShakeHandsReceiver(Context context, BroadcastReceiver receiver){
		try {
			context.registerReceiver(receiver, new IntentFilter("com.lordera.shakehands"), context.getPackageName() + ".RECV_SH", null);
		}catch (Throwable e){
			e.printStackTrace();
		}
	}
}

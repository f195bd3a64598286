/*
 * Detects Meizu devices and picks a helper by model. Models whose name contains M571C or M578C get
 * MeizuNotifyHelper, and all other Meizu models get the default helper.
 */
package com.lordera.notify.vendor.meizu;

import android.content.Context;
import android.os.Build;

import com.lordera.notify.ContextHolder;
import com.lordera.notify.DefaultNotifyHelper;
import com.lordera.notify.NotifyHelper;

public class MeizuHelperFactory extends ContextHolder {

	public MeizuHelperFactory(Context context) {
		super(context);
	}

	public NotifyHelper getHelper() {
		String model = Build.MODEL;
		if (model.contains("M571C") || model.contains("M578C")) {
            return new MeizuNotifyHelper(context);
		}
		return new DefaultNotifyHelper();
	}

	public static boolean isMeizuDevice() {
		// The manufacturer match ignores case, but the Flyme match on the board name is
		// case-sensitive.
		return "MEIZU".equalsIgnoreCase(Build.MANUFACTURER) || Build.BOARD.contains("Flyme");
	}

}

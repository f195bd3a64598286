/*
 * Reports whether at least one activity matches an intent under MATCH_DEFAULT_ONLY. The vendor
 * helpers use it to drop settings intents the device cannot open.
 */
package com.lordera.notify.check;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtil {

	public static boolean canResolveIntent(Context context, Intent intent) {
		List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo == null || resolveInfo.size() <= 0) {
			return false;
		}
		return true;
	}

}

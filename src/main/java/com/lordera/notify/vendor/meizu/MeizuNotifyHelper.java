/*
 * Meizu helper that points both prompts at the vendor security app. The white-list prompt depends
 * on MeizuSafe's reading of this app's screen-off setting, and each intent is returned only if an
 * activity can resolve it.
 */
package com.lordera.notify.vendor.meizu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordera.notify.NotifyHelper;
import com.lordera.notify.check.IntentUtil;

public class MeizuNotifyHelper implements NotifyHelper {

	private Context context;

	/**
	 * Starts true and turns false once the notify intent cannot be resolved. It never turns back
	 * for the life of this instance.
	 */
	private boolean notifyEnabled = true;

	public MeizuNotifyHelper(Context context) {
		this.context = context;
	}

	@Override
	public boolean isNotifyPromptNeeded() {
		return notifyEnabled;
	}

	@Override
	public Intent getWhiteListIntent() {
		// Builds the intent only when the prompt is needed, so any null result means either no
		// prompt or no matching activity.
		if (isWhiteListPromptNeeded()) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity"));
			if (IntentUtil.canResolveIntent(context, intent)) {
				return intent;
			}
		}
		return null;
	}

	@Override
	public boolean isWhiteListPromptNeeded() {
		// True when MeizuSafe finds this app's row with a screen_off value of 0.
		return MeizuSafe.isScreenOffAllowed(context);
	}

	@Override
	public Intent getNotifyIntent() {
		if (isNotifyPromptNeeded()) {
			Intent notifyIntent = new Intent();
			notifyIntent.setComponent(new ComponentName("com.meizu.safe",
					"com.meizu.safe.security.AppSecActivity"));
			Bundle mBundle = new Bundle();
			// The target package is passed to the vendor page in the packageName extra.
			mBundle.putString("packageName", context.getPackageName());
			notifyIntent.putExtras(mBundle);
			if (IntentUtil.canResolveIntent(context, notifyIntent)) {
				return notifyIntent;
			} else {
				// Clearing the flag makes later isNotifyPromptNeeded calls on this instance return
				// false, which PermissionChecker checks right after fetching the intent.
				notifyEnabled = false;
			}
		}
		return null;
	}

	@Override
	public String getWhiteListMessage() {
		return "可能导致您错过一些重要联系人的消息，需要您在设置页面中进行如下更改,设置[示例应用]到待机时保持运行列表 ";
	}

	@Override
	public String getNotifyMessage() {
		return "可能导致您错过一些重要联系人的消息，需要您在设置页面中进行如下更改";
	}

}

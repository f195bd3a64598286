/*
 * Queries the vendor security app's app-manager provider to learn this app's screen-off setting.
 * Rows are matched by the MD5 hex of the package name. On international builds, detected by
 * reflection, the query adds a screen_off selection.
 */
package com.lordera.notify.vendor.meizu;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;
import java.security.MessageDigest;

public final class MeizuSafe {

	private static final Uri APP_MANAGER_URI = Uri.parse("content://com.meizu.safe.provider/app_manager");

	/**
	 * Calls the static isProductInternational method through reflection. Any failure, such as the
	 * class being absent, counts as not international.
	 */
	private static Boolean isInternationalBuild() {
		try {
			Class<?> classTmp = Class.forName("android.os.BuildExt");
			Method isIsInternationalBuildMethod = classTmp.getDeclaredMethod("isProductInternational");
			isIsInternationalBuildMethod.setAccessible(true);
			return (Boolean) isIsInternationalBuildMethod.invoke(classTmp);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	private static String md5Hex(String srcStr) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(srcStr.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(2 * bytes.length);
			for (byte b : bytes) {
				// Masking turns a signed byte into 0 to 255, and values below 16 get a leading
				// zero. For example, byte 0x0A becomes 0a, so a successful digest is always 32
				// lowercase hex characters.
				int i = b & 255;
				if (i < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(i));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns true only when the row for this package has 0 in its third projected column,
	 * screen_off. A null cursor, fewer than 3 columns, or no matching row all give false.
	 */
	public static boolean isScreenOffAllowed(Context context) {
		String selection = null;
		String[] selectionArgs = null;
		if (isInternationalBuild()) {
			selection = "screen_off = ? ";
			selectionArgs = new String[1];
		}
		Cursor c = null;
		try {
		    c = context.getContentResolver().query(APP_MANAGER_URI, new String[]{"package_name", "o_screen_off", "screen_off"}, selection, selectionArgs, "package_name");
			if (c == null || c.getColumnCount() < 3) {
				return false;
			}
			// 应用管理表中的包名以 MD5 形式保存
			String hex = md5Hex(context.getPackageName());
			while (c.moveToNext()) {
				// Stops at the first matching row. If md5Hex returned null, no row matches.
				if (c.getString(0).equals(hex)) {
					if (c.getInt(2) == 0) {
						return true;
					}
					return false;
				}
			}
		} finally {
			// Runs on every return path, including the early returns inside the loop, so the
			// cursor is always closed once it is opened.
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

}

/*
 * Debug-only logging to Android's Log: makeList splits each message into pieces of at most 2000
 * characters, and every piece is written in turn under the same tag and level. The one-argument
 * forms use the package-name tag, the format variants call String.format before delegating, and
 * every path returns without doing any work when DEBUG is false.
 */
package com.zalsara.lbase.util;

import android.util.Log;

import com.mitera.bradelia.utils.AppContext;

/**
 * 日志输出工具<br/>
 * 用于debug打印调试<br/>
 * 输出日志时，只在Debug模式下执行
 * 
 */
public class L {

	/**
	 * 日志Tag
	 */
	private static String TAG = AppContext.get().getPackageName();
	/**
	 * Debug模式
	 */
	private static boolean DEBUG = AppContext.isDebug();
	/**
	 * Log单条消息最大长度
	 */
	private static final int LINE_MAX_LENGTH = 2000;
	/**
	 * Shared by the d, i and e loops so the pieces of one long message are not interleaved with
	 * another thread's multi-piece message logged through this class.
	 */
	private static final Object LOCK = new Object();

	public static void d(String msg) {
		if (DEBUG) {
			d(TAG, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			d(tag, msg, null);
		}
	}

	public static void debug(String tag, String format, Object... args) {
		if (DEBUG) {
			// String.format runs only inside the DEBUG check, so no formatting cost is paid when
			// logging is off.
			d(tag, String.format(format, args), null);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (DEBUG) {
			String[] list = makeList(msg);
			if (list.length == 1) {
				Log.d(tag, list[0], tr);
			} else {
				synchronized (LOCK) {
					for (String str : list) {
						// The throwable is passed with each piece, so a split message repeats its
						// stack trace once per piece.
						Log.d(tag, str, tr);
					}
				}
			}
		}
	}

	public static void i(String msg) {
		if (DEBUG) {
			i(TAG, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			i(tag, msg, null);
		}
	}

	public static void info(String tag, String format, Object... args) {
		if (DEBUG) {
			i(tag, String.format(format, args), null);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (DEBUG) {
			String[] list = makeList(msg);
			if (list.length == 1) {
				Log.i(tag, list[0], tr);
			} else {
				synchronized (LOCK) {
					for (String str : list) {
						Log.i(tag, str, tr);
					}
				}
			}
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			e(TAG, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			e(tag, msg, null);
		}
	}

	public static void e(String msg, Throwable tr) {
		if (DEBUG) {
			e(TAG, msg, tr);
		}
	}

	public static void error(String tag, String format, Object... args) {
		if (DEBUG) {
			e(tag, String.format(format, args), null);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUG) {
			String[] list = makeList(msg);
			if (list.length == 1) {
				Log.e(tag, list[0], tr);
			} else {
				synchronized (LOCK) {
					for (String str : list) {
						Log.e(tag, str, tr);
					}
				}
			}
		}
	}

	/**
	 * 拆分长字符串
	 * 
	 * @param message
	 * @return
	 */
	private static String[] makeList(Object message) {
		// message为null时，String.valueOf()方法返回"null"
		String msg = String.valueOf(message);
		int length = msg.length();
		// 计算分割的行数
		int count = length / LINE_MAX_LENGTH + 1;
		// count is length / 2000 + 1, so 4500 characters give 3 pieces: [0,2000), [2000,4000) and
		// [4000,4500); exactly 4000 characters also give 3 pieces with an empty last one, and an
		// empty message gives one empty piece.
		String[] list = new String[count];
		for (int i = 0; i < count; i++) {
			// 生成片段起始索引
			int indexStart = i * LINE_MAX_LENGTH;
			// 生成片段结束索引
			int indexEnd = (i == count - 1) ? length : (i + 1) * LINE_MAX_LENGTH;
			// 截取子串
			String sub = msg.substring(indexStart, indexEnd);
			list[i] = sub;
		}
		return list;

	}

}

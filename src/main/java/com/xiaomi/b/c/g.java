/*
 * Keeps running count and time totals in a text file, one line per counter: a '#'-joined identity
 * key, then '%%%', then 'count#time'. The item-writing path locks a sibling '.lock' file, loads
 * the whole file into a map, adds each valid item's count and time to its key's totals and
 * rewrites the file. The reading path takes the same lock, rebuilds a record from each line and
 * collects record.b() for every line that parses. Both paths release the lock in finally, and the
 * reading path also deletes the lock file.
 */
package com.xiaomi.b.c;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.je;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Stores perf counters in a text file, one "key%%%count#time" entry per line,
 * guarded by a lock on a sibling ".lock" file.
 */
public class g {
	/**
	 * Sets b to the count and c_4 to the time from a 'count#time' value. It returns null when the
	 * record is null or the value does not parse, but a value with fewer than two '#' parts gives
	 * zeros, not null.
	 */
	private static com.xiaomi.b.a.c a(com.xiaomi.b.a.c record, String value) {
		if (record == null) {
			return null;
		}
		long[] nums = a(value);
		if (nums == null) {
			return null;
		}
		record.b = nums[0];
		record.c_4 = nums[1];
		return record;
	}

	/**
	 * Joins e, f, g and a in that order, so e=1, f="x", g=2, a=3 gives "1#x#2#3"; d reads the same
	 * order back, so both must change together.
	 */
	public static String a(com.xiaomi.b.a.c record) {
		return String.valueOf(record.e) + "#" + record.f + "#" + String.valueOf(record.g) + "#" + record.a;
	}

	/**
	 * An empty path or a missing data file returns an empty list without taking the lock.
	 */
	public static List<String> a(Context context, String filePath) {
		FileLock lock = null;
		RandomAccessFile ras = null;
		List<String> result = new ArrayList<>();
		if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
			return result;
		}
		File file = null;
		BufferedReader br = null;
		try {
			file = new File(filePath + ".lock");
			je.c(file);
			ras = new RandomAccessFile(file, "rw");
			// Blocks until the lock is free, so a read cannot overlap the locked rewrite done by
			// the item-writing method.
			lock = ras.getChannel().lock();
			br = new BufferedReader(new FileReader(filePath));
			while (true) {
				String line = br.readLine();
				if (line == null) {
					break;
				}
				// A line is skipped if it lacks a non-empty key or value, or if d or the value
				// parse returns null.
				String[] segs = line.split("%%%");
				if (segs.length < 2) {
					continue;
				}
				if (TextUtils.isEmpty(segs[0])) {
					continue;
				}
				if (TextUtils.isEmpty(segs[1])) {
					continue;
				}
				com.xiaomi.b.a.c record = d(segs[0]);
				record = a(record, segs[1]);
				if (record == null) {
					continue;
				}
				result.add(record.b());
			}
		} catch(Exception e) {
			// An exception ends the loop, and the lines collected before it are still returned.
			com.xiaomi.a.a.a.c.a(e);
		} finally {
			if (lock != null && lock.isValid()) {
				try {
					lock.release();
				} catch(IOException e2) {
					com.xiaomi.a.a.a.c.a(e2);
				}
			}
			je.a(ras);
			je.a(br);
			// Runs only after the lock is released and the channel closed.
			if (file != null) {
				file.delete();
			}
		}
		return result;
	}

	/**
	 * Rewrites the file in full: the old copy is deleted, then each map entry is written as
	 * 'key%%%value' in the map's iteration order. An empty map returns early and leaves the
	 * existing file as it was.
	 */
	private static void a(String filePath, HashMap<String, String> data) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		if (data == null || data.size() == 0) {
			return;
		}
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			Iterator<String> iterator = data.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				writer.write(key + "%%%" + data.get(key));
				writer.newLine();
			}
		} catch(Exception e) {
			com.xiaomi.a.a.a.c.a(e);
		} finally {
			je.a(writer);
		}
	}

	/**
	 * Each non-null item is cast to the c type. An item is skipped when its key is empty, its
	 * count is not positive or its time is negative.
	 */
	public static void a(String filePath, com.xiaomi.b.a.d[] items) {
		if (items == null || items.length <= 0) {
			return;
		}
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		FileLock lock = null;
		RandomAccessFile ras = null;
		try {
			File file = new File(filePath + ".lock");
			je.c(file);
			ras = new RandomAccessFile(file, "rw");
			lock = ras.getChannel().lock();
			// Loads the existing totals so merged values replace their old lines instead of adding
			// duplicates.
			HashMap<String, String> data = b(filePath);
			for (com.xiaomi.b.a.d p : items) {
				if (p == null) {
					continue;
				}
				String key = a((com.xiaomi.b.a.c) p);
				long count = ((com.xiaomi.b.a.c) p).b;
				long time = ((com.xiaomi.b.a.c) p).c_4;
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				if (count <= 0) {
					continue;
				}
				if (time < 0) {
					continue;
				}
				a(data, key, count, time);
			}
			a(filePath, data);
		} catch(Throwable e) {
			com.xiaomi.a.a.a.c.c("failed to write perf to file ");
		} finally {
			if (lock != null && lock.isValid()) {
				try {
					lock.release();
				} catch(IOException e2) {
					com.xiaomi.a.a.a.c.a(e2);
				}
			}
			je.a(ras);
		}
	}

	// Adds the given count and time to the stored totals of the key, or stores them as new totals.
	private static void a(HashMap<String, String> data, String key, long count, long time) {
		long[] nums;
		long countSinceFile;
		long totalTimeSinceFile;
		String oldVal = data.get(key);
		long newCount = count;
		long newTime = time;
		if (!TextUtils.isEmpty(oldVal)) {
			// Old totals are added only if they parse with a positive count and a non-negative
			// time; otherwise the new values replace them. For example, stored "5#100" plus count
			// 2 and time 30 gives "7#130".
			if ((nums = a(oldVal)) != null && nums[0] > 0 && nums[1] >= 0) {
				countSinceFile = nums[0];
				totalTimeSinceFile = nums[1];
				newCount = newCount + countSinceFile;
				newTime += totalTimeSinceFile;
			}
		}
		data.put(key, new StringBuilder().append(newCount).append("#").append(newTime).toString());
	}

	/**
	 * Parses the first two '#' parts: "7#130" gives {7, 130} and "7" gives {0, 0}. A non-numeric
	 * part such as "x#1", or a null input, makes it return null.
	 */
	protected static long[] a(String serializedFormat) {
		long[] nums = new long[2];
		try {
			String[] nums_str = serializedFormat.split("#");
			if (nums_str.length >= 2) {
				nums[0] = Long.parseLong(nums_str[0].trim());
				nums[1] = Long.parseLong(nums_str[1].trim());
			}
			return nums;
		} 
		catch(Exception e) {
			com.xiaomi.a.a.a.c.a(e);
		}
		return null;
	}

	/**
	 * Reads without taking the lock. A later line with the same key overwrites an earlier one, and
	 * a read error returns what was loaded up to that point.
	 */
	private static HashMap<String, String> b(String filePath) {
		HashMap<String, String> result = new HashMap<>();
		if (TextUtils.isEmpty(filePath)) {
			return result;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return result;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(filePath));
			String line = reader.readLine();
			while (line != null) {
				String[] segs = line.split("%%%");
				if (segs.length >= 2 && !TextUtils.isEmpty(segs[0]) && !TextUtils.isEmpty(segs[1])) {
					result.put(segs[0], segs[1]);
				}
				line = reader.readLine();
			}
		} 
		catch(Exception e) {
			com.xiaomi.a.a.a.c.a(e);
		} 
		finally {
			je.a(reader);
		}
		return result;
	}

	private static String[] c(String serializedKey) {
		if (TextUtils.isEmpty(serializedKey)) {
			return null;
		}
		return serializedKey.split("#");
	}

	/**
	 * Returns null unless there are at least four non-empty '#' parts; parts after the fourth are
	 * ignored. If the first, third or fourth part is not an integer, the object from c.c() is
	 * returned with only the fields set before the failure.
	 */
	private static com.xiaomi.b.a.c d(String keyStr) {
		com.xiaomi.b.a.c p = null;
		try {
			String[] keys = c(keyStr);
			if (keys == null) {
				return p;
			}
			if (keys.length < 4) {
				return p;
			}
			if (TextUtils.isEmpty(keys[0])) {
				return p;
			}
			if (TextUtils.isEmpty(keys[1])) {
				return p;
			}
			if (TextUtils.isEmpty(keys[2])) {
				return p;
			}
			if (TextUtils.isEmpty(keys[3])) {
				return p;
			}
			p = com.xiaomi.b.a.c.c();
			p.e = Integer.parseInt(keys[0]);
			p.f = keys[1];
			p.g = Integer.parseInt(keys[2]);
			p.a = Integer.parseInt(keys[3]);
			return p;
		} catch(Exception e) {
			com.xiaomi.a.a.a.c.c("parse per key error");
		}
		return p;
	}
}

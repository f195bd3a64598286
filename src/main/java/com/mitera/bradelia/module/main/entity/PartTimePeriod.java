/*
 * Stores one daily part-time period as two "HH:mm" strings. setPeriod builds them from numbers,
 * and parseTime turns one back into an hour and minute pair.
 */
package com.mitera.bradelia.module.main.entity;

import androidx.core.util.Pair;

import java.io.Serializable;
import java.util.Locale;

/**
 * 兼职每日工作时段，start/end 为 "HH:mm"
 */
public class PartTimePeriod implements Serializable {

    private static final long serialVersionUID = 1L;

    public String start;
    public String end;

    public void setPeriod(int startHour, int startMinute, int endHour, int endMinute) {
        // Zero-padded with Locale.US so the digits stay ASCII; setPeriod(9, 5, 18, 0) gives
        // "09:05" and "18:00".
        start = String.format(Locale.US, "%02d:%02d", startHour, startMinute);
        end = String.format(Locale.US, "%02d:%02d", endHour, endMinute);
    }

    /**
     * 时段（"HH:mm-HH:mm"）的显示文字，没有时段为不限
     */
    public static String getDisplayTextFromPeriod(String period) {
        return period == null || period.trim().isEmpty() ? "不限" : period;
    }

    /**
     * "HH:mm" 解析为 (时, 分)；空或格式不对时为 (0, 0)
     */
    public static Pair<Integer, Integer> parseTime(String time) {
        if (time != null) {
            String[] parts = time.trim().split(":");
            // Exactly one colon is required: " 9:30 " yields (9, 30), while "9", "9:3:0" or a
            // non-numeric part falls through to (0, 0).
            if (parts.length == 2) {
                try {
                    return new Pair<>(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new Pair<>(0, 0);
    }
}

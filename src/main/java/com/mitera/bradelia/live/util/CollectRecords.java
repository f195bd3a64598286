/*
 * Static collections shared for the whole process; HashSet and HashMap are not synchronized, so
 * touch them from one thread, such as the main thread.
 */
package com.mitera.bradelia.live.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 本次运行里直播间已经记下的事：收藏过的职位、提示过的键、礼物上次送出的时刻
 */
public class CollectRecords {
    public static final Set<String> records = new HashSet<>();
    public static final Set<String> shownKeys = new HashSet<>();
    public static final Map<String, Long> giftSendTimes = new HashMap<>();
}

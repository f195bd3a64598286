/*
 * Counts how often each action string is recorded, in a HashMap owned by this instance; a null
 * action is counted like any other key.
 */
package com.mitera.bradelia.event;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录一个列表里各 exposureAction 被曝光的次数
 */
public class ExposureTracker {

    private final Map<String, Integer> counts = new HashMap<>();

    public void record(String action) {
        Integer count = counts.get(action);
        // The first record stores 1; each later record adds 1.
        counts.put(action, count == null ? 1 : count + 1);
    }
}

/*
 * Collects Fresco MemoryTrimmable objects in one static list through registries from
 * createRegistry, and trims all of them when trimMemory receives an Android trim level. Every
 * registry shares that list, so an object registered through any of them is trimmed on each call.
 */
package com.mitera.bradelia.common;

import android.content.ComponentCallbacks2;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.Vector;

public class MemoryTrimManager {

    private static Vector<MemoryTrimmable> trimmables = new Vector<>();

    public static void trimMemory(int level) {
        trimAllRegistered(level);
    }

    /**
     * 新建一个内存回收注册对象
     */
    public static MemoryTrimRegistry createRegistry() {
        return new MemoryTrimRegistry();
    }

    private static void trimAllRegistered(int level) {
        // Looping over an array snapshot lets objects register or unregister during trimming
        // without disturbing the loop.
        for (MemoryTrimmable mt : trimmables.toArray(new MemoryTrimmable[0])) {
            // Levels at or above TRIM_MEMORY_UI_HIDDEN (20), such as the background levels, map to
            // OnAppBackgrounded. Running levels such as TRIM_MEMORY_RUNNING_LOW (10) map to
            // OnCloseToDalvikHeapLimit.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                mt.trim(MemoryTrimType.OnAppBackgrounded);
            } else {
                mt.trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
            }
        }
    }

    public static class MemoryTrimRegistry implements MemoryTrimmableRegistry {
        private MemoryTrimRegistry() {
        }

        @Override
        public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
            trimmables.add(trimmable);
        }

        @Override
        public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
            trimmables.remove(trimmable);
        }
    }
}

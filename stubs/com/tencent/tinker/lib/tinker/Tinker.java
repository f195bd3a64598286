package com.tencent.tinker.lib.tinker;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Tencent Tinker (hot-patch engine; its patch process and class loading don't run on
 * the JVM): a received patch is kept as the app's pending patch under files/tinker, nothing is
 * loaded into the running process; cleanPatch removes it.
 */
public class Tinker {

    private final File patchDirectory;

    private Tinker(Context context) {
        patchDirectory = new File(context.getApplicationContext().getFilesDir(), "tinker");
    }

    public static Tinker with(Context context) {
        return new Tinker(context);
    }

    public File getPatchDirectory() {
        return patchDirectory;
    }

    public void cleanPatch() {
        File[] files = patchDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}

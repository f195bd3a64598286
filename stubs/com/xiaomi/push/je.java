package com.xiaomi.push;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Xiaomi push SDK IO helper: create a file with its folders, close quietly.
 */
public class je {

    public static void c(File file) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
    }

    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}

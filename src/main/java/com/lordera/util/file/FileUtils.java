/*
 * File helpers built on java.io. They choose cache and share directories with internal fallbacks,
 * read and write UTF-8 text, copy files, delete trees, and save bitmaps or a video frame as JPEG.
 * Streams are closed through closeQuietly in finally blocks, so a failing close never replaces the
 * result or an earlier exception.
 */
package com.lordera.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写、缓存目录、删除与拷贝
 */
public class FileUtils {

    /**
     * Ignores null and swallows every Throwable from close, errors included.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignore) {
        }
    }

    /**
     * 外部缓存目录，不可用时用内部缓存目录
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        // Falls back when external storage is unavailable or the directory can't be created. The
        // internal cache dir is returned without that check.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 分享图片存放目录，建不出来时返回 null
     */
    public static File getShareDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "share");
        // exists is tried first because mkdirs returns false for a directory that already exists.
        return (dir.exists() || dir.mkdirs()) ? dir : null;
    }

    /**
     * A null path is ignored.
     */
    public static void deleteRecursively(String path, boolean keepRoot) {
        if (path != null) {
            deleteRecursively(new File(path), keepRoot);
        }
    }

    /**
     * @param keepRoot true 时只清空目录内容，保留 file 本身
     */
    public static void deleteRecursively(File file, boolean keepRoot) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so a file goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always deleted with keepRoot false, and before their parent,
                // because a directory must be empty to be deleted.
                deleteRecursively(child, false);
            }
        }
        if (!keepRoot) {
            // The result of delete is not checked, so entries that fail to delete stay behind with
            // no error.
            file.delete();
        }
    }

    public static String readText(String path) {
        // A null path makes the File constructor throw NullPointerException, which readText(File)
        // does not catch.
        return readText(new File(path));
    }

    /**
     * 读取失败返回 null
     */
    public static String readText(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeText(File file, String text) throws IOException {
        OutputStream out = null;
        try {
            // Overwrites an existing file from the start; null text writes an empty file.
            out = new FileOutputStream(file);
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            // true is returned only here. Every failure is thrown as an IOException and never
            // returned as false.
            return true;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 拷贝到临时目录下的新文件，用完由调用方删除
     */
    public static File copyToTemp(File source) throws IOException {
        // Created in the JVM's default temp directory. For example, source report.txt gives copy_
        // plus a generated number plus _report.txt.
        File temp = File.createTempFile("copy_", "_" + source.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The partial copy is removed before rethrowing, so the caller never gets a
            // half-written temp file.
            temp.delete();
            throw e;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return temp;
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // Writes JPEG at quality 90. If compress returns false, an IOException naming the file
            // is thrown.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed: " + file);
            }
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 取视频首帧存为 jpg，返回路径；失败返回 null
     */
    public static String saveVideoThumbnail(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws on a bad path. Like every failure below, that is reported as
            // null.
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            // Names use the current time in ms, so two calls in the same ms write to the same
            // file.
            File file = new File(getCacheDirectory(context), "thumb_" + System.currentTimeMillis() + ".jpg");
            saveBitmap(frame, file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // release runs after every path, early return included, and its own failure is
                // ignored.
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and holds the whole content in memory.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}

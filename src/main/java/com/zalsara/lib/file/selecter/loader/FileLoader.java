/*
 * Runs a scan of the external storage root on a new thread and posts the result back to the main
 * thread. load builds a SearchTask, which scans with a FileScanner, clears it, and posts a
 * ResultDeliverer to the main looper, which calls the listener there.
 */
package com.zalsara.lib.file.selecter.loader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zalsara.lib.file.selecter.FileBean;

import java.util.List;

public class FileLoader {
    public static void load(int[] fileTypes, OnFilesLoadedListener callback) {
        // Each call starts its own thread, and nothing cancels or joins it.
        new Thread(new SearchTask(fileTypes, callback)).start();
    }

    private static class ResultDeliverer implements Runnable {
        private List<FileBean> files;
        private OnFilesLoadedListener callback;

        ResultDeliverer(OnFilesLoadedListener callback, List<FileBean> files) {
            this.callback = callback;
            this.files = files;
        }

        @Override
        public void run() {
            // With a null listener the delivered list goes nowhere.
            if (callback != null) {
                callback.onFilesLoaded(files);
            }
        }
    }

    private static class SearchTask implements Runnable {
        private int[] fileTypes;
        private OnFilesLoadedListener callback;
        private String rootPath;

        SearchTask(int[] fileTypes, OnFilesLoadedListener callback) {
            this.fileTypes = fileTypes;
            this.callback = callback;
            // The root path is read in the constructor, on the thread that called load.
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        @Override
        public void run() {
            FileScanner scanner = new FileScanner();
            scanner.setAcceptedTypes(fileTypes);
            List<FileBean> files = scanner.scan(rootPath);
            scanner.clear();
            //转到主线程
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ResultDeliverer(callback, files));
        }
    }

    public interface OnFilesLoadedListener {
        void onFilesLoaded(List<FileBean> files);
    }
}

/*
 * Collects the caller's activity, request code and file types, then launches FileSelectActivity
 * for a result with the types as an integer list extra. addType may be called any number of times
 * before start. The picked file comes back in the caller's onActivityResult under the RESULT keys.
 */
package com.zalsara.lib.file.selecter;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FileSelectBuilder {
    final static String FILE_TYPE_KEY = "FileSelect_TypeArray";
    final static String RESULT_SIZE_KEY = "FileSelect_FileSize";
    public final static String RESULT_NAME_KEY = "FileSelect_FileName";
    public final static String RESULT_PATH_KEY = "FileSelect_FilePath";
    private Activity activity;
    private int requestCode;
    /**
     * A set, so adding the same type twice sends it only once; it is created by the first addType.
     */
    private Set<Integer> fileTypes;

    private FileSelectBuilder(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static FileSelectBuilder create(Activity activity, int requestCode) {
        return new FileSelectBuilder(activity, requestCode);
    }

    public FileSelectBuilder addType(int fileType) {
        if (fileTypes == null) {
            fileTypes = new HashSet<>();
        }
        fileTypes.add(fileType);
        return this;
    }

    public void start() {
        if (activity == null)
            throw new NullPointerException("activity is null.");
        // Both checks throw NullPointerException, including for a builder on which addType was
        // never called.
        if (fileTypes == null || fileTypes.isEmpty())
            throw new NullPointerException("type is null.");
        Intent intent = new Intent(activity, FileSelectActivity.class);
        intent.putIntegerArrayListExtra(FILE_TYPE_KEY, new ArrayList<>(fileTypes));
        activity.startActivityForResult(intent, requestCode);
    }
}

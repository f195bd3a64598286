package com.zhihu.matisse;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the matisse photo picker (a customised fork not served by a registry): entry point.
 * The pick goes through the system camera / document picker; the result intent carries the chosen
 * file paths under EXTRA_RESULT_SELECTION_PATH.
 */
public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final FragmentActivity activity;

    private Matisse(FragmentActivity activity) {
        this.activity = activity;
    }

    public static Matisse from(FragmentActivity activity) {
        return new Matisse(activity);
    }

    FragmentActivity getActivity() {
        return activity;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths != null ? paths : new ArrayList<String>();
    }
}

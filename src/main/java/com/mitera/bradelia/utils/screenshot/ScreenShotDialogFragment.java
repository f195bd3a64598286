/*
 * Shows a screenshot image in a plain AlertDialog. The two factories store either a file path or a
 * Uri in the fragment arguments, which survive recreation. onCreateDialog reads them back into an
 * ImageView.
 */
package com.mitera.bradelia.utils.screenshot;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 截屏后弹出的预览框，显示刚截下的图片
 */
public class ScreenShotDialogFragment extends DialogFragment {

    private static final String KEY_PATH = "path";
    private static final String KEY_URI = "uri";

    public static ScreenShotDialogFragment newInstance(String path) {
        ScreenShotDialogFragment fragment = new ScreenShotDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    public static ScreenShotDialogFragment newInstance(Uri uri) {
        ScreenShotDialogFragment fragment = new ScreenShotDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView imageView = new ImageView(requireContext());
        // Keeps the image's aspect ratio when the view is sized.
        imageView.setAdjustViewBounds(true);
        Bundle args = getArguments();
        if (args != null && args.getString(KEY_PATH) != null) {
            imageView.setImageURI(Uri.parse("file://" + args.getString(KEY_PATH)));
        } else if (args != null) {
            imageView.setImageURI((Uri) args.getParcelable(KEY_URI));
        }
        return new AlertDialog.Builder(requireContext()).setView(imageView).create();
    }
}

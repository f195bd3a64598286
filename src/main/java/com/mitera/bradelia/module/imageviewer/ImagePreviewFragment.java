/*
 * One preview page: a full-size Fresco image view that shows the Image from its arguments and
 * reports taps to the host activity when that activity implements ImageClickListener. newInstance
 * keeps the Image in the argument Bundle, so it is available again when the fragment is recreated.
 */
package com.mitera.bradelia.module.imageviewer;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 预览中的单页：显示一张图片，点击时通知宿主
 */
public class ImagePreviewFragment extends Fragment {
    private static final String KEY_IMAGE = "key_image";

    public interface ImageClickListener {
        void onImageClick(Image image);
    }

    public static ImagePreviewFragment newInstance(Image image) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_IMAGE, image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fresco must be set up before a SimpleDraweeView is created, so the page initializes it
        // with the application context when nothing has done so yet.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(inflater.getContext().getApplicationContext());
        }
        // Missing arguments give a null image. The view is still created, shows nothing and still
        // reports taps, passing null to the listener.
        final Image image = getArguments() != null ? (Image) getArguments().getSerializable(KEY_IMAGE) : null;
        SimpleDraweeView view = new SimpleDraweeView(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (image != null && image.getUrl() != null) {
            view.setImageURI(Uri.parse(image.getUrl()));
        }
        // The host is checked on each tap rather than stored; a detached fragment has a null
        // activity, which fails the instanceof test, so the tap is ignored.
        view.setOnClickListener(v -> {
            if (getActivity() instanceof ImageClickListener) {
                ((ImageClickListener) getActivity()).onImageClick(image);
            }
        });
        return view;
    }
}

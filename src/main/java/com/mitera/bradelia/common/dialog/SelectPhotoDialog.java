/*
 * Offers a bottom-sheet picker for a photo source: camera, gallery, or an optional grid of
 * built-in avatars. Flags set before show() decide which rows are visible. show() then inflates a
 * fresh view, builds a new dialog, and wires each row to close it and report to the listener. A
 * null listener just closes the dialog.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.AvatarIcons;
import com.mitera.bradelia.module.my.adapter.DefaultAvatarAdapter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

public class SelectPhotoDialog {
    private Activity activity;
    private boolean showDefaultOption = false;
    /**
     * Any value other than 1 or 2 leaves both the camera and gallery rows visible.
     */
    protected int mode = 0;    // 0显示拍照、相册，1显示拍照，2显示相册
    private BottomViewDialog dialog;
    private boolean showUploadTips = false; // 上述拍照、相册选项显示提示

    public void setShowDefaultOption(boolean showDefaultOption) {
        this.showDefaultOption = showDefaultOption;
    }

    public void setShowUploadTips(boolean showUploadTips) {
        this.showUploadTips = showUploadTips;
    }

    public SelectPhotoDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call inflates a new layout and replaces the dialog field. So getDialog() returns the
     * dialog from the latest call, or null before any call.
     */
    public void show(final SelectPhotoListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.view_select_photo3, null);
        final LinearLayout methodLayout = (LinearLayout) root.findViewById(R.id.ll_select_method);
        MTextView mTvCamera = (MTextView) root.findViewById(R.id.tv_open_camera);
        MTextView mTvGallery = (MTextView) root.findViewById(R.id.tv_open_gallery);
        MTextView mTvDefault = (MTextView) root.findViewById(R.id.tv_open_default);
        MTextView mTvCancel = (MTextView) root.findViewById(R.id.tv_cancel);
        final GridView gridView = (GridView) root.findViewById(R.id.gv_default_avatar);
        if(showDefaultOption) {
            mTvDefault.setVisibility(View.VISIBLE);
        } else {
            mTvDefault.setVisibility(View.GONE);
        }
        if (mode == 1) {
            mTvGallery.setVisibility(View.GONE);
        } else if (mode == 2){
            mTvCamera.setVisibility(View.GONE);
        }
        root.findViewById(R.id.layout_upload_tips).setVisibility(showUploadTips ? View.VISIBLE : View.GONE);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, root);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);

        // Each of these handlers dismisses first and then calls the listener, so the dialog is
        // already closing when the callback runs.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        mTvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCameraClick();
                }
            }
        });
        mTvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onGalleryClick();
                }
            }
        });

        mTvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the camera and gallery rows for the avatar grid only while the rows are
                // still showing, so a second tap does not rebuild the adapter. The dialog stays
                // open until an avatar is picked.
                if (methodLayout.getVisibility() == View.VISIBLE) {
                    methodLayout.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    DefaultAvatarAdapter adapter = new DefaultAvatarAdapter(activity, AvatarIcons.AVATARS);
                    gridView.setAdapter(adapter);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the adapter's getItem returning the avatar's Integer resource id. The
                // listener gets both the grid position and that id.
                int resId = (Integer) parent.getItemAtPosition(position);
                dialog.dismiss();
                if (listener != null) {
                    listener.onDefaultAvatarSelected(position, resId);
                }
            }
        });
    }

    public BottomViewDialog getDialog() {
        return dialog;
    }

    /**
     * Callbacks default to empty bodies, so callers subclass and override only what they need.
     * onDefaultAvatarSelected fires only when the default option is enabled and a grid cell is
     * tapped.
     */
    public static class SelectPhotoListener {

        public void onCancel() {

        }

        public void onCameraClick() {

        }

        public void onGalleryClick() {

        }

        public void onDefaultAvatarSelected(int position, int resId) {

        }
    }
}

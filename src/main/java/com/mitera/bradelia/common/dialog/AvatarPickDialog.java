/*
 * Adapts SelectPhotoDialog to the AvatarPickListener callback set. show wraps the caller's
 * listener in a SelectPhotoListener that forwards the cancel, camera, gallery and default-avatar
 * events one to one. setDefaultAvatarEnabled and setAlbumType only write state held by the parent
 * dialog.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;

/**
 * 头像/图片来源选择框：拍照、相册，可选默认头像；界面与 SelectPhotoDialog 相同
 */
public class AvatarPickDialog extends SelectPhotoDialog {

    public interface AvatarPickListener {
        void onCameraClickListener();

        void onGalleryClickListener();

        /** index 为默认头像序号，resId 为其图片资源 */
        default void onDefaultAvatarClickListener(int index, int resId) {
        }

        default void onCancelClickListener() {
        }
    }

    public AvatarPickDialog(Activity activity) {
        super(activity);
    }

    public void setDefaultAvatarEnabled(boolean enabled) {
        setShowDefaultOption(enabled);
    }

    /**
     * 1 只显示拍照，2 只显示相册，其他两者都显示
     */
    public void setAlbumType(int albumType) {
        // Stored in the parent's mode field exactly as given, with no range check here.
        mode = albumType;
    }

    public void show(final AvatarPickListener listener) {
        // Each override forwards to the matching listener method, so a caller may pass null and
        // simply show the dialog without handling any event.
        show(new SelectPhotoListener() {
            @Override
            public void onCancel() {
                if (listener != null) listener.onCancelClickListener();
            }

            @Override
            public void onCameraClick() {
                if (listener != null) listener.onCameraClickListener();
            }

            @Override
            public void onGalleryClick() {
                if (listener != null) listener.onGalleryClickListener();
            }

            @Override
            public void onDefaultAvatarSelected(int position, int resId) {
                if (listener != null) listener.onDefaultAvatarClickListener(position, resId);
            }
        });
    }
}

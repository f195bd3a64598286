/*
 * List item for choosing an avatar. It holds a tip, the current image as a URL or resource id, a
 * gender flag and a callback, and always has itemType 88.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import android.view.View;

/**
 * 牛人完善信息模块：选择头像（上传或选默认头像）
 */
public class GeekCompletionSelectAvatarEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * onPickAvatar receives the tapped view; onUploadDefaultAvatar receives the chosen default's
     * index and its image id.
     */
    public interface AvatarCallback {
        void onPickAvatar(View avatarView);

        void onUploadDefaultAvatar(int avatarIndex, int imageId);
    }

    public String tips;
    public String avatarUrl;
    public int avatarResId;
    public boolean isMale;
    /**
     * transient, so it is skipped by serialization and is null in any deserialized copy; callers
     * must set it again before the item is bound.
     */
    public transient AvatarCallback callback;

    public GeekCompletionSelectAvatarEntity(String tips, String avatarUrl, int avatarResId, boolean isMale, AvatarCallback callback) {
        super(88);
        this.tips = tips;
        this.avatarUrl = avatarUrl;
        this.avatarResId = avatarResId;
        this.isMale = isMale;
        this.callback = callback;
    }
}

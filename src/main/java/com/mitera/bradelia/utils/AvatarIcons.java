/*
 * Holds the avatar image resource IDs as arrays that other code can index into.
 */
package com.mitera.bradelia.utils;

import com.mitera.bradelia.R;

/**
 * 资源图片列表
 */
public class AvatarIcons {
    /**
     * Same IDs as the last four entries of AVATARS, so index 0 here equals AVATARS[12].
     */
    public final static int[] AVATARS_13_TO_16 = {R.mipmap.avatar_13,R.mipmap.avatar_14,R.mipmap.avatar_15,R.mipmap.avatar_16};
    /**
     * Same IDs as AVATARS entries 8 through 11, so index 0 here equals AVATARS[8].
     */
    public final static int[] AVATARS_9_TO_12 = {R.mipmap.avatar_9,R.mipmap.avatar_10,R.mipmap.avatar_11,R.mipmap.avatar_12};
    /**
     * Ordered so that AVATARS[i] is avatar number i + 1, with sixteen entries and valid indices 0
     * to 15.
     */
    public final static int[] AVATARS = {R.mipmap.avatar_1, R.mipmap.avatar_2, R.mipmap.avatar_3,
                                         R.mipmap.avatar_4, R.mipmap.avatar_5, R.mipmap.avatar_6,
                                         R.mipmap.avatar_7, R.mipmap.avatar_8, R.mipmap.avatar_9,
                                         R.mipmap.avatar_10,R.mipmap.avatar_11,R.mipmap.avatar_12,
                                         R.mipmap.avatar_13,R.mipmap.avatar_14,R.mipmap.avatar_15,
                                         R.mipmap.avatar_16};
}

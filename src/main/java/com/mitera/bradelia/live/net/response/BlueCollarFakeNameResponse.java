/*
 * Holds a fake type, a fake name and an avatar string; getAvatar parses the avatar into a Uri on
 * each call and returns null when the string is null.
 */
package com.mitera.bradelia.live.net.response;

import android.net.Uri;

import net.bradelia.base.HttpResponse;

/**
 * 蓝领直播间匿名发言用的化名与头像
 */
public class BlueCollarFakeNameResponse extends HttpResponse {

    /** 0 实名 1 匿名 */
    public int fakeType;
    public String fakeName;
    public String avatar;

    public String getFakeName() {
        return fakeName;
    }

    public Uri getAvatar() {
        return avatar == null ? null : Uri.parse(avatar);
    }
}

/*
 * Rejects picker items larger than a byte limit given at construction; a() returns
 * MimeType.ofAll(), so the check is not limited by MIME type.
 */
package com.mitera.bradelia.live.boss.reservation.activity.upload.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.a.a_2;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * 选择文件时限制大小
 */
public class FileSizeFilter extends a_2 {
    private final long maxBytes;

    public FileSizeFilter(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public Set<MimeType> a() {
        return MimeType.ofAll();
    }

    @Override
    public IncapableCause a(Context context, Item item) {
        // An item exactly at the limit passes; only strictly larger items are refused.
        if (item.size > maxBytes) {
            // The message rounds down to whole megabytes: 5,242,880 bytes gives 5M, while
            // 1,000,000 bytes gives 0M.
            return new IncapableCause(1, "文件大小不能超过" + (maxBytes / 1024 / 1024) + "M");
        }
        // Returning null accepts the item.
        return null;
    }
}

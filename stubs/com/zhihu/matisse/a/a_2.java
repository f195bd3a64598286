package com.zhihu.matisse.a;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Stand-in for the matisse photo picker (a customised fork not served by a registry):
 * a filter run on each picked item; a() names the types it applies to, a(Context, Item) returns
 * why an item is refused, or null.
 */
public abstract class a_2 {

    public abstract Set<MimeType> a();

    public abstract IncapableCause a(Context context, Item item);

    /** whether this filter applies to the item's type */
    protected boolean b(Context context, Item item) {
        for (MimeType type : a()) {
            if (type.getMimeTypeName().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}

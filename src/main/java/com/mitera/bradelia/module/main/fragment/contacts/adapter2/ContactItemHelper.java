/*
 * Holder for the BottomBinder callback, which receives a row's view, its contact and an isLatest
 * flag.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter2;

import android.view.View;

import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * 联系人列表条目的辅助接口
 */
public class ContactItemHelper {

    /**
     * 给组内条目绑定底部附加视图（如置顶组末尾的展开/收起）
     */
    public interface BottomBinder {
        void bind(boolean isLatest, View convertView, ContactBean contactBean);
    }
}

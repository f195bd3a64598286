/*
 * A pickable contact with its selection flag. It remembers the MemberAdapter showing it, so
 * notifyMemberChanged can redraw just its own row.
 */
package com.mitera.bradelia.module.group.bean;

import com.mitera.bradelia.module.group.adapter.MemberAdapter;

import java.io.Serializable;

/**
 * 可选为群成员的联系人
 */
public class SelectableMember implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String name;
    public String avatarUrl;
    // 姓名首字母, 字母索引定位用
    public String prefix;
    public int certification;
    public boolean isSelected;

    /**
     * Transient, so a deserialized copy has no adapter, and notifyMemberChanged does nothing until
     * referAdapter is called again.
     */
    private transient MemberAdapter adapter;

    public boolean isCertificate() {
        return certification == 1;
    }

    public void referAdapter(MemberAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 选中状态变化后刷新所在的列表项
     */
    public void notifyMemberChanged() {
        if (adapter != null) {
            int index = adapter.indexOfMember(this);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
        }
    }
}

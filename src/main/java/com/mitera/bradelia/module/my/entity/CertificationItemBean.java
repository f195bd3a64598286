/*
 * Tree node for a certification choice. A node with no children is a leaf whose checked flag
 * counts, and getSelectedCount adds up checked leaves recursively.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class CertificationItemBean extends BaseEntity {

    public String name;
    public int type;
    public boolean isChecked;
    public List<CertificationItemBean> subList;
    public String parentName;

    public boolean isLeafNode() {
        return LList.isEmpty(subList);
    }

    /**
     * The checked flag on an inner node is ignored. For example, a parent with two leaves, one of
     * them checked, returns 1 whatever its own isChecked is.
     */
    public int getSelectedCount() {
        if (isLeafNode()) {
            return isChecked ? 1 : 0;
        } else {
            int count = 0;
            for (CertificationItemBean subItem : subList) {
                count += subItem.getSelectedCount();
            }
            return count;
        }
    }

    public @interface Type {
        int SYSTEM = 0;
        int CUSTOM = 1;
    }
}

/*
 * Wraps topic beans as a list entry of item type 4, the code passed to the base constructor and
 * returned by getItemType.
 */
package com.mitera.bradelia.module.main.entity.brand;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.CompanyTopicBean;

public class ListTopicEntity extends ListItemBaseEntity {
    private static final long serialVersionUID = 1183366301709957698L;
    /**
     * The constructor overwrites this empty default with its argument, even a null one.
     */
    public List<CompanyTopicBean> topicList = new ArrayList<>();

    public ListTopicEntity(List<CompanyTopicBean> topicList) {
        super(4);
        this.topicList = topicList;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}

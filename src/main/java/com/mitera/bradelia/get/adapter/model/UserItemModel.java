/*
 * User list entry with view type 0, holding a user bean and four counts that start at zero.
 */
package com.mitera.bradelia.get.adapter.model;

import net.bradelia.api.bean.user.GetUserBean;

public class UserItemModel extends ItemTypeModel {
    public GetUserBean user;
    public long likeCount;
    public long shareCount;
    public long commentCount;
    public long viewCount;

    public UserItemModel() {
        super(0);
    }
}

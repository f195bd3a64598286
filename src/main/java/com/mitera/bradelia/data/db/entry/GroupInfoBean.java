package com.mitera.bradelia.data.db.entry;

import java.io.Serializable;

/**
 * 群聊信息
 */
public class GroupInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
}

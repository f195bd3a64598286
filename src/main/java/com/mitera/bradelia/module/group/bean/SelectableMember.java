package com.mitera.bradelia.module.group.bean;

import java.io.Serializable;

/**
 * 可选为群成员的联系人
 */
public class SelectableMember implements Serializable {
    private static final long serialVersionUID = 1L;
}

/*
 * Serializable holder of the fields needed to buy or use an item. The fixed serialVersionUID keeps
 * stored forms readable as long as the fields stay compatible.
 */
package com.mitera.bradelia.module.block.entity;

import java.io.Serializable;

/**
 * 道具购买/使用参数。itemSelection：1 选择职位后使用，2 直接使用；source：1 普通，2 来自搜索。
 */
public class ItemParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public long itemId;
    public long tsItem;
    public String secretUserId;
    public String securityId;
    public String lid;
    public long jobId;
    public int itemSelection;
    public int source;
    public String itemPaySourceEntrance;
}

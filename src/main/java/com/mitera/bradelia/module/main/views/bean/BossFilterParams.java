package com.mitera.bradelia.module.main.views.bean;

import net.bradelia.api.bean.ServerScreenMemory;

import java.io.Serializable;

/**
 * 打开 Boss 筛选页时带过去的参数（随 Intent 传递）
 */
public class BossFilterParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isPartTimeJob;
    public ServerScreenMemory serverScreenMemory;
    public int currentSelectBeanCount;
}

package com.mitera.bradelia.module.main.entity;

/**
 * 带时间的列表项，按 getTimeDate() 排序
 */
public interface TimeLine {
    long getTimeDate();
}

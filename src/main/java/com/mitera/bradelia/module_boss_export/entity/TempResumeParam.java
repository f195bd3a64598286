/*
 * Serializable bundle of ids and list state for one resume card, with public fields: numbers start
 * at 0, strings at null and hasMoreData at false until set.
 */
package com.mitera.bradelia.module_boss_export.entity;

import java.io.Serializable;

/**
 * 打开简历翻页时当前这张卡片的参数；tag 标识来源列表，hasMoreData 表示列表还能加载更多
 */
public class TempResumeParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public long jobId;
    public long expectId;
    public String securityId;
    public int from;
    public String tag;
    public boolean hasMoreData;
}

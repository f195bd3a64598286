/*
 * Joins the adapter's job click listener with isPreview so one object answers both for the hiring
 * position list.
 */
package com.mitera.bradelia.module.boss.callback;

import com.mitera.bradelia.module.boss.adapter.HiringPositionAdapter;

/**
 * 在招职位列表的回调：点击职位；预览模式时列表取预览数据
 */
public interface HiringPositionCallback extends HiringPositionAdapter.JobClickListener {
    boolean isPreview();
}

/*
 * Wraps the homepage basic info response as one list item so the story header can be drawn from
 * it.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import net.bradelia.api.BossHomepageBasicInfoResponse;

/**
 * 主页头部（Boss 故事）：主页基本资料
 */
public class BossStoryItemModel implements ListItemModel {
    public final BossHomepageBasicInfoResponse response;

    public BossStoryItemModel(BossHomepageBasicInfoResponse response) {
        this.response = response;
    }
}

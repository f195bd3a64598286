/*
 * Wraps one server job bean as a ListItemModel, so it can sit in lists built from such entries.
 */
package com.mitera.bradelia.module.boss.model;

import com.mitera.bradelia.common.adapter.ListItemModel;

import net.bradelia.api.bean.ServerJobItemBean;

public class HiringPositionItemModel implements ListItemModel {

    public final ServerJobItemBean job;

    public HiringPositionItemModel(ServerJobItemBean job) {
        this.job = job;
    }
}

package com.mitera.bradelia.module.main.views;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 留学频道带红点的标签容器
 */
public class StudyAbroadTitleView extends BadgePagerTitleView {

    public StudyAbroadTitleView(Context context) {
        super(context);
    }
}

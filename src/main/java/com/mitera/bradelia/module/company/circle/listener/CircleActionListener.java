package com.mitera.bradelia.module.company.circle.listener;

import com.mitera.bradelia.module.imageviewer.Image;

import java.util.List;

/**
 * 各种对动态的操作
 */
public interface CircleActionListener {

    /**
     * 动态的点击事件
     */
    void onDynamicClick(String topicId, int source, boolean needShowAll);

    /**
     * 发布动态
     */
    void onPostClick(int mBrandId);

    /**
     * 图片列表的点击事件
     */
    void onImagesClick(List<Image> images, int position);


    /**
     * 话题的点击事件
     */
    void onThemeClick(long brandId);

    /**
     * 问题的点击事件
     */
    void onQuestionClick(String topicId);

    /**
     * 详情的点击事件
     */
    void onAnswerClick(String answerId);

}

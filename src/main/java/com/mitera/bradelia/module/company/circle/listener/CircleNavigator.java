/*
 * Implements CircleActionListener by turning each action into a screen launch from the stored
 * Activity. Detail, theme, question and answer clicks start their activities with the given id.
 * Posting opens the boss or the geek post screen depending on UserManager.isBoss. The geek screen
 * needs the id set through setUserId beforehand, otherwise it receives 0. Image clicks open the
 * previewer at the chosen index.
 */
package com.mitera.bradelia.module.company.circle.listener;

import android.app.Activity;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.answer.AnswerDetailActivity718;
import com.mitera.bradelia.module.company.circle.BossCirclePostActivity;
import com.mitera.bradelia.module.company.circle.CircleDynamicDetailActivity;
import com.mitera.bradelia.module.company.question.GeekCircleAskPostActivity;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.module.company.question.ThemeContentActivity;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区中"动态"的统一导航
 */
public class CircleNavigator implements CircleActionListener {
    private Activity activity;
    /**
     * Stays 0 until setUserId is called, and only the geek posting path reads it.
     */
    private long userId;

    public CircleNavigator(Activity activity) {
        this.activity = activity;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void onDynamicClick(String topicId, int source, boolean needShowAll) {
        CircleDynamicDetailActivity.start(activity, topicId, source, needShowAll, 500);
    }

    @Override
    public void onThemeClick(long brandId) {
        ThemeContentActivity.start(activity, brandId);
    }

    @Override
    public void onQuestionClick(String topicId) {
        // Opens the question with source 1, while MessageNotifyAdapter opens topics with source 4.
        QuestionDetailActivity.launchWithTopic(activity, topicId, 1);
    }

    @Override
    public void onAnswerClick(String answerId) {
        // Concatenation turns the id into a String, and a null id becomes the text "null".
        AnswerDetailActivity718.start(activity, "" + answerId);
    }

    @Override
    public void onPostClick(int mBrandId) {
        //发布动态
        if (UserManager.isBoss()) {
            BossCirclePostActivity.start(activity, 900);
        } else {
            // The geek post screen gets the user id as a string, along with an empty string and an
            // empty list.
            GeekCircleAskPostActivity.start(activity, "" + userId, mBrandId, "", new ArrayList<String>());
        }
    }

    /**
     * 查看大图
     *
     * @param images   图片列表
     * @param position 选中图片位置
     */
    @Override
    public void onImagesClick(List<Image> images, int position) {
        // Copies the images into a new ArrayList. A null list throws NullPointerException here.
        ArrayList<Image> list = new ArrayList<>(images);
        // Turns on the page indicator and passes the chosen position through ExtraParams.
        ImagePreviewActivity.start(activity, ImagePreviewBuilder
                .with(activity)
                .enableIndicator(true)
                .images(list)
                .setFlag(true)
                .setExtraParams(new ExtraParams(position, null))
                .build());
    }
}

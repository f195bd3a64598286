/*
 * Carries the content of a post-interview medal card, a picture, two titles and two labelled
 * button links, and opens NewMedalActivity with it. The constructor sets every field, and handler
 * starts the screen with the bean as its DATA_ENTITY extra.
 */
package com.mitera.bradelia.module.interview.entity;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.interview.NewMedalActivity;

import java.io.Serializable;

/**
 * 面试后的勋章/投诉卡片: 图、标题与两个按钮
 */
public class InterviewComplainCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public int role;
    public long friendId;
    public String picUrl;
    public String title;
    public String subTitle;
    public int medalMsgFlag;
    public String cancelText;
    public String cancelUrl;
    public String clickText;
    public String clickUrl;

    /**
     * Arguments are assigned one to one in declaration order, so strings of the same type passed
     * in the wrong order still compile but land in the wrong fields.
     */
    public InterviewComplainCardBean(long uid, int role, long friendId, String picUrl, String title, String subTitle,
                                     int medalMsgFlag, String cancelText, String cancelUrl, String clickText, String clickUrl) {
        this.uid = uid;
        this.role = role;
        this.friendId = friendId;
        this.picUrl = picUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.medalMsgFlag = medalMsgFlag;
        this.cancelText = cancelText;
        this.cancelUrl = cancelUrl;
        this.clickText = clickText;
        this.clickUrl = clickUrl;
    }

    /**
     * 弹出卡片页
     */
    public static void handler(InterviewComplainCardBean bean) {
        Context context = App.get().getApplicationContext();
        Intent intent = new Intent(context, NewMedalActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, bean);
        // The application context is not an Activity, so the start needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

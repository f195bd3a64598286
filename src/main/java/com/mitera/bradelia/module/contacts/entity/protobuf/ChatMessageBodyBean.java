/*
 * Message body in which type and templateId select the content and one typed field per kind holds
 * it. Bodies built by ChatBeanFactory set only the field for their type: 1 sets text, 2 sets
 * sound, 3 sets image, 4 sets action and 20 sets gifImageBean. MessageBean keeps the same kinds of
 * payload as its own fields.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.module.contacts.entity.ChatShareBean;
import com.mitera.bradelia.module.contacts.entity.InterviewShare;

import java.io.Serializable;
import java.util.List;

/**
 * 消息体: type 决定用哪一个内容
 */
public class ChatMessageBodyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public int templateId;
    public String title;
    public String text;
    public ChatAtBean atBean;
    public ChatSoundBean sound;
    public ChatImageBean image;
    public ChatActionBean action;
    public ChatArticleBean article;
    public List<ChatArticleBean> articleList;
    public ChatNotifyBean notify;
    public ChatDialogBean dialog;
    public ChatJobBean job;
    public ChatResumeBean resume;
    public ChatRedEnvelopeBean redEnvelope;
    public ChatHyperLinkBean hyperLinkBean;
    public ChatVideoBean videoBean;
    public ChatInterviewBean interviewBean;
    public ChatJobShareBean jobShareBean;
    public ChatResumeShareBean resumeShareBean;
    public ChatGifImageBean gifImageBean;
    public ChatShareBean chatShareBean;
    public InterviewShare interviewShare;
    public ChatOrderBean orderBean;
    public ChatFlingListBean flingList;
    public ChatGradeCardBean gradeCardBean;
    public ChatFrameBean frameBean;

    /**
     * 对方发来的可开启沟通的消息 (文字、语音、图片)
     */
    public boolean isFirstMessage() {
        // Types 1, 2 and 3 are the text, sound and image bodies that ChatBeanFactory builds; any
        // other type, such as 4 for actions or 20 for stickers, returns false.
        return type == 1 || type == 2 || type == 3;
    }
}

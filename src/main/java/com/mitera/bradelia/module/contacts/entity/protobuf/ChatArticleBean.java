/*
 * Serializable holder for an article message, with display text, image, link, template id, two
 * HighLight lists and a timeout, and no logic. One sits in ChatMessageBodyBean.article, and
 * several can sit in articleList.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.module.contacts.entity.HighLight;

import java.io.Serializable;
import java.util.List;

/**
 * 图文消息
 */
public class ChatArticleBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String description;
    public String photoUrl;
    public String url;
    public int templateId;
    public String buttonText;
    public String statisticParameters;
    public List<HighLight> highLightList;
    public List<HighLight> dimParts;
    public String subTitle;
    public long timeout;
    public String extend;
}

package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 社区信息流的一条内容（问答、动态、知识点、卡片等，按 contentType 区分）
 */
public class GetFeed implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final GetFeed EMPTY = new GetFeed();

    public String topicTips;
    public int topicTipsType;
    public int isHighQuality;
    public String searchKey;

    private int contentType;
    private String contentId;
    private String lid;
    private String questionId;
    private String cardId;
    private String cardName;
    private String topicId;
    private String topicName;
    private int isTop;
    private int isShowed;
    private int isInterest;
    private int isSelf;
    private boolean showMore;
    private String sourceSymbol;
    private String brandId;
    private int collected;
    private int liked;
    private int likeCount;
    private String operateButtonUrl;
    private String operationButtionTip;
    private String operationProtocol;
    private int isMarkdown;
    private String content;
    private String moreText;
    private String linkText;
    private String linkUrl;
    private String questionTitle;
    private String titleTag;
    private int peopleCount;
    private String questionDesc;
    private long getRecordId;
    private QuestionInfoBean questionInfo;

    public int getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getLid() {
        return lid;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getIsShowed() {
        return isShowed;
    }

    public int getIsInterest() {
        return isInterest;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public String getSourceSymbol() {
        return sourceSymbol;
    }

    public String getBrandId() {
        return brandId;
    }

    public int getCollected() {
        return collected;
    }

    public int getLiked() {
        return liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getOperateButtonUrl() {
        return operateButtonUrl;
    }

    public String getOperationButtionTip() {
        return operationButtionTip;
    }

    public String getOperationProtocol() {
        return operationProtocol;
    }

    public int getIsMarkdown() {
        return isMarkdown;
    }

    public String getContent() {
        return content;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getTitleTag() {
        return titleTag;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public long getGetRecordId() {
        return getRecordId;
    }

    public QuestionInfoBean getQuestionInfo() {
        return questionInfo;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setIsShowed(int isShowed) {
        this.isShowed = isShowed;
    }

    public void setIsInterest(int isInterest) {
        this.isInterest = isInterest;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setOperationButtionTip(String operationButtionTip) {
        this.operationButtionTip = operationButtionTip;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public void setTopicTips(String topicTips) {
        this.topicTips = topicTips;
    }

    public void setTopicTipsType(int topicTipsType) {
        this.topicTipsType = topicTipsType;
    }
}

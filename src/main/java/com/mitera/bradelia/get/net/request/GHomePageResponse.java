/*
 * Holds the home page result delivered to GHomePageRequest's callback, as private fields behind
 * getter and setter pairs. Several accessor names differ from the fields they touch, so map data
 * by reading the method bodies rather than the names.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.PostUserInfoBean;

import net.bradelia.base.HttpResponse;

public class GHomePageResponse extends HttpResponse {
    private static final long serialVersionUID = -7396053114543168595L;

    /**
     * Nested bean with the user's profile data; it is null until set, because no default is given.
     */
    private PostUserInfoBean userInfo;
    private long likeCount;
    private long highQualityCount;
    private long getCount;
    private int newQuestionCount;
    private String securityId;
    private String backGroundImg;
    private long expectJobId;
    private boolean showResume;
    /**
     * showAskBtn and isAskMaxTime are ints rather than booleans, and each is 0 when never set.
     */
    private int showAskBtn;
    private int isAskMaxTime;

    public PostUserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PostUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Reads highQualityCount despite the different spelling; setHigQualityCount is its only
     * writer.
     */
    public long getHigQualityCount() {
        return highQualityCount;
    }

    public void setHigQualityCount(long HigQualityCount) {
        this.highQualityCount = HigQualityCount;
    }

    /**
     * Returns the getCount field, not likeCount; this method and setLikeCogetCountunt are its only
     * accessors.
     */
    public long getLikeCogetCountunt() {
        return getCount;
    }

    public void setLikeCogetCountunt(long LikeCogetCountunt) {
        this.getCount = LikeCogetCountunt;
    }

    public int getNewQuestionCount() {
        return newQuestionCount;
    }

    /**
     * Writes newQuestionCount; the parameter name getMethodCount does not refer to any other
     * field.
     */
    public void setNewQuestionCount(int getMethodCount) {
        this.newQuestionCount = getMethodCount;
    }

    public String getSecurityId() {
        return securityId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public String getBackGroundImg() {
        return backGroundImg;
    }

    public void setBackGroundImg(String backGroundImg) {
        this.backGroundImg = backGroundImg;
    }

    public long getExpectJobId() {
        return expectJobId;
    }

    public void setExpectJobId(long expectJobId) {
        this.expectJobId = expectJobId;
    }

    public boolean isShowResume() {
        return showResume;
    }

    public void setShowResume(boolean showResume) {
        this.showResume = showResume;
    }

    public int getShowAskBtn() {
        return showAskBtn;
    }

    public void setShowAskBtn(int showAskBtn) {
        this.showAskBtn = showAskBtn;
    }

    public int getIsAskMaxTime() {
        return isAskMaxTime;
    }

    public void setIsAskMaxTime(int isAskMaxTime) {
        this.isAskMaxTime = isAskMaxTime;
    }
}

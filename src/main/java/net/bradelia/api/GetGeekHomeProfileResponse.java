/*
 * Profile header model returned by the home profile GET, made of plain public fields filled from
 * JSON. Each field has a getter and setter pair except securityId, expectJobId, showMyTrendTv and
 * openProfile, which have none. Implementing ListItemModel makes it usable wherever that adapter
 * interface is expected, and Serializable lets it pass through Java serialization.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.common.adapter.ListItemModel;

import java.io.Serializable;

import net.bradelia.base.HttpResponse;

public class GetGeekHomeProfileResponse extends HttpResponse implements ListItemModel, Serializable {

    /**
     * Kept as an opaque string; it has no accessor, so callers read the field directly.
     */
    public String securityId; //加密的用户id

    public int expectJobId; //工作期望id

    public String expectJobName; //工作期望名

    public int geekId; //牛人id

    public String nickname; //牛人名称

    public int gender; //性别

    public String geekTitle; // 牛人角色

    public String signIntroduce; //个性签名

    public String personalityLabels; //职业标签

    public String backgroundImg; //背景图

    public String large; //大头像

    public String tiny; //小头像

    /**
     * Primitive, so it reads as 0 when the response omits it.
     */
    public int viewNumber; // 浏览数

    /**
     * Primitive, so a missing key reads as false rather than null.
     */
    public boolean perfect; // 简历是否完善

    @Expose //是否显示我的动态标签
    public boolean showMyTrendTv;
    /**
     * Also lacks an accessor; false unless the payload sets it.
     */
    public boolean openProfile;


    public String getExpectJobName() {
        return expectJobName;
    }

    public void setExpectJobName(String expectJobName) {
        this.expectJobName = expectJobName;
    }

    public int getGeekId() {
        return geekId;
    }

    public void setGeekId(int geekId) {
        this.geekId = geekId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGeekTitle() {
        return geekTitle;
    }

    public void setGeekTitle(String geekTitle) {
        this.geekTitle = geekTitle;
    }

    public String getSignIntroduce() {
        return signIntroduce;
    }

    public void setSignIntroduce(String signIntroduce) {
        this.signIntroduce = signIntroduce;
    }

    public String getPersonalityLabels() {
        return personalityLabels;
    }

    public void setPersonalityLabels(String personalityLabels) {
        this.personalityLabels = personalityLabels;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getTiny() {
        return tiny;
    }

    public void setTiny(String tiny) {
        this.tiny = tiny;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    public boolean isPerfect() {
        return perfect;
    }

    public void setPerfect(boolean perfect) {
        this.perfect = perfect;
    }
}

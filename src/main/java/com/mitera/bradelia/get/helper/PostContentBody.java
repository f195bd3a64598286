/*
 * Carries the fields submitted when publishing content. obj() starts a chain, each setter stores
 * its value and returns the same instance, and the getters read the values back. Nothing is
 * validated, and any field never set stays null.
 */
package com.mitera.bradelia.get.helper;

/**
 * 发布内容时提交的字段，由 obj() 开始逐项设置
 */
public class PostContentBody {
    private String topicId;
    private String title;
    private String content;
    private String contentDescBackup;
    private String picUrls;
    private String lid;
    private String isReal;
    private String courseId;
    private String sourceSymbol;
    private String questionType;
    private String expectIdV1;
    private String expectIdV2;
    private String expectIdV3;
    private String expectNameV1;
    private String expectNameV2;
    private String expectNameV3;
    private String leftOption;
    private String rightOption;

    /**
     * A static factory that lets the whole body be built in one expression, for example
     * PostContentBody.obj().setTitle(t).setContent(c).setPicUrls(u).
     */
    public static PostContentBody obj() {
        return new PostContentBody();
    }

    /**
     * Every setter follows this pattern: it stores the argument as given, including null, and
     * returns this; calling one twice keeps the last value.
     */
    public PostContentBody setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public PostContentBody setTitle(String title) {
        this.title = title;
        return this;
    }

    public PostContentBody setContent(String content) {
        this.content = content;
        return this;
    }

    public PostContentBody setContentDescBackup(String contentDescBackup) {
        this.contentDescBackup = contentDescBackup;
        return this;
    }

    /**
     * Held as one string, so several pictures go in as a single joined value such as the
     * comma-separated list ImageUploadTask.onSuccess delivers.
     */
    public PostContentBody setPicUrls(String picUrls) {
        this.picUrls = picUrls;
        return this;
    }

    public PostContentBody setLid(String lid) {
        this.lid = lid;
        return this;
    }

    /**
     * Held as a String here, while SaveUserInfoBody carries its real-name flag as an int.
     */
    public PostContentBody setIsReal(String isReal) {
        this.isReal = isReal;
        return this;
    }

    public PostContentBody setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public PostContentBody setSourceSymbol(String sourceSymbol) {
        this.sourceSymbol = sourceSymbol;
        return this;
    }

    public PostContentBody setQuestionType(String questionType) {
        this.questionType = questionType;
        return this;
    }

    /**
     * The three expect slots, V1 to V3, pair with the three name setters below, but each field is
     * stored on its own and nothing keeps ids and names in step.
     */
    public PostContentBody setExpectIdV1(String expectIdV1) {
        this.expectIdV1 = expectIdV1;
        return this;
    }

    public PostContentBody setExpectIdV2(String expectIdV2) {
        this.expectIdV2 = expectIdV2;
        return this;
    }

    public PostContentBody setExpectIdV3(String expectIdV3) {
        this.expectIdV3 = expectIdV3;
        return this;
    }

    public PostContentBody setExpectNameV1(String expectNameV1) {
        this.expectNameV1 = expectNameV1;
        return this;
    }

    public PostContentBody setExpectNameV2(String expectNameV2) {
        this.expectNameV2 = expectNameV2;
        return this;
    }

    public PostContentBody setExpectNameV3(String expectNameV3) {
        this.expectNameV3 = expectNameV3;
        return this;
    }

    /**
     * The left and right options form a pair set by two separate calls, so one can be set without
     * the other.
     */
    public PostContentBody setLeftOption(String leftOption) {
        this.leftOption = leftOption;
        return this;
    }

    public PostContentBody setRightOption(String rightOption) {
        this.rightOption = rightOption;
        return this;
    }

    /**
     * Each getter returns exactly what the matching setter stored, or null if that setter was
     * never called.
     */
    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContentDescBackup() {
        return contentDescBackup;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public String getLid() {
        return lid;
    }

    public String getIsReal() {
        return isReal;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSourceSymbol() {
        return sourceSymbol;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getExpectIdV1() {
        return expectIdV1;
    }

    public String getExpectIdV2() {
        return expectIdV2;
    }

    public String getExpectIdV3() {
        return expectIdV3;
    }

    public String getExpectNameV1() {
        return expectNameV1;
    }

    public String getExpectNameV2() {
        return expectNameV2;
    }

    public String getExpectNameV3() {
        return expectNameV3;
    }

    public String getLeftOption() {
        return leftOption;
    }

    public String getRightOption() {
        return rightOption;
    }
}

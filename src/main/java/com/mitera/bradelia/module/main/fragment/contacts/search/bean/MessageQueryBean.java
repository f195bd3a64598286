/*
 * Plain data holder for one chat message matched by content: sender details, message id, text,
 * time and relatedCount. Its nested Builder fills a single instance through chained setters and
 * returns that instance from build.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.bean;

/**
 * 联系人搜索：按聊天内容命中的消息（relatedCount 为同一联系人命中的条数）
 */
public class MessageQueryBean {
    public long friendId;
    public String friendDefaultAvatar;
    public String friendName;
    public String bossJobPosition;
    public long mid;
    public String text;
    public long time;
    /**
     * relatedCount is only whatever the caller passes to the Builder. Nothing here counts matches,
     * and it stays 0 when unset.
     */
    public int relatedCount;
    public String securityId;
    public int friendSource;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Every setter writes into this one bean and returns the Builder for chaining. build hands
         * back the bean itself, so later setter calls, or a second build, act on the object
         * already returned.
         */
        private final MessageQueryBean bean = new MessageQueryBean();

        public Builder friendId(long friendId) {
            bean.friendId = friendId;
            return this;
        }

        public Builder friendDefaultAvatar(String friendDefaultAvatar) {
            bean.friendDefaultAvatar = friendDefaultAvatar;
            return this;
        }

        public Builder friendName(String friendName) {
            bean.friendName = friendName;
            return this;
        }

        public Builder bossJobPosition(String bossJobPosition) {
            bean.bossJobPosition = bossJobPosition;
            return this;
        }

        public Builder mid(long mid) {
            bean.mid = mid;
            return this;
        }

        public Builder text(String text) {
            bean.text = text;
            return this;
        }

        public Builder time(long time) {
            bean.time = time;
            return this;
        }

        public Builder relatedCount(int relatedCount) {
            bean.relatedCount = relatedCount;
            return this;
        }

        public Builder securityId(String securityId) {
            bean.securityId = securityId;
            return this;
        }

        public Builder friendSource(int friendSource) {
            bean.friendSource = friendSource;
            return this;
        }

        public MessageQueryBean build() {
            return bean;
        }
    }
}

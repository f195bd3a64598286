/*
 * Read-only server record of one feed entry, with its author and linked job as nested beans. Only
 * media, coverUrl, isLike and likeCount have setters, so these are the only fields that can change
 * after the object is filled; every other value stays as deserialized.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;

/**
 * 动态（服务端数据）。mediaType：1 图片，2 视频，3 链接；链接动态的 media 即要打开的地址。
 * checkStatus 为 2、3 时动态在审核中或未通过。indentity：0 牛人，1 招聘者（服务端字段名如此）。
 */
public class Feed implements Serializable {
    private static final long serialVersionUID = 1L;

    private long feedId;
    private int indentity;
    private UserInfoBean userInfo;
    private long topicId;
    private String topicName;
    private String feedDesc;
    private int mediaType;
    /**
     * Comma-separated thumbnails; TrendImagesItemModel splits this and media and pairs them by
     * index, so both must keep the same order.
     */
    private String tinyMedia;
    /**
     * Holds one address or a comma-separated list, depending on mediaType; setMedia replaces the
     * whole string.
     */
    private String media;
    private String coverUrl;
    private String linkTitle;
    private String linkIcon;
    private long addTime;
    private int isLike;
    private int likeCount;
    private int commentCount;
    private int checkStatus;
    private String expectJobName;
    private long expectJobId;
    private JobBean job;

    public long getFeedId() {
        return feedId;
    }

    public int getIndentity() {
        return indentity;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getFeedDesc() {
        return feedDesc;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTinyMedia() {
        return tinyMedia;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * setIsLike and setLikeCount are independent, so code changing the like state must update both
     * to keep the count consistent with it.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getExpectJobName() {
        return expectJobName;
    }

    public long getExpectJobId() {
        return expectJobId;
    }

    public JobBean getJob() {
        return job;
    }

    /**
     * Author shown on the entry, read-only like the outer record; its identity field is separate
     * from the feed-level indentity.
     */
    public static class UserInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long userId;
        private int identity;
        private String userName;
        private String tinyPhoto;
        private String title;
        private String brand;
        private String securityId;

        public long getUserId() {
            return userId;
        }

        public int getIdentity() {
            return identity;
        }

        public String getUserName() {
            return userName;
        }

        public String getTinyPhoto() {
            return tinyPhoto;
        }

        public String getTitle() {
            return title;
        }

        public String getBrand() {
            return brand;
        }

        public String getSecurityId() {
            return securityId;
        }
    }

    /**
     * Job attached to the entry; getJob returns null when none was deserialized, since the field
     * has no initializer.
     */
    public static class JobBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long jobId;
        private String jobName;
        private String securityId;

        public long getJobId() {
            return jobId;
        }

        public String getJobName() {
            return jobName;
        }

        public String getSecurityId() {
            return securityId;
        }
    }
}

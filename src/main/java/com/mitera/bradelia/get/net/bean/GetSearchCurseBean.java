/*
 * Serializable course search hit. The course name and each resource line carry their own text plus
 * HighLight ranges, read through getters in the nested types, while the top-level fields are
 * public. The nested UserInfo keeps its own resourceCount, separate from the course's
 * resourceCount.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果：课程
 */
public class GetSearchCurseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String courseId;
    public String lid;
    public String coverUrl;
    public int courseType; // 0 音频，其他视频
    public int chargeType; // 0 免费，1 直豆，2 限时免费
    public int price;
    public int resourceCount;
    /**
     * An object holding text and highlight ranges, not a plain string.
     */
    public CourseName courseName;
    /**
     * Uses the nested UserInfo, not PostUserInfoBean, so it holds only a nickname and a count.
     */
    public UserInfo postUserInfo;
    public List<ResourceList> resourceList;

    public static class CourseName implements Serializable {
        private static final long serialVersionUID = 1L;

        private String content;
        private List<HighLight> highlight;

        public String getContent() {
            return content;
        }

        public List<HighLight> getHighlight() {
            return highlight;
        }
    }

    public static class UserInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private int resourceCount;

        public String getNickname() {
            return nickname;
        }

        public int getResourceCount() {
            return resourceCount;
        }
    }

    /**
     * One line under a course hit; unlike CourseName it also carries the isChapter flag, whose
     * codes are not declared here.
     */
    public static class ResourceList implements Serializable {
        private static final long serialVersionUID = 1L;

        private String content;
        private List<HighLight> highlight;
        private int isChapter;

        public String getContent() {
            return content;
        }

        public List<HighLight> getHighlight() {
            return highlight;
        }

        public int getIsChapter() {
            return isChapter;
        }
    }
}

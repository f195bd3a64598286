/*
 * Holds one brand feed post: its text, comment and like counts, an optional job card, its pictures
 * and its poster. Each field has a getter, and expand is the only field with a setter, so it is
 * the one value meant to change after the object is built. PicListBean.convert turns the picture
 * list into Image objects from the image viewer module.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.imageviewer.Image;
import java.util.ArrayList;
import java.util.List;

public class BrandFeedListBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int commentNum;
    public String content;
    public ContentJobInfoBean contentJobInfo;
    /**
     * Starts false, Java's default for boolean fields, until setExpand or loaded data changes it.
     */
    public boolean expand;
    public String formId;
    public int likeCount;
    /**
     * May be null or contain null entries; PicListBean.convert handles both cases.
     */
    public List<PicListBean> picList;
    public PostUserInfoBean postUserInfo;

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public ContentJobInfoBean getContentJobInfo() {
        return contentJobInfo;
    }

    public String getFormId() {
        return formId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public PostUserInfoBean getPostUserInfo() {
        return postUserInfo;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Job card attached to the post: boss and job ids, location, degree, experience, salary text
     * and securityId, each read through a getter.
     */
    public static class ContentJobInfoBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public long bossId;
        public String businessName;
        public String cityName;
        public String degreeName;
        public String district;
        public String experienceName;
        public long jobId;
        public String jobName;
        public String salaryDesc;
        public String securityId;

        public long getBossId() {
            return bossId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDegreeName() {
            return degreeName;
        }

        public String getDistrict() {
            return district;
        }

        public String getExperienceName() {
            return experienceName;
        }

        public long getJobId() {
            return jobId;
        }

        public String getJobName() {
            return jobName;
        }

        public String getSalaryDesc() {
            return salaryDesc;
        }

        public String getSecurityId() {
            return securityId;
        }
    }

    /**
     * Poster details, avatar, nickname and title, each read through a getter.
     */
    public static class PostUserInfoBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public String avatar;
        public String nickname;
        public String title;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One picture of the post, holding only its url string.
     */
    public static class PicListBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public String url;

        /**
         * Returns a new list on every call and never null: a null list gives an empty result and
         * null entries are skipped, so [a, null, b] yields two Images. A pic whose url is null is
         * still passed to Image.
         */
        public static ArrayList<Image> convert(List<PicListBean> pics) {
            ArrayList<Image> images = new ArrayList<>();
            if (pics != null) {
                for (PicListBean pic : pics) {
                    if (pic != null) images.add(new Image(pic.url));
                }
            }
            return images;
        }
    }
}

/*
 * One content entry for a list: author name, title and avatar, hire date, body sections as
 * ContentBean, pictures, tags, counters and permission flags. Every field has a getter, and only
 * like and likeCount have setters.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ContentListBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<ContentBean> content;
    public boolean deletePermit;
    public boolean editPermit;
    public String forwardUrl;
    public String headPic;
    public String hireDate;
    public int id;
    /**
     * setLike and setLikeCount are independent of each other, so a caller that toggles like must
     * adjust likeCount itself.
     */
    public boolean like;
    public int likeCount;
    /**
     * A single string, unlike the list-typed content and tags fields, so any splitting happens
     * outside this class.
     */
    public String pics;
    public int seeCount;
    public int status;
    public List<Integer> tags;
    public String title;
    public String userName;
    public String userTitle;

    public List<ContentBean> getContent() {
        return content;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getHireDate() {
        return hireDate;
    }

    public int getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getPics() {
        return pics;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public int getStatus() {
        return status;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTitle() {
        return userTitle;
    }

    /**
     * Both permission flags come only from the loaded data; neither has a setter.
     */
    public boolean isDeletePermit() {
        return deletePermit;
    }

    public boolean isEditPermit() {
        return editPermit;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}

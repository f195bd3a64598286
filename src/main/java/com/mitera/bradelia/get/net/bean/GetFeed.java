/*
 * Serializable model of one community feed item whose many optional fields cover several content
 * kinds, told apart by contentType. Most state is private behind getters; only a subset (topic id,
 * top, shown and interest flags, like and collect state, like count, operation tip, people count,
 * show-more, expand, vote) has setters and can change after the object is built. Four public
 * fields at the top are assigned directly. Nested beans describe attached media, pictures and quiz
 * options; extractVideo turns the file and cover into a player argument, and PicBean.convert turns
 * a picture list into image-viewer items.
 */
package com.mitera.bradelia.get.net.bean;

import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.module.imageviewer.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区信息流的一条内容（问答、动态、知识点、卡片等，按 contentType 区分）
 */
public class GetFeed implements Serializable {
    /**
     * Java serialization matches fields by name, so renaming or retyping a field breaks reading
     * objects serialized earlier under the same serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One shared instance with every field at its default (null, 0 or false); calling a setter on
     * it changes the same object for every holder of EMPTY.
     */
    public static final GetFeed EMPTY = new GetFeed();

    /**
     * These four fields are public and read directly; topicTips and topicTipsType can also be
     * written through setters.
     */
    public String topicTips;
    public int topicTipsType;
    public int isHighQuality;
    public String searchKey;

    /**
     * Integer kind code for the item; no constants for its values are declared in this class.
     */
    private int contentType;
    private String contentId;
    private String lid;
    private String questionId;
    private String cardId;
    private String cardName;
    private String topicId;
    private String topicName;
    /**
     * isTop, isShowed and isInterest have setters and may change after loading, while isSelf can
     * only be read.
     */
    private int isTop;
    private int isShowed;
    private int isInterest;
    private int isSelf;
    /**
     * A freshly built object has false here, and setShowMore is the only way this class changes
     * it.
     */
    private boolean showMore;
    private String sourceSymbol;
    private String brandId;
    /**
     * liked and likeCount are separate fields with separate setters; nothing here keeps the count
     * in step with the flag.
     */
    private int collected;
    private int liked;
    private int likeCount;
    private String operateButtonUrl;
    /**
     * Settable through setOperationButtionTip, unlike operateButtonUrl and operationProtocol,
     * which only have getters.
     */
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
    /**
     * Because the field name itself starts with get, its getter is named getGetRecordId.
     */
    private long getRecordId;
    private QuestionInfoBean questionInfo;
    private int oldDynamicType;
    private int isReal;
    /**
     * Local display flag with its own getter and setter, independent of showMore.
     */
    private boolean expand;
    /**
     * When null, extractVideo returns null whatever coverImg holds.
     */
    private FileBean file;
    /**
     * Optional; a null cover still yields a video, with a null cover url.
     */
    private CoverImgBean coverImg;
    private List<PicBean> picList;
    /**
     * A single picture for the question, separate from the picList list.
     */
    private PicBean questionImgInfo;
    private List<OptionBean> optionList;
    private PostUserInfoBean postUserInfo;
    /**
     * topicContent and knowledgeContent share KnowledgeContentBean, so both carry text with
     * HighLight ranges.
     */
    private KnowledgeContentBean topicContent;
    private KnowledgeContentBean knowledgeContent;
    private ExposuredJobInfoBean exposuredJobInfo;
    private JobExposureInfoBean jobExposureInfo;
    private ContentJobInfoBean contentJobInfo;
    private List<TodayHotBean> hotList;
    private VoteBean vote;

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

    public int getOldDynamicType() {
        return oldDynamicType;
    }

    public int getIsReal() {
        return isReal;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public FileBean getFile() {
        return file;
    }

    public CoverImgBean getCoverImg() {
        return coverImg;
    }

    public List<PicBean> getPicList() {
        return picList;
    }

    public PicBean getQuestionImgInfo() {
        return questionImgInfo;
    }

    public List<OptionBean> getOptionList() {
        return optionList;
    }

    public PostUserInfoBean getPostUserInfo() {
        return postUserInfo;
    }

    public KnowledgeContentBean getTopicContent() {
        return topicContent;
    }

    public KnowledgeContentBean getKnowledgeContent() {
        return knowledgeContent;
    }

    public ExposuredJobInfoBean getExposuredJobInfo() {
        return exposuredJobInfo;
    }

    public JobExposureInfoBean getJobExposureInfo() {
        return jobExposureInfo;
    }

    public ContentJobInfoBean getContentJobInfo() {
        return contentJobInfo;
    }

    public List<TodayHotBean> getHotList() {
        return hotList;
    }

    public VoteBean getVote() {
        return vote;
    }

    public void setVote(VoteBean vote) {
        this.vote = vote;
    }

    /**
     * 视频内容交给全屏播放页的参数；没有视频文件时为 null
     */
    public GetRouter.Video extractVideo() {
        // Without a file there is nothing to play, so the cover alone never produces a video.
        if (file == null) {
            return null;
        }
        // Arguments in order are contentId, file url, file duration and the cover url or null; for
        // example a file with duration 30 and no cover gives Video(contentId, url, 30, null).
        return new GetRouter.Video(contentId, file.getUrl(), file.getDuration(),
                coverImg == null ? null : coverImg.getUrl());
    }

    /**
     * 音视频文件
     */
    public static class FileBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;
        private String vid;
        /**
         * Passed unchanged into the player argument by extractVideo; vid is exposed only through
         * getVid and is not used there.
         */
        private int duration;

        public String getUrl() {
            return url;
        }

        public String getVid() {
            return vid;
        }

        public int getDuration() {
            return duration;
        }
    }

    /**
     * Cover image for the file; extractVideo reads only its url, while width and height are
     * exposed through getters.
     */
    public static class CoverImgBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class PicBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;
        private String thumbnailUrl;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * 转成图片查看的 Image 列表；null 得到空列表
         */
        public static ArrayList<Image> convert(List<PicBean> pics) {
            // A new list is built on each call, so the caller owns it and changes to it never
            // reach pics.
            ArrayList<Image> images = new ArrayList<>();
            // Null input gives an empty list; entries are not null-checked, so a null element in
            // pics throws NullPointerException at pic.url.
            if (pics != null) {
                for (PicBean pic : pics) {
                    // Only url goes into each Image, in the order of pics; thumbnailUrl, width and
                    // height are dropped.
                    images.add(new Image(pic.url));
                }
            }
            return images;
        }
    }

    /**
     * 选择题的一个选项
     */
    public static class OptionBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String optionDesc;
        private int isRight;
        /**
         * checked is the only field with a setter, so it holds the local selection, while
         * optionDesc and isRight can only be read.
         */
        private boolean checked;

        public String getOptionDesc() {
            return optionDesc;
        }

        public int getIsRight() {
            return isRight;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

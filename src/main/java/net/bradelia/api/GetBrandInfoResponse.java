/*
 * Models the reply of the brand info call as flags, counters and lists at the top level, with most
 * lists holding one of the nested bean types declared below. Every nested type extends
 * BaseServerBean and carries its own serialVersionUID. Fields marked transient are skipped by Java
 * serialization and by Gson's default setup, so they never come from the payload; they hold state
 * the client sets on the same objects. When a key is missing, lists and objects stay null, numbers
 * stay 0 and booleans stay false. The one exception is copyGuides, which starts as an empty
 * WorkExpText.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.BrandFeedListBean;
import net.bradelia.api.bean.BrandQuestionListBean;
import net.bradelia.api.bean.ContentBean;
import net.bradelia.base.HttpResponse;

public class GetBrandInfoResponse extends HttpResponse {
    /**
     * Pins the serialization id so a serialized instance still matches after fields are added;
     * changing it makes previously serialized data fail to load.
     */
    private static final long serialVersionUID = -8365758023262892404L;

    public String addressUrl;
    public boolean brandNameUpdatePermission; //是否允许修改品牌名称，true:允许，false禁止
    public boolean industryUpdatePermission; //是否允许修改行业，true有权限
    /**
     * Stays null when the key is missing, like every list here, so code that loops over it has to
     * check for null first.
     */
    public List<RecBrand> recBrandList;
    public Brand brand;
    public List<BrandAddress> brandAddressList;
    public List<BrandWelfare> brandWelfareList;
    public List<BrandSenior> brandSeniorList;
    public List<BrandPopularBoss> popularBossList;
    public List<BrandProduction> brandProductionList;
    public List<String> tasteGeekAvatarList;
    public int workTasteInterestedCnt;
    public boolean brandTopicOpenStatus;  //公司话题开关，false:未打开 true:打开
    public List<BrandWorkTasteVO> brandWorkTasteVOList;
    public List<BrandQuestionListBean> brandQuestionList;
    public List<BrandFeedListBean> brandFeedList;
    public List<BrandPicture> brandPictureList;
    public List<BrandVideo> brandVideoList;
    public boolean showTasteEntrance;
    public boolean workTasteInterested;
    public int complete;
    public int completeNum;
    public int completeTotalNum;
    public boolean alreadyFocus;
    /**
     * Transient, so it is never read from the reply and stays false until client code sets it; it
     * is also dropped when the object is serialized.
     */
    public transient boolean alreadyClosed;
    public boolean alreadyInvite;
    public boolean canFocus;
    public int inviteNum;
    public boolean canMask;
    public boolean hasBrandNews;
    public SearchAggregationBean brandAggregation;

    public int brandComplete;
    public int brandTotalComplete;
    public int brandWelfareComplete;
    public int brandWelfareTotalComplete;
    public int brandIntroduceComplete;
    public int brandIntroduceTotalComplete;
    public boolean brandPictureComplete;
    public boolean brandProductionComplete;
    public int brandProductionCompleteNum;
    public boolean brandSeniorComplete;
    public int brandSeniorCompleteNum;
    public boolean brandWorkTasteComplete;
    public boolean hasEditWorkTaste;
    public CompanyFullInfo companyFullInfo;
    public BrandWorkTime brandWorkTime;
    /**
     * Initialized here, so a reply without this key still leaves a non-null object with groupId 0
     * and null strings. Under Gson, an explicit JSON null would still replace it with null.
     */
    public WorkExpText copyGuides = new WorkExpText();
    public List<String> brandTopicAvatarList;

    public String securityId;

    /**
     * The getter and setter work on the same public field, so writes through the field or the
     * setter are seen by both.
     */
    public List<BrandQuestionListBean> getBrandQuestionList() {
        return brandQuestionList;
    }

    public void setBrandQuestionList(List<BrandQuestionListBean> brandQuestionList) {
        this.brandQuestionList = brandQuestionList;
    }

    public List<BrandFeedListBean> getBrandFeedList() {
        return brandFeedList;
    }

    public void setBrandFeedList(List<BrandFeedListBean> brandFeedList) {
        this.brandFeedList = brandFeedList;
    }

    /**
     * The core brand record; the server values come from the reply, and the two transient fields
     * at the end are client state kept on the same object.
     */
    public static class Brand extends BaseServerBean {
        /**
         * A separate id for the nested class, which Java serialization checks independently of the
         * outer class's id.
         */
        private static final long serialVersionUID = -3990716489232069002L;

        public long id;
        public int certificate;
        public String name;
        public String logo;
        public int stage;
        public String stageName;
        public int industry;
        public String industryName;
        public int scale;
        public String scaleName;
        public String website;
        public String introduce;
        public long addTime;
        public int jobCount;
        public int bossCount;
        public boolean complete;
        public boolean rejected;
        public String comName;
        public long updateTime;

        /**
         * Client-side CharSequence kept beside introduce; being transient, it is null after
         * parsing and is never serialized.
         */
        public transient CharSequence collapsedIntroduce;
        /**
         * Transient view flag that is false on every freshly parsed Brand and is not kept when the
         * object is serialized.
         */
        public transient boolean isExpanded;
    }

    /**
     * 地址列表
     */
    public static class BrandAddress extends BaseServerBean {
        private static final long serialVersionUID = 4022972498019018870L;

        public long id;
        public long brandId;
        public String address;
        public int weight;
        public int jobCount;
        /**
         * When the keys are missing, both coordinates stay 0.0, which is a real point on the map
         * and not a mark of absence.
         */
        public double longitude;
        public double latitude;
        public long addTime;

        /**
         * Prints every field in declaration order and quotes only address, for example
         * BrandAddress{id=1, brandId=2, address='x', weight=0, ...}.
         */
        @Override
        public String toString() {
            return "BrandAddress{" +
                    "id=" + id +
                    ", brandId=" + brandId +
                    ", address='" + address + '\'' +
                    ", weight=" + weight +
                    ", jobCount=" + jobCount +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", addTime=" + addTime +
                    '}';
        }
    }

    /**
     * 福利职能
     */
    public static class BrandWelfare extends BaseServerBean {
        /**
         * A plain bean filled directly from the reply; the times are longs while addUser and
         * updateUser are ints, and absent values stay 0.
         */
        private static final long serialVersionUID = 3894793053352753221L;

        public long id;
        public long brandId;
        public String title;
        public String logo;
        public String whiteLogo;
        public String introduce;
        public int sort;
        public int preset;
        public long addTime;
        public int addUser;
        public long updateTime;
        public int updateUser;
    }

    /**
     * Shares id, brandId, sort, auditStatus and addTime with BrandVideo. The values pass through
     * unchecked, so any sort order or audit filtering happens in the code that reads them.
     */
    public static class BrandPicture extends BaseServerBean {

        private static final long serialVersionUID = 725764848040298750L;
        public long id;
        public long brandId;
        public String url;
        public int sort;
        public int auditStatus;
        public long addTime;
    }

    /**
     * Same layout as BrandPicture, with videoId and coverImg in place of a single url.
     */
    public static class BrandVideo extends BaseServerBean {

        private static final long serialVersionUID = 7495506257810118043L;
        public long id;
        public long brandId;
        public String videoId;
        public String coverImg; //视频封面地址
        public int sort;
        public int auditStatus;
        public long addTime;
    }

    /**
     * 高层管理者
     */
    public static class BrandSenior extends BaseServerBean {
        /**
         * Also the base class of BrandPopularBoss, so any field added here appears in popular boss
         * entries as well.
         */
        private static final long serialVersionUID = 1635707071866848116L;

        public long id;
        public long seniorId;
        public long brandId;
        public String avatar;
        public String name;
        public String title;
        public String introduce;
        public int sort;
        public int index;
        public int auditStatus;
        public long addTime;
        public boolean complete;

        /**
         * Transient client text, null after parsing and left out of serialization, and inherited
         * by BrandPopularBoss.
         */
        public transient CharSequence collapsedIntroduce;
    }

    /**
     * 大牛推荐
     */
    public static class BrandPopularBoss extends BrandSenior {
        /**
         * Inherits every BrandSenior field, including the transient collapsedIntroduce, and adds
         * only userId. Its own serialVersionUID applies to this subclass's part of the serialized
         * form.
         */
        private static final long serialVersionUID = 4907290696412636404L;
        public long userId;
    }

    /**
     * Product entry with the same id, brandId, sort, auditStatus and addTime pattern as the other
     * brand beans.
     */
    public static class BrandProduction extends BaseServerBean {
        private static final long serialVersionUID = 2985403639051767478L;

        public long id;
        public long brandId;
        public long productionId;
        public String name;
        public String logoUrl;
        public String bright;
        public String slogan;
        public String website;
        public int sort;
        public int auditStatus;
        public long addTime;
        public boolean complete;

        /**
         * Transient, so it is null after parsing and is never serialized; only client code fills
         * it.
         */
        public transient CharSequence collapsedBright;
    }

    /**
     * Unlike the other beans, its server fields are private and reached through accessors. Gson
     * fills private fields by reflection, so parsing writes them directly and does not call the
     * setters.
     */
    public static class BrandWorkTasteVO extends BaseServerBean {
        private static final long serialVersionUID = 369851561277818442L;

        private int status;
        private String hireDate;
        private String workYears;
        private String userName;
        private String userTitle;
        private String headPic;
        private int brandId;
        private String lid;
        private String title;
        private String pics;
        private int likeCount;
        private boolean like;
        private int seeCount;
        private int brandWorkTasteId;
        private boolean editPermit;
        private boolean deletePermit;
        private String forwardUrl;
        private List<Integer> tags;
        private List<ContentBean> content;

        /**
         * Public and transient, so it bypasses the accessors and is neither parsed nor serialized.
         */
        public transient CharSequence collapsedIntroduce;

        public int getSeeCount() {
            return seeCount;
        }

        public void setSeeCount(int seeCount) {
            this.seeCount = seeCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it change this bean's tags.
         */
        public List<Integer> getTags() {
            return tags;
        }

        public void setTags(List<Integer> tags) {
            this.tags = tags;
        }

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        /**
         * getId and setId read and write brandWorkTasteId; there is no field named id, so the id
         * of an entry is that value.
         */
        public int getId() {
            return brandWorkTasteId;
        }

        public void setId(int id) {
            this.brandWorkTasteId = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getHireDate() {
            return hireDate;
        }

        public void setHireDate(String hireDate) {
            this.hireDate = hireDate;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getWorkYears() {
            return workYears;
        }

        public void setWorkYears(String workYears) {
            this.workYears = workYears;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public boolean isEditPermit() {
            return editPermit;
        }

        public void setEditPermit(boolean editPermit) {
            this.editPermit = editPermit;
        }

        public boolean isDeletePermit() {
            return deletePermit;
        }

        public void setDeletePermit(boolean deletePermit) {
            this.deletePermit = deletePermit;
        }

    }

    /**
     * Entry type of recBrandList. lowSalary, highSalary and salaryDesc are stored separately, so
     * nothing here builds the text from the two numbers.
     */
    public static class RecBrand extends BaseServerBean {

        private static final long serialVersionUID = -1435080126469521960L;

        public long brandId;
        public String brandLogo;
        public String brandName;
        public String jobName;
        public long jobId;
        public int lowSalary;
        public int highSalary;
        public long bossId;
        public String lid;
        public String securityId;
        public String salaryDesc;
        public String businessArea;

    }

    /**
     * Type of copyGuides; a new instance has groupId 0 and null title and subTitle.
     */
    public static class WorkExpText extends BaseServerBean {

        private static final long serialVersionUID = 8504982346213713875L;

        public int groupId;
        public String title;
        public String subTitle;
    }

    /**
     * Company record in which website and logo are transient, while the remaining fields come
     * straight from the reply.
     */
    public static class CompanyFullInfo extends BaseServerBean {

        private static final long serialVersionUID = -7289033736205701101L;

        public long id;
        public int accountId;
        public String name;
        public String legalPerson;
        public long addTime;
        public String checkDate;
        public String email;
        public String creditCode;
        public String province;
        public String address;
        public double latitude;
        public double longitude;
        /**
         * Transient, so a website key in the reply is ignored by Gson's default setup and the
         * field stays null unless code sets it.
         */
        public transient String website;
        public String phoneNumber;
        public int certificationFrom;
        public int certification;
        public String parentIndustry;
        public String industry;
        public int completeType;
        public int status;
        public String regCode;
        public String statusDesc;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON shape: a string gives a
         * String, a number gives a Double (2 becomes 2.0), and an object gives a map.
         */
        public Object srcFromDesc;
        public String srcUrl;
        public String enterpriseType;
        public String operatingPeriod;
        public String companyType;
        public String regCapital;
        public String businessScope;
        public String startDate;
        public String orgCode;
        public String regAuthority;
        public int srcFrom;
        /**
         * Transient like website, so it is null after parsing and left out of serialization.
         */
        public transient String logo;
        public String srcId;
        public String url;
    }

    /**
     * startTime and endTime are kept as strings exactly as received; this class does no parsing or
     * range check on them.
     */
    public static class BrandWorkTime extends BaseServerBean {

        private static final long serialVersionUID = 8742159585141931926L;

        public int id;
        public long brandId;
        public String startTime;
        public String endTime;
        public int rest;
        public int overTime;
        public long addTime;
        public int addUser;
        public long updateTime;
        public int updateUser;
    }
}

/*
 * Stores one chat contact as a database row: the owner (myId, myRole), the friend, the job, the
 * last message, session flags, exchange states and interview data. Two import methods copy server
 * beans in, each overwriting some fields unconditionally and others only when the server value is
 * present; switch1 packs extra on/off flags into bits.
 */
package com.mitera.bradelia.data.db.entry;

import com.mitera.bradelia.base.BaseEntityAuto;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerContactBaseInfoBean;
import net.bradelia.api.bean.ServerContactFullInfoBean;

/**
 * 联系人（本地库表 Contact）：我(myId/myRole)与一位好友(friendId/friendSource)的会话与交换状态
 */
@Table("ContactTable")
public class ContactBean extends BaseEntityAuto {
    private static final long serialVersionUID = 1L;

    // 归属
    public long myId;
    public int myRole;

    // 好友
    public long friendId;
    public int friendSource;
    public String friendName;
    public String friendPhone;
    public String friendWxNumber;
    public String friendDefaultAvatar;
    public int friendDefaultAvatarIndex;
    public String securityId;
    public int fridendStage;
    public String userFromTitle;
    public boolean isHeadhunter;
    public boolean isAgentRecruit;
    public boolean isContactHelper;

    // 职位/简历
    public long jobId;
    public long jobIntentId;
    public String bossJobPosition;
    public String bossCompanyName;
    /**
     * 好友的公司（多个以 #&# 分隔），用于联系人搜索
     */
    public String friendCompanies;
    public String geekPositionName;
    public String expectPositionName;
    public String positionName;
    public String salaryDesc;
    public String workplace;
    public String lid;

    // 最后一条消息
    public String lastChatText;
    public long lastChatTime;
    /**
     * lastChatStatus and lastChatClientMessageId start at -1 instead of Java's default 0.
     */
    public int lastChatStatus = -1;
    public long lastChatClientMessageId = -1;
    public long lastChatMessageId;
    public int noneReadCount;
    public long updateTime;
    public String RoughDraft;

    // 会话状态
    public boolean isTop;
    public boolean isStar;
    public boolean isReject;
    public String rejectReason;
    public boolean isBlack;
    public String blackDesc;
    public boolean isFreeze;
    public boolean isFiltered;
    public boolean isArchived;
    public boolean isTechGeekBlock;
    public boolean highGeek;
    public boolean isWxRemind;
    public boolean hasJumpToChat;
    // 本地搜索用的标签: 聊过的内容与交换/约面等操作
    public SearchTags searchTags = new SearchTags();
    public String chatMsgBlockHeadBar;
    public String label;
    public int messageExchangeIcon;
    public int badge;
    public long switch1;

    // 交换
    public int phoneAuthStatus;
    public int weiXinAuthStatus;
    public int resumeAuthStatus;
    public int bPhoneAuthStatus;
    public int bWeiXinAuthStatus;
    public long exchangePhoneTime;
    public long exchangeWxNumberTime;
    public long exchangeAnnexResumeTime;
    public long exchangeInterviewTime;
    public String exchangeResumeUrl;

    // 面试
    public int currentInterviewStatus = -1;
    public String currentInterviewDesc;
    public String currentInterviewProtocol;
    public long interviewTime;
    public String createInterviewText;
    public String createInterviewProtocol;
    public long createInterviewTimeout;
    public String videoInterviewChatTopText;
    public String videoInterviewF2Text;

    // 群聊会话（不入库的展示数据也用本类）
    public boolean isGroup;
    public int groupType;

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * 普通单聊联系人（非群聊、非系统助手、未拉黑未冻结）可快速处理
     */
    public boolean isCanFastHandler() {
        // Setting any one of the four flags makes this false.
        return !isGroup && !isContactHelper && !isBlack && !isFreeze;
    }

    public boolean hasVideoInterview() {
        // Decided by the top-bar text alone: any non-empty videoInterviewChatTopText counts as a
        // video interview.
        return !LText.empty(videoInterviewChatTopText);
    }

    public int getPhoneAuthStatus() {
        return phoneAuthStatus;
    }

    public void setPhoneAuthStatus(int phoneAuthStatus) {
        this.phoneAuthStatus = phoneAuthStatus;
    }

    public int getWeiXinAuthStatus() {
        return weiXinAuthStatus;
    }

    public void setWeiXinAuthStatus(int weiXinAuthStatus) {
        this.weiXinAuthStatus = weiXinAuthStatus;
    }

    /**
     * switch1 的按位开关：open 为 true 时置位 bit，否则清除
     */
    public void setSwitch1Open(boolean open, byte bit) {
        if (open) {
            // The byte is sign-extended to long, so masks 1 to 127 touch only the low seven bits;
            // e.g. with switch1 = 1 and bit = 4, opening gives 5 and closing gives 1 again.
            switch1 |= bit;
        } else {
            // ~bit is computed as an int and then widened, so ~4 becomes a mask with every bit set
            // except bit 2, which clears only that bit.
            switch1 &= ~bit;
        }
    }

    public boolean isSwitch1Open(byte bit) {
        // With a multi-bit mask this is true when any one of its bits is set.
        return (switch1 & bit) != 0;
    }

    /**
     * 用服务器的完整联系人信息更新本联系人
     */
    public void fromServerContactFullInfoBean(ServerContactFullInfoBean bean, long userId, int identity) {
        // A null bean changes nothing, not even myId and myRole, unlike
        // fromServerContactBaseInfoBean.
        if (bean == null) {
            return;
        }
        myId = userId;
        myRole = identity;
        // friendId is kept unless the server sends a positive id, so a zero never erases a known
        // friend.
        if (bean.friendId > 0) {
            friendId = bean.friendId;
        }
        friendSource = bean.friendSource;
        // Name, avatar URL, securityId, phone and WeChat number are overwritten only with
        // non-empty values; the rest below, including jobName, brandName and salaryDesc, are
        // copied even when empty or zero.
        if (!LText.empty(bean.name)) {
            friendName = bean.name;
        }
        if (!LText.empty(bean.tinyUrl)) {
            friendDefaultAvatar = bean.tinyUrl;
        }
        friendDefaultAvatarIndex = bean.headImg;
        if (!LText.empty(bean.securityId)) {
            securityId = bean.securityId;
        }
        jobId = bean.jobId;
        jobIntentId = bean.expectId;
        bossJobPosition = bean.jobName;
        bossCompanyName = bean.brandName;
        salaryDesc = bean.salaryDesc;
        isTop = bean.isTop;
        isStar = bean.isStar;
        isBlack = bean.isBlack;
        isFreeze = bean.isFreeze;
        phoneAuthStatus = bean.phoneAuthStatus;
        weiXinAuthStatus = bean.weiXinAuthStatus;
        resumeAuthStatus = bean.resumeAuthStatus;
        if (!LText.empty(bean.phone)) {
            friendPhone = bean.phone;
        }
        if (!LText.empty(bean.weixin)) {
            friendWxNumber = bean.weixin;
        }
    }

    /**
     * 用联系人列表接口的基础信息填充，返回自身
     */
    public ContactBean fromServerContactBaseInfoBean(ServerContactBaseInfoBean bean, long userId, int identity) {
        // Ownership is set before the null check, so a null bean still stamps myId and myRole and
        // returns this.
        myId = userId;
        myRole = identity;
        if (bean == null) {
            return this;
        }
        // Unlike the full-info import, friendId is copied as is, and job name and brand name keep
        // their old values when the server sends them empty.
        friendId = bean.friendId;
        friendSource = bean.friendSource;
        if (!LText.empty(bean.name)) {
            friendName = bean.name;
        }
        if (!LText.empty(bean.tinyUrl)) {
            friendDefaultAvatar = bean.tinyUrl;
        }
        friendDefaultAvatarIndex = bean.headImg;
        if (!LText.empty(bean.securityId)) {
            securityId = bean.securityId;
        }
        jobId = bean.jobId;
        jobIntentId = bean.expectId;
        if (!LText.empty(bean.jobName)) {
            bossJobPosition = bean.jobName;
        }
        if (!LText.empty(bean.brandName)) {
            bossCompanyName = bean.brandName;
        }
        isTop = bean.isTop;
        isStar = bean.isStar;
        isReject = bean.isReject;
        isBlack = bean.isBlack;
        isFreeze = bean.isFreeze;
        // Only this import sets isReject and updateTime; returning this lets callers chain it
        // after construction.
        updateTime = bean.updateTime;
        return this;
    }

    /**
     * Serializable so it can be serialized along with the bean; both lists are mutable ArrayLists.
     */
    public static class SearchTags implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        public java.util.List<String> searchText = new java.util.ArrayList<>();
        public java.util.List<String> operateText = new java.util.ArrayList<>();
    }
}

package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.ChatRoomBean;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.bean.ResourceBean;

import java.util.ArrayList;

import net.bradelia.base.HttpResponse;

/**
 * Course detail reply; integer flags mostly use 1 for on and 0 for off, so an absent field reads
 * as off.
 */
public class GetCourseDetailResponse extends HttpResponse {

	private static final long serialVersionUID = -1696736985644207018L;
	public String courseId;
	public String name;//课名
	public int totalCardCount;//总卡片数
	public int showCardCount;//展示卡片数
	public int isSubscribe;//用户是否订阅作为课代表的科目，1：订阅；0：未订阅
	public String description;//课程介绍
	public int exchangeStatus;//换一批1：展示 0：不展示
	public String applyCourseUrl; // 申请输出h5页面的链接
	public int showApplyCourse; //	1展示申请开课，0不展示
	public int expired; // 1:过期 当showLearnLater=1的时候才有效
	public int showLearnLater; // 1 显示 0 否
	public String bzbLinkUrl; // 找不到课代表h5页面的链接
	public String bzbLinkText; // 找不到课代表提示文案
	public String bzbNotes; // 找不到课代表h5页面的备注图片地址
	public int bzbStatus;	// 是否展示找不到课代表 1展示
	public int otherIdentityBzbStatus;	// 是否需要加课证上找不到课代表弹框 0/1
	public int hasChapter;//是否有更多章节，1：有；0：无
	public int resourceCount;//文章和视频总数
	public int totalResourceCount;
	public ArrayList<ResourceBean> resourceList;//文章和视频
	public String coverUrl;//图片
	public ChatRoomBean chatRoomInfo;//聊天室
	public String trainingCampsiteOpenStatus; //训练营是否展示
	public String trainingCampsiteStartDate;  // 开营时间  yyyy-mm-dd
	public String trainingCampsiteEndDate;		// 结营时间

	public int isShowedQuestion;//判断用户是否能看 ： 热门提问
	public int isShowedTest;//判断用户是否能看到 ： 小课代表自测
	public String tag;//课程标签
	public long peopleCount;//观\学员人数
	public String shopGuide;//讲解内容
	public int chargeType; // 付费类型1 新视频需付费； 2 旧视频需付费 3 免费
	public int manage;//表示是否可以进行加变现课证操作

	public int originPrice;
	public int price;
	public int newFlag;

	public long learningCount; //学习人数

	//onResume里查询处理后的结果，是否需要更新播放列表
	public transient boolean isUpdatePlayList;

	public String topicId; // 会话id

	public PostUserInfoBean postUserInfo; // 记录了推荐码的持有者信息
	public String applyCourseDesc;
	public int courseType;
	public String courseIntroduction;
	public String lid;

	/**
	 * The expired flag counts only when showLearnLater is also 1: showLearnLater=0 with expired=1
	 * gives false, and both at 1 gives true.
	 */
	public boolean isExpired() {
		int value = 		showLearnLater;
		if (value == 1 && expired == 1) {
			return true;
		}
		return false;
	}
}

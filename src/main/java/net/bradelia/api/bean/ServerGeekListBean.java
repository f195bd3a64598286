/*
 * Candidate list item with profile texts, highlight descriptions, tags and ids, usable as a
 * timeline entry. It implements TimeLine by returning tagTimeLong from getTimeDate, and exposes
 * three int fields as booleans: isBlur, isEliteGeek and isNewGeek, each true only at value 1.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.event.ExposureKeys;
import com.mitera.bradelia.module.main.entity.TimeLine;

import java.util.List;

/**
 * Exposure keys are lid and securityId; the params pair the name geekId with the userId field.
 */
@ExposureKeys(keys = {"lid", "securityId"}, params = {"lid:lid", "securityId:securityId", "jobId:jobId", "expectId:expectId",
        "geekId:userId"})
public class ServerGeekListBean extends BaseServerBean implements TimeLine {


    private static final long serialVersionUID = -7208567474031351547L;

    public String name;
    public boolean contact;//是否已沟通(已发出简历/已交换简历)
    public int gender;          //性别：1：男, other：女
    public boolean viewed;
    public int blur;            //0：清晰头像，1：模糊头像
    public ServerHlShotDescBean geekDesc;//简要信息, '1年经验，本科，8K，离职-随时到岗'
    public int headImg;         //0：系统头像，1：自定义头像,		Integer
    public long userId;             //GEEK用户ID
    public int eliteGeek;//1：精英候选人，其他：普通候选人		Integer
    public ServerHlShotDescBean geekWork; //求职者工作经历简要信息（命中职位描述关键词 展示ideoTagV1.1版本）	String
    public ServerHlShotDescBean geekEdu; //求职者教育经历简要信息	{"desc":"985 本科｜市场营销(期望)","type":2}
    public boolean isSelect = false;
    public long jobId;              //Boss发布的职位ID
    public long tagTimeLong; //（testtory没有时，可以不返回） Long 打招呼/投递时间	"tagTimeLong":1475905381225,
    public String headUrl;
    public String workYear;         //Geek工作经验
    public String highestDegreeName;//最高学历名称（派遣职位筛选 无法保证候选人是否本科，仅返回最高学历展示）	String
    public String salary;           //薪资待遇
    public List<String> allLabels;//所有的标签（命中职位描述关键词的候选人标签展示）	{"allLabels": ["运营管理","销售","行政"]，}
    public String ageDesc;          //求职者年龄
    public String suid; // 加密uid  冲榜中用来判断手机号黄牛
    public String lid;
    public long expectId;
    public String securityId;
    public String[] matches;
    public List<ServerMultiTypeTagBean> labelMatchList;
    public String avatarBottomIcon;//活动标签图片链接地址	String	SVIP(超级vip专享)  z品领航员
    public String activeDesc;
    /**
     * newGeek 新候选人标记 	0：非新候选人 1：新候选人
     */
    public int newGeek;
    public ServerHlShotDescBean current;
    public ServerHlShotDescBean expect;//候选人期望	{"desc":"全栈工程师/成都/8-9K","type":1}

    public List<ServerHighlightDescBean> hlmatches;

    /**
     * 查看竞争对手消耗bz数
     */
    public int searchChatCardCostCount;

    // Any blur value other than 1, including the default 0, counts as not blurred.
    public boolean isBlur() {
        return blur == 1;
    }

    // Uses tagTimeLong as the timeline time; it stays 0 when never set.
    @Override
    public long getTimeDate() {
        return tagTimeLong;
    }

    // Only 1 marks an elite candidate; unlike ServerEliteGeekInfo.isElite, no icon is required.
    public boolean isEliteGeek() {
        return eliteGeek == 1;
    }

    public boolean isNewGeek() {
        return newGeek == 1;
    }
}

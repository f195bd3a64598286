/*
 * Candidate card for list display: name, avatar, degree and work-year texts, highlight
 * descriptions, education and work entries, ids and interaction flags. getListNlpSourceType
 * reports 2 when highlight matches are present and 1 otherwise.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.event.ExposureKeys;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * Exposure keys are lid and expectId; params also carry securityId, jobId and geekId under their
 * own names.
 */
@ExposureKeys(keys = {"lid", "expectId"}, params = {"lid:lid", "expectId:expectId", "securityId:securityId", "jobId:jobId",
        "geekId:geekId"})
public class ServerGeekCardBean extends BaseServerBean {

    private static final long serialVersionUID = -5327179521569265940L;

    public String geekName; //候选人姓名
    public String geekAvatar;   //候选人头像
    public int geekGender;      //候选人性别
    public String geekDegree;   //最高学历展示文案
    public String geekWorkYear; //工作经验展示文案
    public int ageGray;       // 显示年龄框 1显示蓝色；2 显示灰色
    public String ageDesc;    //候选人年龄  显示文案
    public ServerHighlightDescBean geekDesc;    //候选人期望 高光信息
    public List<ServerHighlightDescBean> hlmatches; //候选人命中的标签
    public List<ServerGeekCardEduBean> geekEdus; //候选人经历文受教育经历
    public List<ServerGeekCardWorkBean> geekWorks; //候选人经历文工作经历

    public String time;      //候选人主动打招呼日期
    public String actionDateDesc;   //动作日期文案

    public long geekId;
    public long expectId;
    public boolean clicked;
    public boolean viewed;
    public boolean contacting;
    public String salary;      //候选人期望薪资
    public long jobId;
    public List<String> colleagueTag;  //同事标签
    public ServerHighlightDescBean middleContent;  //Boss职位大卡片：候选人信息
    public String lid;
    public String securityId;   //列表位置的安全隐私数据
    public ServerHighlightDescBean interactDesc;  //GEEK卡片候选人主动沟通返回 返回 主动沟通 TAB 文案，否则为空即可
    public String subTitle; //候选人列表卡片海投标签文案

    public String applyContent;//同精准&活动机候选人列表
    public boolean canUseDirectCall; // true，则显示

    // Depends only on hlmatches: a list holding one ServerHighlightDescBean gives 2, an empty list
    // gives 1.
    public int getListNlpSourceType() {
        if (!LList.isEmpty(hlmatches)) {
            return 2;
        }
        return 1;
    }
}

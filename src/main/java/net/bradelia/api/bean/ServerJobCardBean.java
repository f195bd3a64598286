/*
 * Describes one job card in a list: server-sent job, brand, boss, location and label fields, plus
 * a clicked flag set on the client. The ExposureKeys annotation names lid and jobId as keys and
 * maps lid, jobId, expectId and bossId by their field names, so renaming those fields must be
 * mirrored in the annotation. Helpers turn the status and certification codes into booleans.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.event.ExposureKeys;

import java.util.List;

import net.bradelia.api.ServerWordHighlightBean;

@ExposureKeys(
        keys = {"lid", "jobId"},
        params = {
                "lid:lid",
                "jobId:jobId",
                "expectId:expectId",
                "bossId:bossId"
        }
)
public class ServerJobCardBean extends BaseServerBean {
    private static final long serialVersionUID = -5220630190574619120L;

    //-------------------- 前端
    public boolean clicked; //查看过；关联 jobId；

    //-------------------- 后端
    public String lid; //SCE 分配 ID，关联 jobId
    // jobId pairs with lid and securityId; the clicked flag and lid are both tied to it.
    public long jobId;
    public String jobName;
    public String jobSalary; //14-18K，不拆开
    public String brandName;
    public String brandScaleName; //90-100人
    public String brandStageName; // 已上市
    public String jobDegree; //本科
    public String jobExperience; //1-3年
    public long bossId;
    public String bossName;
    public int bossSource;
    public String bossAvatar;
    public String bossTitle;
    public int bossCert; //-1 不展示认证，0-1 未认证，2 审核中，3 认证通过；
    public String rcdReason; //@后端-为什么向你推荐此职位
    public ServerHighlightDescBean interactDesc; //@后端-用户在和商家聊过了
    public boolean hasChat; // 是否聊过
    public String bottomRightText; //右下角按钮显示的文字
    public String bottomRightURL;
    public String performance;
    public String liveRecordId;
    public String cityName; // 广东,佛山
    public String areaDistrict;
    public String businessDistrict;
    public long expectId;
    public String securityId;
    public double longitude;
    public double latitude;
    public String distance;
    public String activeTimeDesc;
    public String salaryDesc;
    public String deliverDateTime; //投递成功时间，显示为文案，去掉（已经投递）
    public String actionDateDesc; //已经收藏xxxx时间和已经投递xxxx时间
    public int salaryMonth;
    public int canFeedback; //boss是否愿意接收反馈；
    public int friendSource;
    @Deprecated
    public String afterNameIcon; //@前端-职位标签
    // Holds several tags in place of the deprecated single afterNameIcon; either can be null when
    // the server sends no tags.
    public List<ServerAfterNameIconBean> afterNameIcons;//新版本多重标签字段。
    public List<String> jobLabels; //@前端-职位标签
    public List<ServerWordHighlightBean> hlmatches; //@前端-关键字段名称，拼装 before&&after
    public String jumpUrl;
    public int jobValidStatus; //1-有效，2-无效

    //-------------------- 辅助
    public boolean isJobInvalid() {
        // Only status 2 is invalid and only 1 is valid, so any other value, including the default
        // 0, makes both isJobInvalid and isJobValid return false.
        return jobValidStatus == 2;
    }

    public boolean isJobValid() {
        return jobValidStatus == 1;
    }

    public boolean isCertificated() {
        // Only 3 counts as certified; -1, 0, 1 and 2 all give false.
        return bossCert == 3;
    }
}

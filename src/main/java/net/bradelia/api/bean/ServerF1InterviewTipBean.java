package net.bradelia.api.bean;

import java.util.List;

/**
 * F1面试邀的参考信息（展示公司名称、职位名称等，关联展示附件简历）
 */
public class ServerF1InterviewTipBean extends BaseServerBean {

    public double longitude;//	经度
    public double latitude;//	纬度
    public String poiTitle;//	地址标题
    public String address;//	详细地址
    public String title;//	标题
    public String content;//	描述
    public List<ServerHighlightListBean> highlightList;//高亮富文本集合（如果有则优先展示）
}

/*
 * Holds one page of brand job results as read from JSON. @SerializedName ties each field to its
 * key, so a Java field can be renamed safely, but changing a key string breaks the mapping.
 * jobList carries the job cards, hasMore tells whether another page follows, and jobCount is the
 * total across all pages. The three code-name filter lists and the nested CityLists arrive in the
 * same reply, so the filter options come together with the jobs.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.company.entity.CodeNamePair;

import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;

public class BrandJobListV2Response extends HttpResponse {
    private static final long serialVersionUID = 8818834894057886798L;

    /** 是否有更多 */
    @SerializedName("hasMore")
    public boolean hasMore;

    /** 总条数 */
    @SerializedName("jobCount")
    public long jobCount;

    /** 城市列表 */
    @SerializedName("cityLists")
    public CityLists cityLists;

    /** 职位类型列表 */
    @SerializedName("position1List")
    public List<CodeNamePair> position1List;

    /** 工作经验列表 */
    @SerializedName("experienceList")
    public List<CodeNamePair> experienceList;

    /** 薪水列表 */
    @SerializedName("salaryList")
    public List<CodeNamePair> salaryList;

    /** 工作列表 */
    @SerializedName("jobList")
    public List<ServerJobCardBean> jobList;

    /** 城市列表 */
    public static class CityLists extends BaseEntity {
        private static final long serialVersionUID = -4434841009353959073L;

        /** 推荐城市列表 */
        @SerializedName("recommendList")
        public List<CodeNamePair> recommendList;

        /** 常用城市列表 */
        @SerializedName("commonCity")
        public List<CodeNamePair> commonCity;

        /** 热门城市列表 */
        @SerializedName("hotCity")
        public List<CodeNamePair> hotCity;
    }
}

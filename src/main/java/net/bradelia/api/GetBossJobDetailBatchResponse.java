/*
 * Splits a batch reply into three sub-responses, each bound to its key in the reply JSON by
 * @SerializedName.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GetBossJobDetailBatchResponse extends HttpResponse {

    @SerializedName(value = "zpboss.app.job.detail")
    public JobDetailResponse jobDetailResponse; // 职位详情
    @SerializedName(value = "zpboss.app.boss.get.detail")
    public GetUserAccountBossDetailResponse bossDetailResponse; //登录用户BOSS账号详情
    /**
     * With alternate, Gson fills this field from either of the two keys when reading.
     */
    @SerializedName(value = "zpblock.job.question.mine", alternate = "zpboss.app.job.question.mine")
    public GetUserJobQaResponse jobQaResponse; //职位的问题列表
}

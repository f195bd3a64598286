/*
 * Holds the two parts of the tag-list batch reply, each read from the JSON key given in its
 * @SerializedName.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * 按标签获取职位列表batch - 标签列表和F3道具卡
 */
public class GetJobListByTagBatchResponse extends HttpResponse {

    /**
     * The field name ends in "Request" but holds the GeekGetBossResponse read from
     * "zprelation.interaction.geekGetJob".
     */
    @SerializedName(value = "zprelation.interaction.geekGetJob")
    public GeekGetBossResponse bossTagRequest;

    @SerializedName(value = "zpitem.geek.getF3ItemCard")
    public GetF3ItemCardResponse f3ItemCardRequest;

}

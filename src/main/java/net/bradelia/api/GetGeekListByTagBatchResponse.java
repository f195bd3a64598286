/*
 * Result of the tag batch. Each field is bound with @SerializedName to a dotted JSON key, and Gson
 * treats the dots as part of a literal key name, not as a nested path.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GetGeekListByTagBatchResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    @SerializedName("zprelation.interaction.bossGetGeek")
    public BossGetGeekResponse getGeekResponse;
    @SerializedName("zpblock.prolong.card")
    public GetSceneCardResponse sceneCardResponse;
    @SerializedName("zpitem.boss.getF2Card")
    public BossGetF2CardResponse f2CardResponse;
}

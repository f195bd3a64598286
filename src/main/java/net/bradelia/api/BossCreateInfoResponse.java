/*
 * Reply of the boss info create request.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class BossCreateInfoResponse extends HttpResponse {

    /**
     * Gson matches the literal key user.bossDetail; the dot is part of the name, not a nested
     * path.
     */
    @SerializedName("user.bossDetail")
    public GetUserAccountBossDetailResponse bossDetail;
}

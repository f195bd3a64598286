/*
 * Response to the senior save call: an HttpResponse plus a long seniorId mapped from the JSON key
 * seniorId.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * 新增和修改的返回体
 *
 */

public class AddOrUpdateSeniorResponse extends HttpResponse {

    @SerializedName(value = "seniorId")
    public long seniorId;
}

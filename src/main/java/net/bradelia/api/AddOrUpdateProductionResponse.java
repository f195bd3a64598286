/*
 * Response to the project save call: an HttpResponse plus the productionId read from the JSON key
 * of the same name.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * 新增和修改项目的返回体
 *
 */

public class AddOrUpdateProductionResponse extends HttpResponse {

    @SerializedName(value = "productionId")
    public long productionId;
}

/*
 * Reply to a dynamic-bar click: one boolean read from the JSON key result.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class ClickDynamicBarV2Response extends HttpResponse {
    @SerializedName("result")
    public boolean result;
}

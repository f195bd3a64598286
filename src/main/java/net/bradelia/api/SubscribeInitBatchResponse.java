/*
 * Response combining the filter-condition and saved-condition sub-responses, each mapped from a
 * dotted JSON key through Gson's SerializedName.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class SubscribeInitBatchResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Java identifiers cannot contain dots, hence the annotation on both fields.
     */
    @SerializedName("zpitem.subscribe.getFilterConditions")
    public SubscribeGetFilterConditionResponse filterConditionResponse;
    @SerializedName("zpitem.subscribe.conditions")
    public SubscribeConditionsResponse conditionsResponse;
}

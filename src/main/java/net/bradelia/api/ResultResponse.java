/*
 * Parses a single boolean reply that Gson accepts under either the zpData or the result key.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class ResultResponse extends HttpResponse {

    @SerializedName(value = "zpData", alternate = "result")
    public boolean result;
}

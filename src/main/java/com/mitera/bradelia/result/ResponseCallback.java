package com.mitera.bradelia.result;

public interface ResponseCallback {
    /**
     * Receives the built Response2 along with the two flags result and post.
     */
    void onResult(Response2 response, boolean result, boolean post);
}

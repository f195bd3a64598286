package com.mitera.bradelia.result;

public interface ResponseCallback {
    /**
     * Receives the built Response2 along with the two flags success and post.
     */
    void onResult(Response2 response, boolean success, boolean post);
}

/*
 * Single-method callback that the published-position broadcast receiver invokes on success.
 */
package com.mitera.bradelia.module.my.broadcast;

public interface PublishSuccessListener{
    void onPublishSuccess();
}

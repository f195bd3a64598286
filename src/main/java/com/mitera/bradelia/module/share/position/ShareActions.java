/*
 * Operations a share page offers: sharing to WeChat, to Moments, copying a link, and giving a tag.
 */
package com.mitera.bradelia.module.share.position;

import com.mitera.bradelia.common.share.ShareConfig.ShareBuilder;

public interface ShareActions {
    void shareToWechat(ShareBuilder builder);

    void shareToMoments(ShareBuilder builder);

    String getShareTag();

    void shareToCopyLink(ShareBuilder builder);
}

/*
 * Shows a link-style share preview from a JobLinkShare and passes its text, avatar URL and link
 * into the share builder. The data is set through setJobLinkShare before the view is created, and
 * onViewCreated fills the avatar and text once. Each share action copies the same three fields
 * into the builder and then triggers the share. With no data set, the preview stays as inflated
 * and the builder is built unchanged.
 */
package com.mitera.bradelia.module.share.position;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.share.ShareConfig.ShareBuilder;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.GetWjdSharePictureResponse;

public class LinkFragment extends AbstractSharePage {
    private GetWjdSharePictureResponse.JobLinkShare jobLinkShare;

    void setJobLinkShare(GetWjdSharePictureResponse.JobLinkShare jobLinkShare) {
        this.jobLinkShare = jobLinkShare;
    }

    public static LinkFragment newInstance() {
        return new LinkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_share_link, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing is filled when no link data was set before the view was created.
        GetWjdSharePictureResponse.JobLinkShare linkShare = getJobLinkShare();
        if (linkShare != null) {
            SimpleDraweeView avatarView = view.findViewById(R.id.sdv_avatar);
            MTextView tvShareText = view.findViewById(R.id.tv_share_text);
            String avatar = linkShare.headImageUrl;
            // An empty avatar URL leaves the drawee's placeholder in place instead of parsing an
            // empty URI.
            if (!LText.empty(avatar)) {
                avatarView.setImageURI(Uri.parse(avatar));
            }

            tvShareText.setText(linkShare.shareText);
        }
    }

    private GetWjdSharePictureResponse.JobLinkShare getJobLinkShare() {
        return jobLinkShare;
    }

    @Override
    public void shareToWechat(ShareBuilder builder) {
        // The share goes ahead even without link data, using whatever the builder already holds.
        // The constant 3 is passed through unchanged.
        if (getJobLinkShare() != null) {
            builder.setContent(getJobLinkShare().shareText);
            builder.setAvatarUrl(getJobLinkShare().headImageUrl);
            builder.setShareUrl(getJobLinkShare().url);
        }
        builder.build().shareWechatLink(3);
    }

    @Override
    public void shareToMoments(ShareBuilder builder) {
        if (getJobLinkShare() != null) {
            builder.setContent(getJobLinkShare().shareText);
            builder.setAvatarUrl(getJobLinkShare().headImageUrl);
            builder.setShareUrl(getJobLinkShare().url);
        }
        builder.build().shareMomentsLink(3);
    }

    @Override
    public void shareToCopyLink(ShareBuilder builder) {
        // Copies the same three fields as the other actions, then copies the link itself.
        if (getJobLinkShare() != null) {
            builder.setContent(getJobLinkShare().shareText);
            builder.setAvatarUrl(getJobLinkShare().headImageUrl);
            builder.setShareUrl(getJobLinkShare().url);
        }
        builder.build().copyLink();
    }

    @Override
    public String getShareTag() {
        return "";
    }
}

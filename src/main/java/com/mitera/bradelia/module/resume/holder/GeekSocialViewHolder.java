/*
 * Shows up to three social account avatars for a resume. Tapping one sends a click event when
 * tracking parameters are supplied, then opens that account's URL in WebViewActivity.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.module.resume.entity.ResumeSocialInfo;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AvatarLayout;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class GeekSocialViewHolder extends RecyclerView.ViewHolder {

    private AvatarLayout avatarLayout;

    public GeekSocialViewHolder(View itemView) {
        super(itemView);
        avatarLayout = itemView.findViewById(R.id.avatar_layout);
    }

    public void bind(Activity activity, ResumeSocialInfo socialInfo, ParamBean paramBean) {
        List<SocialBean> socialList = socialInfo.list;
        // An empty or null list returns before any view is changed, and no click listener is set.
        if (LList.isEmpty(socialList)) {   // 没有社交账号
            return;
        }

        // Only the first three accounts are shown; with five accounts, subList(0, 3) passes
        // indices 0 to 2.
        if (socialList.size() > 3) {
            avatarLayout.setSocials(socialList.subList(0, 3));
        } else {
            avatarLayout.setSocials(socialList);
        }
        avatarLayout.setImageViewClickListener(new AvatarLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String url) {
                // paramBean is optional; without it the event is skipped, but the page still
                // opens.
                if (paramBean != null) {
                    // The event carries the user, job and expect ids as strings in p to p3, and
                    // lid in p4.
                    AnalyticsTracker.create().setAction("social-contact-click")
                            .put("p", String.valueOf(paramBean.userId))
                            .put("p2", String.valueOf(paramBean.jobId))
                            .put("p3", String.valueOf(paramBean.expectId))
                            .put("p4", paramBean.lid)
                            .send();
                }
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("DATA_URL", url);
                ActivityUtils.startActivity(activity, intent);
            }
        });
    }
}

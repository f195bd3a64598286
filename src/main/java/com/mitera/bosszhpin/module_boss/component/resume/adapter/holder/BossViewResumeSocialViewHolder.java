/*
 * Shows up to three social-profile avatars for a candidate. Tapping an avatar logs an analytics
 * event with the candidate's identifiers, when they are available, and opens the tapped URL in
 * WebViewActivity.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AvatarLayout;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSocialInfoEntity;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class BossViewResumeSocialViewHolder extends RecyclerView.ViewHolder {

    private AvatarLayout avatarLayout;

    public BossViewResumeSocialViewHolder(View itemView) {
        super(itemView);
        avatarLayout = itemView.findViewById(ResourceIds.BossIdRes.avatar_layout);
    }

    public void bind(final Activity activity,
                     BossViewResumeSocialInfoEntity entity,
                     final ParamBean paramBean) {
        List<SocialBean> list = entity.list;
        // A null or empty list returns before the avatars or the click listener are set, so the
        // layout keeps whatever it showed before.
        if (LList.isEmpty(list)) return;
        // Longer lists are cut to their first three entries with subList; with five entries, only
        // indices 0, 1 and 2 are passed.
        if (list.size() > 3) {
            avatarLayout.setSocials(list.subList(0, 3));
        } else {
            avatarLayout.setSocials(list);
        }
        avatarLayout.setImageViewClickListener(new AvatarLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String url) {
                // Only the analytics event depends on paramBean. The web page opens even when
                // paramBean is null.
                if (paramBean != null) {
                    // The numeric ids are converted with String.valueOf; lid is passed as is.
                    AnalyticsTracker.create()
                            .setAction("social-contact-click")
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

/*
 * Shows a privacy card whose title and explanation depend on two flags in the model, and opens the
 * privacy settings screen from its link. bind sets the texts and replaces the link's click
 * listener on every call.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;

import net.bradelia.api.bean.ServerF2PrivacySettingCardBean;

public class PrivacySettingCardHolder {
    private TextView hideTitleView;
    private TextView hideContentView;
    private TextView goPrivacyView;

    public PrivacySettingCardHolder(View itemView) {
        goPrivacyView = itemView.findViewById(R.id.tv_go_privacy_setting);
        hideContentView = itemView.findViewById(R.id.tv_hide_content);
        hideTitleView = itemView.findViewById(R.id.tv_hide_title);
    }

    public void bind(final Context context, ServerF2PrivacySettingCardBean model) {
        boolean isGeeKVisibleValue = model.isShowResumeStatus;
        boolean isR1ShowVisibleValue = model.isShowAgentStatus;
        // When the resume flag is set, the text says that apart from people who chatted with you,
        // no more BOSSes will see the resume. It also names talent agents when the agent flag is
        // set, and exempts them when it is not.
        if (isGeeKVisibleValue) {
            if (isR1ShowVisibleValue) {
                hideTitleView.setText("");
                hideContentView.setText("除了与你沟通的人外，将不会有更多的BOSS和人才经纪人看到你的简历");
            } else {
                hideTitleView.setText("");
                hideContentView.setText("除了与你沟通的人和人才经纪人外，将不会有更多的BOSS看到你的简历");
            }
        } else {
            // With only the agent flag, the title says the resume is hidden from talent agents.
            // With neither flag, both views keep their earlier text.
            if (isR1ShowVisibleValue) {
                hideTitleView.setText("简历对人才经纪人隐藏");
                hideContentView.setText("除了与你沟通的人和BOSS外，将不会有更多的人才经纪人看到你的简历");
            }
        }

        goPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings screen is started through ActivityUtils with the context from the
                // latest bind.
                ActivityUtils.startActivity(context, new Intent(context, PrivacySettingsActivity.class));
            }
        });
    }
}

/*
 * Shows certification chips in a flow layout, and reveals an expand label when they exceed the
 * layout's line limit. Tapping the label lifts the limit and hides the label.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.module.resume.views.ResumeEditCertificationItemView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossIdRes;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossStringRes;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.geek.ServerCertificationBean;

public class BossViewResumeCertificationExpViewHolder extends RecyclerView.ViewHolder {

    FlowLayout certFlowLayout;
    MTextView expandText;
    private Activity activity;

    public BossViewResumeCertificationExpViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        certFlowLayout = itemView.findViewById(BossIdRes.flow_layout);
        expandText = itemView.findViewById(BossIdRes.tv_expand);
    }

    public void bindCertifications(final List<ServerCertificationBean> certifications) {
        if (!LList.isEmpty(certifications)) {
            // Old chips are removed first because the holder is reused across binds.
            certFlowLayout.removeAllViews();
            for (ServerCertificationBean bean : certifications) {
                ResumeEditCertificationItemView certificationItemView =
                        new ResumeEditCertificationItemView(activity);
                // Each chip shows the certificate name and whether it is certified.
                certificationItemView.setCertification(bean.certName, bean.isCertified());
                certFlowLayout.addView(certificationItemView);
            }
            // Fires when the chips overflow the line limit; the label then reports the total
            // number of certifications, counted from the full list.
            certFlowLayout.setBeyondMaxLineCallBack(new FlowLayout.OnBeyondMaxLineListener() {
                @Override
                public void onBeyondMaxLine() {
                    expandText.setText(activity.getString(BossStringRes.string_expand_all_certification,
                                                          LList.getCount(certifications)));
                    expandText.setVisibility(View.VISIBLE);
                }
            });
            expandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Raising the limit to 100 lines lets the hidden chips show, and the label
                    // goes away.
                    certFlowLayout.setMaxLine(100);
                    expandText.setVisibility(View.GONE);
                }
            });
        } else {
            // An empty or null list hides the whole flow layout.
            certFlowLayout.setVisibility(View.GONE);
        }
    }
}

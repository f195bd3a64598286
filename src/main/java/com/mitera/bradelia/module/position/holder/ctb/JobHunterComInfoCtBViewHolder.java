/*
 * Shows the company that a headhunter job recruits for: the proxied company name and its funding
 * stage come from the hunter bean, and the logo comes from the brand info.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobHunterComInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * C端职位详情页 - 猎头职位的公司：所招公司（代招）与融资阶段
 */
public class JobHunterComInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView logoImage;
    private MTextView companyNameText;
    private MTextView companyInfoText;

    public JobHunterComInfoCtBViewHolder(View itemView) {
        super(itemView);
        logoImage = itemView.findViewById(R.id.iv_logo);
        companyNameText = itemView.findViewById(R.id.tv_com_name);
        companyInfoText = itemView.findViewById(R.id.tv_com_info);
    }

    public void bindHunterComInfo(JobHunterComInfo info) {
        // The two sources are checked separately, so the text and the logo can each be filled
        // while the other is missing. A null source leaves its views as the previous bind set
        // them.
        if (info.jobHunterBean != null) {
            companyNameText.setText(info.jobHunterBean.companyProxy, View.GONE);
            companyInfoText.setText(info.jobHunterBean.companyStageName, View.GONE);
        }
        if (info.brand != null) {
            logoImage.setImageURI(StringUtils2.toUri(info.brand.logo));
        }
    }
}

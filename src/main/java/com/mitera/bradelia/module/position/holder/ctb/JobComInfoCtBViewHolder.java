/*
 * Renders the company card on the candidate-side job detail page. bindComInfo unwraps JobComInfo
 * and hands the brand to bindBrand, which does all the view work, so subclasses can feed the same
 * views from other row types.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerBrandComInfoBean;

/**
 * C端职位详情页 - 公司信息：logo、公司名、融资阶段·规模·行业，点击交给页面（打开公司主页）
 */
public class JobComInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView logoImage;
    private MTextView companyNameText;
    private MTextView companyInfoText;

    public JobComInfoCtBViewHolder(View itemView) {
        super(itemView);
        logoImage = itemView.findViewById(R.id.iv_logo);
        companyNameText = itemView.findViewById(R.id.tv_com_name);
        companyInfoText = itemView.findViewById(R.id.tv_com_info);
    }

    public void bindComInfo(JobComInfo info, View.OnClickListener listener) {
        bindBrand(info.brandComInfo, listener);
    }

    /**
     * Shared with subclasses: fills the name, the stage · scale · industry line and the logo, then
     * sets the click listener. A null brand returns early and leaves the previous text, logo and
     * listener in place.
     */
    protected void bindBrand(ServerBrandComInfoBean brand, View.OnClickListener listener) {
        if (brand == null) return;
        companyNameText.setText(brand.brandName);
        companyInfoText.setText(StringUtils2.join(" · ", brand.stageName, brand.scaleName, brand.industryName), View.GONE);
        logoImage.setImageURI(StringUtils2.toUri(brand.logo));
        itemView.setOnClickListener(listener);
    }
}

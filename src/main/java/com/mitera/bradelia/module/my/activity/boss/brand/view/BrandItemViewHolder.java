/*
 * Caches the logo, name and description views of one brand row and fills them from a
 * TempBrandInfo. The activity and position parameters of bind are not used.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * 品牌列表的一行：品牌名、融资·规模·行业，需要时显示品牌 logo
 */
public class BrandItemViewHolder {

    private final SimpleDraweeView logoView;
    private final MTextView nameView;
    private final MTextView descView;

    public BrandItemViewHolder(View itemView) {
        logoView = itemView.findViewById(R.id.iv_logo);
        nameView = itemView.findViewById(R.id.tv_brand_name);
        descView = itemView.findViewById(R.id.tv_brand_desc);
    }

    public void bind(Activity activity, TempBrandInfo brandInfo, boolean isShowingAvatar, int position) {
        // A null brand leaves the row's earlier contents as they were.
        if (brandInfo == null) return;
        nameView.setText(brandInfo.brandName);
        StringBuilder desc = new StringBuilder();
        // Empty parts are skipped and the separator goes only between kept parts: stage "A", an
        // empty scale and industry "IT" give "A · IT".
        for (String part : new String[]{brandInfo.stageName, brandInfo.brandScaleName, brandInfo.brandIndustryName}) {
            if (TextUtils.isEmpty(part)) continue;
            if (desc.length() > 0) desc.append(" · ");
            desc.append(part);
        }
        descView.setText(desc);
        // GONE collapses the logo's space, and the image is loaded only when the logo is shown.
        logoView.setVisibility(isShowingAvatar ? View.VISIBLE : View.GONE);
        if (isShowingAvatar) {
            logoView.setImageURI(StringUtils2.toUri(brandInfo.brandLogo));
        }
    }
}

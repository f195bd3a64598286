/*
 * Draws one major search match per row. The match text shows the server's highlight ranges in
 * app_green, and a country, when present, appears beside it in full-width parentheses.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

public class GeekQueryMajorAdapter extends BaseRvAdapter {

    public GeekQueryMajorAdapter() {
        this(null);
    }

    public GeekQueryMajorAdapter(List data) {
        super(R.layout.geek_item_queried_major, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A non-MatchBean item throws ClassCastException.
        bindMatch(helper, (CommonSearchView.MatchBean) item);
    }

    protected void bindMatch(BaseViewHolder holder, CommonSearchView.MatchBean item) {
        // A null item leaves a recycled row showing its earlier content.
        if (item == null) return;
        MTextView mTvMaxContent = holder.getView(R.id.content);
        MTextView tvCountry = holder.getView(R.id.tv_country);
        List<ServerHighlightListBean> serverHighlightItems = item.getIndex();
        // With no highlight ranges the text is plain. Otherwise CommonUiUtils builds styled text
        // from the ranges.
        if (LList.isEmpty(serverHighlightItems)) {
            mTvMaxContent.setText(item.getText());
        } else {
            mTvMaxContent.setText(CommonUiUtils.highlightServerText(item.getText(),
                    serverHighlightItems, ContextCompat.getColor(mContext, R.color.app_green)));
        }

        if (!TextUtils.isEmpty(item.country)) {
            // For example, country X is shown as （X）.
            tvCountry.setText("（" + item.country + "）");
        } else {
            // Cleared so a recycled row does not keep a country from an earlier match.
            tvCountry.setText("");
        }
    }

}

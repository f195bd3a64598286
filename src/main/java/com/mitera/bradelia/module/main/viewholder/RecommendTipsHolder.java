package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;

import net.bradelia.api.bean.JobRecommendCard;

/**
 * 职位列表中的推荐提示卡：上下两行文案，点击打开 jumpUrl
 */
public class RecommendTipsHolder {
    private final View itemView;
    private final TextView topView;
    private final TextView bottomView;

    public RecommendTipsHolder(View itemView) {
        this.itemView = itemView;
        topView = itemView.findViewById(R.id.tv_top_content);
        bottomView = itemView.findViewById(R.id.tv_bottom_content);
    }

    public void bind(final JobRecommendCard card) {
        if (card == null) {
            return;
        }
        topView.setText(card.topContentHighLight != null ? card.topContentHighLight.content : "");
        String bottom = card.bottomContentHighLight != null ? card.bottomContentHighLight.content : card.bottomGrayContent;
        bottomView.setText(bottom);
        bottomView.setVisibility(TextUtils.isEmpty(bottom) ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(card.jumpUrl)) {
                new ProtocolHandler(v.getContext(), card.jumpUrl).handle();
            }
        });
    }
}

/*
 * Fragment for one card in a card group, built from the serialized CardListBean passed under
 * CARD_DATA in its arguments. The view is a vertical layout with the card's title above its
 * description. Tapping it opens the linked question detail with the source "cardgroup". A missing
 * argument bundle or card gives an empty layout with no click handling.
 */
package com.mitera.bradelia.get.widget.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.CardListBean;
import com.zalsara.lbase.util.LText;

/**
 * 卡片组里的一张卡片（参数 CARD_DATA）：标题与描述，点击进入对应问题
 */
public class GetCardGroupFragment extends BaseFragment {

    public interface ConcernListener {
        /** result 1：卡片已处理，从卡片组里移除 */
        void onConcernResult(int result);
    }

    private ConcernListener concernListener;

    /**
     * The bundle must carry the card under the key CARD_DATA; newInstance only attaches the bundle
     * as given.
     */
    public static GetCardGroupFragment newInstance(Bundle bundle) {
        GetCardGroupFragment fragment = new GetCardGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setConcernListener(ConcernListener concernListener) {
        this.concernListener = concernListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the serializable stored under CARD_DATA is a CardListBean.
        final CardListBean card = getArguments() == null ? null : (CardListBean) getArguments().getSerializable("CARD_DATA");
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        if (card != null) {
            TextView titleView = new TextView(inflater.getContext());
            titleView.setText(card.title);
            layout.addView(titleView);
            TextView descView = new TextView(inflater.getContext());
            descView.setText(card.desc);
            layout.addView(descView);
            layout.setOnClickListener(v -> {
                // A card without a question id is still clickable, but the tap does nothing.
                if (!LText.empty(card.questionId)) {
                    GetRouter.openQuestionDetail(v.getContext(), card.questionId, "cardgroup");
                }
            });
        }
        return layout;
    }
}

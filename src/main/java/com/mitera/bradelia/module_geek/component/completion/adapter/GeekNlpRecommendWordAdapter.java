/*
 * Shows each recommended word as the text of a round button, with one layout for every row. Items
 * are cast to String, so the list must hold strings.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GeekNlpRecommendWordAdapter extends BaseRvAdapter {
    public GeekNlpRecommendWordAdapter() {
        this(null);
    }

    public GeekNlpRecommendWordAdapter(List data) {
        // Every row uses the same word layout, which must contain btn_word.
        super(R.layout.geek_item_nlp_recommend_word, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A non-String item throws ClassCastException here.
        bindWord(helper, (String) item);
    }

    protected void bindWord(BaseViewHolder holder, String word) {
        // Empty words clear the button, so a recycled holder does not keep its previous text.
        if (TextUtils.isEmpty(word)) {
            ZPUIRoundButton emptyBtn = holder.getView(R.id.btn_word);
            emptyBtn.setText("");
            return;
        }

        ZPUIRoundButton btnWord = holder.getView(R.id.btn_word);
        btnWord.setText(word);
    }

}

package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.adapter.MainFeedAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerSearchGuideCardBean;

/**
 * F1 高级搜索引导卡片：标题、描述、关键词（点击搜索该词）和高级搜索入口
 */
public class SearchGuideCardHolder {
    private final TextView titleView;
    private final TextView descView;
    private final LinearLayout keywordsLayout;
    private final TextView searchView;

    public SearchGuideCardHolder(View view) {
        titleView = view.findViewById(R.id.tv_search_guide_title);
        descView = view.findViewById(R.id.tv_search_guide_desc);
        keywordsLayout = view.findViewById(R.id.ll_search_guide_keywords);
        searchView = view.findViewById(R.id.tv_search_guide_action);
    }

    public void bind(Context context, ServerSearchGuideCardBean bean, final MainFeedAdapter.AdvancedSearchGuideClickListener listener) {
        if (bean == null) return;
        titleView.setText(bean.title);
        descView.setText(bean.desc);
        keywordsLayout.removeAllViews();
        for (int i = 0; i < LList.getCount(bean.keywords); i++) {
            final String keyword = bean.keywords.get(i);
            TextView keywordView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_f1_search_guide_keyword, keywordsLayout, false);
            keywordView.setText(keyword);
            keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSearchGuideKeyword(keyword);
                    }
                }
            });
            keywordsLayout.addView(keywordView);
        }
        if (!LText.empty(bean.searchText)) {
            searchView.setText(bean.searchText);
        }
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchGuideAction();
                }
            }
        });
    }
}

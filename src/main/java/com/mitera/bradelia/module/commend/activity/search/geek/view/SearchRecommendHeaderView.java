/*
 * Shows a recommendation header card whose only content is the bean's tips text, placed in the
 * holder created after inflation. The nested factory maps "search_recommend_header" and its layout
 * to SearchRecommendHeaderBean items.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.res.R;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.mitera.bradelia.module.commend.activity.search.geek.adapter.SearchItemFactory;
import com.mitera.bradelia.module.commend.entity.SearchRecommendHeaderBean;
import com.mitera.bradelia.module.main.viewholder.SearchRecommendHeaderViewHolder;

public class SearchRecommendHeaderView extends BaseSearchItemView<SearchRecommendHeaderBean> {
    private SearchRecommendHeaderViewHolder viewHolder;

    public SearchRecommendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewHolder = new SearchRecommendHeaderViewHolder(this);
    }

    @Override
    public void bind(SearchRecommendHeaderBean data, String positionName) {
        super.bind(data, positionName);

        // Only tips is read, and data is dereferenced without a null check, so callers must pass a
        // bean.
        viewHolder.tips.setText(data.tips, View.GONE);
    }

    public static class SearchRecommendHeaderFactory extends SearchItemFactory {

        public SearchRecommendHeaderFactory(Context context) {
            super("search_recommend_header", SearchRecommendHeaderView.class, R.layout.item_recommend_header_card, context);
        }

        @Override
        public boolean matches(Disableable data) {
            // Matching is by runtime type alone, so any SearchRecommendHeaderBean is routed to
            // this view.
            return data instanceof SearchRecommendHeaderBean;
        }
    }
}

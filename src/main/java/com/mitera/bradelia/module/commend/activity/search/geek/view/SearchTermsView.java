/*
 * Shows suggested search keywords as a 3-column grid. onFinishInflate finds the RecyclerView and
 * adds its spacing decoration once. Each bind installs a new GridLayoutManager and a new
 * SearchTermsAdapter over the bean's keywords. Tapping a keyword forwards it with the bean's lid
 * to the SearchActionListener from the base class. The "more" button is hidden on every bind.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.res.R;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.mitera.bradelia.module.commend.interfaces.SearchActionListener;
import com.mitera.bradelia.module.commend.activity.search.geek.adapter.SearchItemFactory;
import com.mitera.bradelia.module.commend.entity.SearchTermBean;
import com.mitera.bradelia.utils.DensityUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;

import java.util.List;

public class SearchTermsView extends BaseSearchItemView<SearchTermBean> {
    private RecyclerView recyclerView;
    private MTextView moreButton;

    public SearchTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.search_terms_container);
        // With nested scrolling off, the inner grid does not take scroll gestures from the list it
        // sits in.
        recyclerView.setNestedScrollingEnabled(false);
        Context context = recyclerView.getContext();
        // Added once here rather than in bind, so rebinding does not stack extra decorations. The
        // span count 3 must match the GridLayoutManager in bind, because the decoration uses it to
        // find the first row.
        GridSpacingItemDecoration grid = new GridSpacingItemDecoration(3, (int) DensityUtils.dp2px(6, context));
        recyclerView.addItemDecoration(grid);
        moreButton = findViewById(R.id.moreRecoText);
    }

    @Override
    public void bind(SearchTermBean data, String positionName) {
        // A fresh manager and adapter replace the previous ones on each bind, so no adapter is
        // reused across beans.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new SearchTermsAdapter(data));
        moreButton.setVisibility(GONE);
    }

    public static class SearchTermsFactory extends SearchItemFactory {

        public SearchTermsFactory(Context context) {
            super("search_terms", SearchTermsView.class, R.layout.item_search_terms_container, context);
        }

        @Override
        public boolean matches(Disableable data) {
            return data instanceof SearchTermBean;
        }
    }

    /**
     * Keywords and lid are captured when the adapter is built. keywords must be non-null because
     * getItemCount calls size on it.
     */
    class SearchTermsAdapter extends RecyclerView.Adapter{
        private List<String> keywords;
        private String listId;

        public SearchTermsAdapter(SearchTermBean recommend) {
            super();
            keywords = recommend.keywords;
            listId = recommend.lid;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_term, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Holder) holder).bind(keywords.get(position));
        }

        @Override
        public int getItemCount() {
            return keywords.size();
        }

        /**
         * The holder keeps the keyword it was last bound to, so a tap reports the text currently
         * shown.
         */
        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView textView;
            String keyword;

            public Holder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
                textView.setOnClickListener(this);
            }

            void bind(String keyword) {
                this.keyword = keyword;
                textView.setText(keyword);
            }

            @Override
            public void onClick(View v) {
                // getComponentClickListener belongs to the enclosing view. When it returns null,
                // the tap is only logged and no search is started.
                SearchActionListener listener = getComponentClickListener();
                if (listener != null) {
                    listener.onFilterChanged(keyword, listId);
                } else {
                    L.e(SearchTermsView.class.getSimpleName(), "视图所在的Adapter未绑定，或Adapter不是GeekSearchResultByPositionAdapter，无法触发搜索");
                }
            }
        }
    }

 /**
  * Every item gets spacing on its left, right and bottom, but only the first row gets top spacing.
  * With spanCount 3, positions 0 to 2 get a top inset and position 3 gets 0. Rows are therefore
  * one spacing apart, while side-by-side items are two spacings apart.
  */
 class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing, spanCount;

        public GridSpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            if (parent.getChildLayoutPosition(view) < spanCount) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        }
    }

}

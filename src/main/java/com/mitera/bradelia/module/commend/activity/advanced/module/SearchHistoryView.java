/*
 * Lists saved search queries, showing at most three rows until a toggle expands the list to every
 * row with a height animation, and offers a confirmed clear-all action. Row height is measured
 * once from the first laid-out row and kept in itemHeight; every list height is that value times a
 * row count, set directly on the RecyclerView's ConstraintLayout params. loadHistory reads the
 * queries from SearchHistoryHelper2, fills the adapter and sets visibility and height. Row taps
 * pass through onQuerySelected to the HistoryClickListener, and onReset clears the stored queries
 * and hides the view.
 */
package com.mitera.bradelia.module.commend.activity.advanced.module;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.commend.SearchHistoryHelper2;
import com.mitera.bradelia.module.commend.SearchHistoryHelper2.Query;
import com.mitera.bradelia.module.commend.interfaces.QueryListener;
import com.mitera.bradelia.module.commend.activity.advanced.module.listener.HistoryClickListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryView extends FrameLayout implements QueryListener {

    private final SearchHistoryHelper2 historyHelper = new SearchHistoryHelper2();
    /**
     * Kept across loadHistory calls, so reloading keeps the list expanded or collapsed as the user
     * left it.
     */
    private boolean expanded = false;
    /**
     * Zero means not measured yet; loadHistory then waits for a pre-draw pass to read it.
     */
    private int itemHeight = 0;

    private MTextView moreButton;
    private RecyclerView historyList;
    private HistoryAdapter historyAdapter;
    private HistoryClickListener clickListener;

    public void setOnHistoryItemClickListener(HistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SearchHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.module_search_history, this);
        final ImageView clearButton = findViewById(R.id.iv_clear_history);
        historyList = findViewById(R.id.rv_history);
        moreButton = findViewById(R.id.tv_more_history);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this view must be inflated with an Activity
                // context or the cast throws.
                new DialogUtils.DialogBuilder((Activity) getContext())
                        .setDoubleButton()
                        .setTitle("确定删除所有搜索历史？")
                        .setPositiveAction("确定", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // History is cleared only from the positive button; cancelling
                                // leaves it intact.
                                SearchHistoryView.this.onReset();
                            }
                        })
                        .setNegativeAction("取消")
                        .build()
                        .show();
            }
        });

        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyList.setNestedScrollingEnabled(false);

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so the label and the animation both describe the new
                // state.
                expanded = !expanded;
                setHistoryToggleButtonUi(expanded);
                animateHistoryList(expanded);
            }


            private void animateHistoryList(boolean show) {
                int heightOnCollapsed = itemHeight;
                int heightOnExpand = itemHeight * historyAdapter.getItemCount();

                float startSize;
                float endSize;
                // Example with itemHeight 40 and 8 queries: expanding animates 120 to 320 pixels
                // and collapsing 320 to 120. The collapsed size is always three rows, which fits
                // because the toggle only shows for more than three queries.
                if (show) {
                    startSize = heightOnCollapsed * 3;
                    endSize = heightOnExpand;
                } else {
                    startSize = heightOnExpand;
                    endSize = heightOnCollapsed * 3;
                }

                final ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
                animator.addUpdateListener(valueAnimator -> applyAnimatedHeight(valueAnimator));
                // Uses the platform's short animation duration.
                animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                animator.start();
            }

            private void applyAnimatedHeight(@NonNull ValueAnimator valueAnimator) {
                final float animatedValue = (float) valueAnimator.getAnimatedValue();
                setHistoryListHeight(animatedValue);
            }
        });

        // Sets the starting label and arrow for the collapsed state.
        setHistoryToggleButtonUi(expanded);
    }

    private void setHistoryListHeight(float newHeight) {
        ConstraintLayout.LayoutParams historyListParams = (ConstraintLayout.LayoutParams) historyList.getLayoutParams();
        // The animated float is truncated to whole pixels.
        historyListParams.height = (int) newHeight;
        historyList.setLayoutParams(historyListParams);
    }

    private void setHistoryToggleButtonUi(boolean expanded) {
        moreButton.setText(expanded ? "收起历史搜索" : "更多历史搜索");
        moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, expanded ? R.mipmap.popup_arrow_up_gray : R.mipmap.popup_arrow_down_gray, 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Method
    ///////////////////////////////////////////////////////////////////////////
    public void loadHistory() {
        List<Query> queries = historyHelper.getQueries();
        int count = LList.getCount(queries);


        // The toggle appears only for more than three queries, since the collapsed list already
        // shows up to three.
        moreButton.setVisibility(count > 3 ? VISIBLE : GONE);
        setVisibility(count <= 0 ? GONE : VISIBLE);
        // Runs even for an empty result so stale rows are cleared.
        historyAdapter.setQueries(queries);

        if (count <= 0) {
            return;
        }

        if (itemHeight == 0) {
            // On the first load rows are not laid out yet, so the height is read from the first
            // child just before drawing. If no child exists by then the listener still removes
            // itself and itemHeight stays 0, so the next loadHistory tries again.
            historyList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (historyList.getChildCount() > 0) {
                        itemHeight = historyList.getChildAt(0).getMeasuredHeight();
                        setInitialHistoryListHeigth(itemHeight);
                    }
                    historyList.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        } else {
            // Already measured: re-apply the height for the current state, e.g. itemHeight 40 and
            // 5 queries give 200 when expanded and 120 when collapsed.
            if (expanded) {
                setHistoryListHeight(itemHeight * historyAdapter.getItemCount());
            } else {
                setInitialHistoryListHeigth(itemHeight);
            }
        }
    }

    private void setInitialHistoryListHeigth(int itemHeight) {
        // Caps at three rows; with itemHeight 40 and 2 queries the list is 80 pixels.
        setHistoryListHeight(itemHeight * Math.min(3, historyAdapter.getItemCount()));
    }

    @Override
    public void onQuerySelected(Query query) {
        if (clickListener != null) {
            clickListener.onItemClick(query);
        }
    }

    @Override
    public void onReset() {
        // Shows whatever clearQueries returns and hides the whole view; expanded is left as it
        // was.
        historyAdapter.setQueries(historyHelper.clearQueries());
        setVisibility(GONE);
    }

    /**
     * Raw adapter whose onCreateViewHolder and onBindViewHolder forward to the typed
     * createItemViewHolder and bindItem.
     */
    class HistoryAdapter extends RecyclerView.Adapter {
        private final List<Query> queries = new ArrayList<>();

        @SuppressLint("NotifyDataSetChanged")
        public void setQueries(List<Query> queries) {
            // Copies the given entries into the adapter's own list, so later changes to the
            // caller's list do not affect the rows; null or empty input leaves it empty.
            this.queries.clear();

            if (queries != null && queries.size() > 0) {
                this.queries.addAll(queries);
            }

            notifyDataSetChanged();
        }

        class VH extends RecyclerView.ViewHolder {
            MTextView historyText;
            MTextView companyNameText;

            VH(@NonNull View itemView) {
                super(itemView);
                historyText = itemView.findViewById(R.id.tv_history);
                companyNameText = itemView.findViewById(R.id.tv_company_name);
            }
        }

        public VH createItemViewHolder(ViewGroup parent, int type) {
            return new VH(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_history_record2, parent, false)
            );
        }

        public void bindItem(VH holder, int position) {
            final Query query = LList.getElement(queries, position);
            // A position with no query leaves the holder's views unchanged.
            if (query == null) {
                return;
            }

            holder.historyText.setText(query.displayText(false));

            // TextUtils.isEmpty covers both null and empty brand names, hiding the brand line in
            // either case.
            final boolean noBrandName = TextUtils.isEmpty(query.brandName);
            holder.companyNameText.setText(query.brandName);
            holder.companyNameText.setVisibility(noBrandName ? GONE : VISIBLE);

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchHistoryView.this.onQuerySelected(query);
                }
            });
        }


        @Override
        public int getItemCount() {
            return LList.getCount(queries);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates VH.
            bindItem((VH) holder, position);
        }


    }
}

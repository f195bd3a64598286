/*
 * Shows the search page's word groups in one RecyclerView: each SearchWordBean becomes one row,
 * and its flags decide whether that row is a history row, a horizontal scene strip or a suggestion
 * row of word chips. setWords copies the caller's beans into the adapter-owned searchWords.
 * getItemViewType maps each bean to a view type, onCreateViewHolder builds the matching holder and
 * onBindViewHolder fills it. Chip taps, the delete icon and history-query taps all go out through
 * the one GeekSearchListener. The history row has two forms, chosen by the static flag
 * GeekSearchActivity.isNewHistoryStyle, and the new form hosts a SearchHistoryViewGeek that shares
 * the optional SearchHistoryGeekHelper.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.resources.R;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.commend.interfaces.GeekSearchListener;
import com.mitera.bradelia.module.commend.activity.advanced.module.SearchHistoryViewGeek;
import com.mitera.bradelia.module.commend.activity.search.geek.activity.GeekSearchActivity;
import com.mitera.bradelia.module.commend.adapter.GeekSearchWordItemAdapter;
import com.mitera.bradelia.module.commend.entity.SearchWordBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

public class PopWordAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the inflater context for every layout and as the context for the chips and history
     * views built in code.
     */
    private Activity activity;
    /**
     * Only ever refers to the adapter's own ArrayList, because setWords replaces its contents and
     * never the reference, so the caller's list is not kept.
     */
    private List<SearchWordBean> searchWords;
    private GeekSearchListener clickListener;
    /**
     * Stays null when the two-argument constructor is used; it is handed to every new-style
     * history view this adapter creates.
     */
    private SearchHistoryGeekHelper historyHelper;

    public PopWordAdapter2(Activity activity, GeekSearchListener clickListener) {
        searchWords = new ArrayList<>();
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public PopWordAdapter2(Activity activity, GeekSearchListener clickListener,SearchHistoryGeekHelper searchHistoryGeekHelper) {
        searchWords = new ArrayList<>();
        this.activity = activity;
        this.clickListener = clickListener;
        historyHelper = searchHistoryGeekHelper;
    }



    /**
     * Clears and refills the list but does not notify the RecyclerView, so callers must call a
     * notify method afterwards for the change to show. An argument that LList.isEmpty reports
     * empty leaves zero rows.
     */
    public void setWords(List<SearchWordBean> searchWords) {
        this.searchWords.clear();
        if (!LList.isEmpty(searchWords)) {
            this.searchWords.addAll(searchWords);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 1 is the old-style history row, 2 a suggestion row, 3 a scene row and 4 the
        // new-style history row. Any other value also gets a history holder, including the value
        // that super.getItemViewType returns for a missing bean.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_search_word, parent, false);
            return new SearchWordViewHolder(view);
        } else if (viewType == 3){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_search_word_scene, parent, false);
            return new SceneViewHolder(view);
        } else if (viewType == 2){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_search_word_suggestion,parent,false);
            return new SuggestionViewHolder(view);
        }else{
            return new HistoryNewHistoryHolder(new LinearLayout(activity));
        }
    }

    @Override
    public int getItemViewType(int position) {
        SearchWordBean bean = getWordBean(position);
        if (bean != null){
            if (bean.isHistory){
                if (GeekSearchActivity.isNewHistoryStyle)
                    return 4;
                else
                    return 1;
            }else if (bean.isScene){
                return 3;
            }else {
                return 2;
            }

        }else{
            return super.getItemViewType(position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed here from the bean at this position. The cast in each branch
        // relies on it matching the holder that onCreateViewHolder built for that type.
        int itemType = getItemViewType(position);
        SearchWordBean bean = getWordBean(position);
        if (bean != null) {
            if (itemType == 1) {
                SearchWordViewHolder wordHolder = (SearchWordViewHolder) holder;

                wordHolder.titleView.setText(bean.title);
                // Type 1 is only returned for history beans, so the icon is shown here, and
                // tapping it asks the listener to reset.
                wordHolder.deleteIcon.setVisibility(bean.isHistory ? View.VISIBLE : View.GONE);
                wordHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onReset();
                        }
                    }
                });
                // Clearing first matters because holders are recycled: without it, chips from the
                // row this holder showed before would stay next to the new ones. Null levels are
                // skipped.
                wordHolder.wordsLayout.removeAllViews();
                for (LevelBean level : bean.itemList) {
                    if (level == null) {
                        continue;
                    } else {
                        MTextView textView = createWordView(level, bean.isHistory);
                        wordHolder.wordsLayout.addView(textView);
                    }
                }
            } else if (itemType == 3) {
                SceneViewHolder sceneHolder = (SceneViewHolder) holder;
                // A fresh item adapter and horizontal layout manager are made on every bind, so
                // nothing from a previous bean carries over into a recycled scene row.
                GeekSearchWordItemAdapter itemAdapter = new GeekSearchWordItemAdapter(activity, clickListener);
                sceneHolder.wordsRecyclerView.setAdapter(itemAdapter);
                //水平RecyclerView需要LinearLayoutManager
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                //水平
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                sceneHolder.wordsRecyclerView.setLayoutManager(layoutManager);
                itemAdapter.setItems(bean.itemList);
            }
                else if(itemType == 2){
                SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder)holder;
                suggestionViewHolder.titleView.setText(bean.title);
                suggestionViewHolder.wordsLayout.removeAllViews();
                for (LevelBean level : bean.itemList) {
                    if (level == null) {
                        continue;
                    } else {
                        // Type 2 beans are never history beans, so these chips report taps through
                        // onLevelSelected.
                        MTextView textView = createWordView(level, bean.isHistory);
                        suggestionViewHolder.wordsLayout.addView(textView);
                    }

                }
            }else if (itemType == 4) {

                    bindHistoryHolder((HistoryNewHistoryHolder) holder);

                }
            }
        }

    /**
     * Passes the static fromCompany value to the view before refresh, so the refresh sees it. A
     * tapped history entry is forwarded to the listener as a Query.
     */
    private void bindHistoryHolder(HistoryNewHistoryHolder holder) {
        holder.historyView.setFromCompany(GeekSearchActivity.fromCompany);
        holder.historyView.setOnHistoryItemClickListener(query -> {
            dispatchHistoryQuery(query);
        });
        holder.historyView.refresh();

    }

    private void dispatchHistoryQuery(SearchHistoryGeekHelper.Query q) {
        clickListener.onQuerySelected(q);
    }


    /**
     * Builds one chip with 6 dp vertical and 14 dp horizontal padding, converted to pixels for
     * this screen, and 13 dip text. The name is passed through StringUtils2.truncate with a limit
     * of 20. A tap deselects the level when the chip sits in a history row and selects it
     * otherwise.
     */
    private MTextView createWordView(LevelBean level, boolean isHistory) {
        int vPadding = DensityUtils.dp2px(activity, 6.0F);
        int hPadding = DensityUtils.dp2px(activity, 14.0F);
        MTextView textView = new MTextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        textView.setBackgroundResource(R.drawable.bg_hot_word_with_corner);
        textView.setText(StringUtils2.truncate(level.name, 20));
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (isHistory) {
                        clickListener.onLevelDeselected(level);
                    } else {
                        clickListener.onLevelSelected(level);
                    }
                }
            }
        });
        return textView;
    }

    /**
     * Callers treat a null result as no bean at this position.
     */
    private SearchWordBean getWordBean(int position) {
        return LList.getElement(searchWords, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(searchWords);
    }

    static class SearchWordViewHolder extends RecyclerView.ViewHolder {
        MTextView titleView;
        FlexboxLayout wordsLayout;
        ImageView deleteIcon;

        SearchWordViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            wordsLayout = itemView.findViewById(R.id.fl_words);
            deleteIcon = itemView.findViewById(R.id.iv_action_delete);
        }
    }

    static class SuggestionViewHolder extends RecyclerView.ViewHolder{
        MTextView titleView;
        FlexboxLayout wordsLayout;

        SuggestionViewHolder(View itemView){
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            wordsLayout = itemView.findViewById(R.id.fl_words);
        }
    }

    static class SceneViewHolder extends  RecyclerView.ViewHolder{
       RecyclerView wordsRecyclerView;

       SceneViewHolder(View itemView){
           super(itemView);
           wordsRecyclerView = itemView.findViewById(R.id.rv_words);

       }
    }

    // Wraps the new-style search history view
    class HistoryNewHistoryHolder extends RecyclerView.ViewHolder {
        /**
         * Built in code inside an empty LinearLayout rather than inflated. The holder is an inner
         * class because it needs the adapter's activity and historyHelper.
         */
        SearchHistoryViewGeek historyView;
        public HistoryNewHistoryHolder(LinearLayout layout) {
            super(layout);
            historyView = new SearchHistoryViewGeek(activity);
            historyView.setmHelper(historyHelper);
            layout.addView(historyView);
        }
    }

}

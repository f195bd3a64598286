/*
 * Shows a keyword filter panel: a search entry fixed at position 0, then one row per
 * ServerF1FilterKeywordBean group. Each row holds a three-column grid of that group's keywords,
 * drawn by its own F1KeywordFilterSubItemAdapter. The setters replace the bean list and the
 * selected-keyword list as a whole, and binding reads both, handing every group row the same
 * selection. Clicks leave through the FilterActionListener: the search entry, keyword taps from
 * the sub-adapters, and expand taps, which also flip the group's isExpand flag and rebind
 * everything. getSelectedKeywordsJson later serialises the selection grouped by tag word.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.listener.FilterActionListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerF1FilterKeywordBean;

import org.json.JSONObject;

public class F1KeywordFilterAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private FilterActionListener listener;
    /**
     * Group beans in display order; adapter position p maps to index p - 1.
     */
    private List<ServerF1FilterKeywordBean> keywordBeans = new ArrayList<>();
    /**
     * Shared by all group rows. This adapter only reads it, and keyword taps go only to the
     * listener, so the caller pushes changes back through setSelectedKeywords.
     */
    private List<String> selectedKeywords = new ArrayList<>();

    public F1KeywordFilterAdapter(Activity activity, FilterActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setKeywordBeans(List<ServerF1FilterKeywordBean> beanList) {
        keywordBeans.clear();
        if (!LList.isEmpty(beanList)) {
            keywordBeans.addAll(beanList);
        }
    }

    public void setSelectedKeywords(List<String> keywordList) {
        selectedKeywords.clear();
        if (!LList.isEmpty(keywordList)) {
            selectedKeywords.addAll(keywordList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_f1_filter_search_view, parent, false);
            return new F1KeywordSearchViewHolder(view);
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.item_f1_filter_view, parent, false);
        return new F1KeywordFilterViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The instanceof checks guard against a holder of the other type; the search click
        // listener is attached again on each bind.
        if (viewType == 1) {
            if (holder instanceof F1KeywordSearchViewHolder) {
                F1KeywordSearchViewHolder searchHolder = (F1KeywordSearchViewHolder) holder;
                searchHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSearchClick();
                        }
                    }
                });
            }
        } else if (viewType == 2) {
            if (holder instanceof F1KeywordFilterViewHolder) {
                ServerF1FilterKeywordBean bean = getBean(position);
                F1KeywordFilterViewHolder filterHolder = (F1KeywordFilterViewHolder) holder;
                if (bean != null) {
                    filterHolder.titleView.setText(bean.tagword);

                    // With a single group, the expand arrow never shows and the grid binds the
                    // group's full childs list. With more groups, the arrow depends on
                    // needShowExpandIcon and the grid shows getSubList().
                    int count = getBeanCount();
                    if (count > 1 && bean.needShowExpandIcon()) {
                        filterHolder.expandIcon.setVisibility(View.VISIBLE);
                        filterHolder.expandIcon.setImageResource(bean.isExpand ? R.mipmap.ic_arrow_collapse : R.mipmap.ic_arrow_expand);
                        filterHolder.expandIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toggleExpand(position);
                            }
                        });
                    } else {
                        // Resets to the collapse image and hides with INVISIBLE so the title keeps
                        // its place. Removing the listener leaves no old toggle on a recycled
                        // holder.
                        filterHolder.expandIcon.setImageResource(R.mipmap.ic_arrow_collapse);
                        filterHolder.expandIcon.setVisibility(View.INVISIBLE);
                        filterHolder.expandIcon.setOnClickListener(null);
                    }

                    // The badge counts how many of the current selection fall in this group and is
                    // hidden at zero.
                    int selectCount = bean.getSelectKeywordCount(selectedKeywords);
                    if (selectCount > 0) {
                        filterHolder.selectCountView.setVisibility(View.VISIBLE);
                        filterHolder.selectCountView.setText(String.valueOf(selectCount));
                    } else {
                        filterHolder.selectCountView.setVisibility(View.GONE);
                    }

                    // The nested adapter gets copies of the keywords and the selection, then
                    // rebinds in full.
                    if (filterHolder.subAdapter != null) {
                        filterHolder.subAdapter.setKeywords(count > 1 ? bean.getSubList() : bean.childs);
                        filterHolder.subAdapter.setSelectedKeywords(selectedKeywords);
                        filterHolder.subAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Expanding tells the listener the adapter position before the flag changes; collapsing tells
     * it nothing. The flag is then set, on the first bean with an equal tagword, to the opposite
     * of the clicked bean's state, and the whole list rebinds.
     */
    private void toggleExpand(int position) {
        ServerF1FilterKeywordBean bean = getBean(position);
        if (bean == null) return;

        if (!bean.isExpand && listener != null) {
            listener.onExpand(position);
        }

        for (ServerF1FilterKeywordBean one : keywordBeans) {
            if (one != null && LText.equal(one.tagword, bean.tagword)) {
                one.isExpand = !bean.isExpand;
                break;
            }
        }
        notifyDataSetChanged();
    }

    // position 0 is the search item, beans start at position 1
    private ServerF1FilterKeywordBean getBean(int position) {
        // Gives null for the search row; other positions are shifted by one into the bean list.
        if (position == 0) return null;
        return LList.getElement(keywordBeans, position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        return 2;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the search entry, so the search entry still shows when the bean list is
        // empty.
        return getBeanCount() + 1;
    }

    private int getBeanCount() {
        return LList.getCount(keywordBeans);
    }

    /**
     * Returns an index into the bean list, which is the adapter position minus one. The loop does
     * not stop early, so the last match wins: tag words [X, Y, X] with keyword X give 2. An empty
     * keyword or no match gives 0.
     */
    public int indexOfKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) return 0;

        int count = keywordBeans.size();
        int index = 0;
        for (int i = 0; i < count; i++) {
            ServerF1FilterKeywordBean bean = keywordBeans.get(i);
            if (bean == null) continue;
            if (TextUtils.equals(bean.tagword, keyword)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Groups the selection by each bean's childs into a map from tagword to List.toString(), so
     * each value is a string, not a JSON array. For example, selection [Java, Go] and a group Lang
     * with childs [Java, C] yield {"Lang":"[Java]"}. A keyword listed in several groups appears
     * under each one; groups with no selected child are left out; key order follows HashMap, not
     * bean order.
     */
    public String getSelectedKeywordsJson() {
        if (LList.isEmpty(selectedKeywords)) return "";

        Map<String, String> jsonMap = new HashMap<>();
        for (ServerF1FilterKeywordBean one : keywordBeans) {
            if (one == null || LList.isEmpty(one.childs)) continue;
            List<String> tmp = new ArrayList<>();
            for (String kw : selectedKeywords) {
                if (one.childs.contains(kw)) {
                    tmp.add(kw);
                }
            }
            if (!tmp.isEmpty()) {
                jsonMap.put(one.tagword, tmp.toString());
            }
        }
        return new JSONObject(jsonMap).toString();
    }

    static class F1KeywordSearchViewHolder extends RecyclerView.ViewHolder {

        public F1KeywordSearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class F1KeywordFilterViewHolder extends RecyclerView.ViewHolder {
        MTextView titleView;
        ImageView expandIcon;
        MTextView selectCountView;
        RecyclerView keywordList;

        F1KeywordFilterSubItemAdapter subAdapter;

        F1KeywordFilterViewHolder(View itemView, FilterActionListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_keyword_title);
            expandIcon = itemView.findViewById(R.id.iv_keyword_expand);
            selectCountView = itemView.findViewById(R.id.tv_select_count);
            keywordList = itemView.findViewById(R.id.rv_keyword);

            // Turns nested scrolling off so the outer list handles the scroll. Each holder builds
            // its three-column grid and sub-adapter once, passing the same listener.
            keywordList.setNestedScrollingEnabled(false);
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 3);
            keywordList.setLayoutManager(manager);
            subAdapter = new F1KeywordFilterSubItemAdapter(itemView.getContext(), listener);
            keywordList.setAdapter(subAdapter);
        }
    }
}

/*
 * Lists keyword groups. Each row has a title, an expand icon, a badge counting selected keywords
 * and a nested three-column grid of keywords. The group list and the selected keywords are copied
 * into the adapter's own lists, and each bind pushes both into the row's nested adapter. Tapping
 * the expand icon tells the listener when a group opens, flips isExpand on the first group with
 * the same tagword, and rebinds every row. getItemViewType always returns 2, so only that view
 * type is ever built or bound.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.listener.FilterActionListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BlueAdvantagItemBean;

/**
 * 蓝领专属优势
 */
public class BlueAdvantageAdapter extends RecyclerView.Adapter {
    // 所有父节点
    private List<BlueAdvantagItemBean> items = new ArrayList<>();
    // 选择的子节点
    private List<String> selectedKeywords = new ArrayList<>();
    /**
     * Used only as the inflater context for rows.
     */
    private Activity activity;
    /**
     * Receives group-expand events here and is also handed to every nested keyword adapter.
     */
    private FilterActionListener expandListener;

    public BlueAdvantageAdapter(Activity activity, FilterActionListener expandListener) {
        this.activity = activity;
        this.expandListener = expandListener;
    }

    /**
     * Copies into the adapter's own list; a null or empty argument leaves it empty. No notify is
     * issued here.
     */
    public void setItems(List<BlueAdvantagItemBean> items) {
        this.items.clear();
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    /**
     * Same copy rule as setItems; each bind passes this list to the row's nested adapter.
     */
    public void setSelectedKeywords(List<String> list) {
        this.selectedKeywords.clear();
        if (!LList.isEmpty(list)) {
            this.selectedKeywords.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only case 2 returns a holder, and getItemViewType yields nothing else.
        switch (viewType) {
            case 1:
                return null;
            case 2:
                View view = LayoutInflater.from(activity).inflate(R.layout.item_blue_advantage_view, parent, false);
                return new BlueTagViewHolder(view, expandListener);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                break;
            case 2:
                if (!(holder instanceof BlueTagViewHolder)) {
                    return;
                }

                BlueAdvantagItemBean itemBean = getItem(position);
                BlueTagViewHolder blueTagViewHolder = (BlueTagViewHolder) holder;
                if (itemBean != null) {
                    blueTagViewHolder.keywordTitle.setText(itemBean.tagword);

                    final int itemCount = countItems();
                    // With one group or fewer, or when the group needs no icon, the icon is hidden
                    // as INVISIBLE so it keeps its space, and its listener is cleared so a
                    // recycled row cannot still toggle.
                    if (itemCount <= 1 || !itemBean.needShowExpandIcon()) {
                        blueTagViewHolder.expandIcon.setImageResource(R.mipmap.ic_arrow_collapse);
                        blueTagViewHolder.expandIcon.setVisibility(View.INVISIBLE);
                        blueTagViewHolder.expandIcon.setOnClickListener(null);
                    } else {
                        blueTagViewHolder.expandIcon.setVisibility(View.VISIBLE);
                        // An expanded group shows the collapse arrow, a collapsed one the expand
                        // arrow.
                        blueTagViewHolder.expandIcon.setImageResource(itemBean.isExpand ?
                                R.mipmap.ic_arrow_collapse : R.mipmap.ic_arrow_expand);
                        blueTagViewHolder.expandIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the position captured at bind; the later full refresh
                                // rebinds every row and renews it.
                                toggleExpand(position);
                            }
                        });
                    }

                    // 显示每个分类标了几个
                    int count = itemBean.getSelectKeywordCount(selectedKeywords);
                    // For example, two matching keywords show the badge with "2"; zero hides it
                    // with GONE.
                    if (count > 0) {
                        blueTagViewHolder.selectCount.setVisibility(View.VISIBLE);
                        blueTagViewHolder.selectCount.setText(String.valueOf(count));
                    } else {
                        blueTagViewHolder.selectCount.setVisibility(View.GONE);
                    }

                    if (blueTagViewHolder.keywordAdapter != null) {
                        // A single group shows its full childs list, while several groups show
                        // getSubList for each. The nested adapter is refreshed fully on every
                        // outer bind.
                        blueTagViewHolder.keywordAdapter.setKeywords(itemCount > 1 ? itemBean.getSubList() : itemBean.childs);
                        blueTagViewHolder.keywordAdapter.setSelectedKeywords(selectedKeywords);
                        blueTagViewHolder.keywordAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
        }
    }

    /**
     * 改变折叠和展开的状态
     */
    private void toggleExpand(int position) {
        BlueAdvantagItemBean item = getItem(position);
        if (item == null) {
            return;
        }

        // The listener is told only when opening, before the flag changes; collapsing sends no
        // event.
        if (!item.isExpand) {
            // 展开
            if (expandListener != null) {
                expandListener.onGroupExpand(position);
            }
        }

        // Matches by tagword and sets the first match to the opposite of the tapped item's state;
        // because of the break, any later group with the same tagword keeps its state. The full
        // refresh afterwards redraws the icons and keyword lists.
        for (BlueAdvantagItemBean innerItem : items) {
            if (innerItem == null) {
                continue;
            }

            if (LText.equal(innerItem.tagword, item.tagword)) {
                innerItem.isExpand = !item.isExpand;
                break;
            }
        }
        notifyDataSetChanged();
    }

    private BlueAdvantagItemBean getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    private int countItems() {
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    static class BlueTagViewHolder extends RecyclerView.ViewHolder {
        MTextView keywordTitle;     // 标题
        ImageView expandIcon;       // 折叠展开图标
        MTextView selectCount;      // 选中个数
        RecyclerView keywordList;   // 关键字列表
        F1KeywordFilterSubItemAdapter keywordAdapter;   // 关键字adapter

        BlueTagViewHolder(View view, FilterActionListener listener) {
            super(view);
            // 标题
            keywordTitle = view.findViewById(R.id.tv_keyword_title);
            // 折叠展开图标
            expandIcon = view.findViewById(R.id.iv_keyword_expand);
            // 选中个数
            selectCount = view.findViewById(R.id.tv_select_count);
            // 关键字列表
            keywordList = view.findViewById(R.id.rv_keyword);
            // Turns off nested scrolling so the inner grid leaves scrolling to the outer list.
            keywordList.setNestedScrollingEnabled(false);
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3);
            keywordList.setLayoutManager(layoutManager);
            // 关键字adapter
            keywordAdapter = new F1KeywordFilterSubItemAdapter(view.getContext(), listener);
            keywordList.setAdapter(keywordAdapter);
        }
    }
}

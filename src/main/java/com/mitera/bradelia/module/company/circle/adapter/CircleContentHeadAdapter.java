/*
 * Holds a list of topic entries for a RecyclerView and shows each one as a name label, with at
 * most one marked as selected. The selected row gets a visible indicator, bold text and the
 * text_c1 colour, while the other rows hide the indicator and use text_c2. selectedIndex starts at
 * -1, so no row is selected until a name is tapped or setSelectedIndex is called. A tap sets the
 * selection, redraws every row and then reports the tapped position to the IndexChangeListener, if
 * one is set. setTopics does not notify the adapter itself, so callers must refresh the view after
 * calling it.
 */
package com.mitera.bradelia.module.company.circle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.company.circle.listener.IndexChangeListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BrandTopicBean;

/**
 * 公司社区的主题Adapter
 */
public class CircleContentHeadAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own copy of the topics, so later changes to the caller's list do not alter the
     * rows until setTopics is called again.
     */
    private final List<BrandTopicBean> topics = new ArrayList<>();
    /**
     * The value -1 matches no adapter position, so every row binds as unselected.
     */
    private int selectedIndex = -1;
    private IndexChangeListener indexListener;

    public void setTopics(List<BrandTopicBean> topics) {
        this.topics.clear();
        if (topics != null) {
            this.topics.addAll(topics);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder createItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_circle_content_head, null);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final int position) {
        // If no element comes back for this position, the method returns before touching the
        // views, so the row keeps whatever it showed before.
        final BrandTopicBean item = LList.getElement(topics, position);
        if (null == item) {
            return;
        }
        holder.nameView.setText(item.brandName);
        boolean isSelected = false;
        // Selection is decided again on every bind, so a full redraw is enough to move the
        // highlight from one row to another.
        if (position == selectedIndex) {
            //获得到选中的
            isSelected = true;
        }
        holder.indicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This position was captured when the row was bound, so the tap reports the index
                // the row had at bind time.
                setSelectedIndex(position);
                notifyDataSetChanged();
                if (null != indexListener) {
                    indexListener.onChangeIndexListener(position);
                }
            }
        });
        //如果选中的话，加粗显示
        holder.nameView.getPaint().setFakeBoldText(isSelected);
        //如果选中的话, 文字变色
        holder.nameView.setTextColor(ContextCompat.getColor(App.getAppContext(),
                isSelected ? R.color.text_c1 : R.color.text_c2));
    }

    public void setIndexListener(IndexChangeListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * Besides storing the index, this redraws every row, so it can be called from outside to
     * change the highlight.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return LList.getCount(topics);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View indicator;
        private MTextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);

            indicator = itemView.findViewById(R.id.mIndicater);
            nameView = itemView.findViewById(R.id.mName);
        }
    }
}

/*
 * Keeps its own copy of the selected labels and edits it in place, so a single label can be
 * inserted or removed with item-level notifications instead of a full refresh. The label matching
 * selectedCode gets the reversed green background and the cut icon; the others get the plain green
 * background and the close icon. Clicks on checked labels go to the listener with the position
 * captured at bind time. indexOf, indexOfSelected and moveToTop are plain list helpers that match
 * on code.
 */
package com.mitera.bradelia.module.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.listener.AllServiceSelectionListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPositionItemBean;

/**
 * 全部服务-已选中标签列表
 */
public class AllServiceSelectedLabelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: updateItems copies into it, so insertAfterSelected and removeItem
     * change only this list and never the caller's.
     */
    private final List<ServerPositionItemBean> items = new ArrayList<>();
    private int selectedCode;

    /**
     * 标签删除回调
     */
    private AllServiceSelectionListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_with_delete_717_1, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ServerPositionItemBean item = LList.getElement(items, position);
        if (item == null) {
            return;
        }

        ViewHolder holder1 = (ViewHolder) holder;
        holder1.title.setText(item.getName());

        // Both the background and the icon are set in each branch because row views are recycled
        // and may still carry the other state.
        if (selectedCode == item.code) {
            holder1.container.setBackgroundResource(R.drawable.bg_welfare_label_corner_green_reverse);
            holder1.deleteIcon.setImageResource(R.mipmap.ic_cut);
        } else {
            holder1.container.setBackgroundResource(R.drawable.bg_welfare_label_corner_green);
            holder1.deleteIcon.setImageResource(R.mipmap.icon_close_green_corner);
        }
        holder1.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && item.isChecked()) {
                    listener.onLabelClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public AllServiceSelectedLabelAdapter2(AllServiceSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears first, so null data leaves an empty list; no notify is issued here, so the caller
     * must refresh.
     */
    public void updateItems(List<ServerPositionItemBean> data, int selectedCode) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.selectedCode = selectedCode;
    }

    /**
     * Worked case: with the selected label at index 2, the new item goes in at 3; with no match,
     * indexOfSelected gives -1, so the item goes in at 0. Rebinding the whole range afterwards
     * updates the positions that every row's click listener captured.
     */
    public void insertAfterSelected(ServerPositionItemBean item) {
        int selectedIndex = indexOfSelected(items);
        int insertIndex = selectedIndex + 1;
        items.add(insertIndex, item);
        // 插入后插入到第几个，刷新该位置
        notifyItemInserted(insertIndex);
        // 从第几个开始刷新，后面刷新几条
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Finds the row by code, not by the position argument; a result of -1 means no match and
     * nothing changes. Rebinding from index to the end refreshes the positions captured by the
     * rows that shifted up.
     */
    public void removeItem(ServerPositionItemBean item, int position) {
        int index = indexOf(items, item);
        if (index >= 0 && index < items.size()) {
            ServerPositionItemBean child = items.get(index);
            if (child == null) return;
            LList.delElement(items, index);
            // 移除后移除第几个，刷新该位置
            notifyItemRemoved(index);
            // 从第几个开始刷新，后面刷新几条
            notifyItemRangeChanged(index, getItemCount());
        }
    }


    /**
     * Returns the first index whose code equals item.code, or -1; a null element in the list
     * throws NullPointerException when its code is read.
     */
    public int indexOf(List<ServerPositionItemBean> list, ServerPositionItemBean item) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).code == item.code) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Matches against the adapter's selectedCode field, not anything passed in, so call it after
     * updateItems has set that field.
     */
    public int indexOfSelected(List<ServerPositionItemBean> list) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (selectedCode == list.get(i).code) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 将 matchCode 对应的元素移到列表首位
     */
    public void moveToTop(List<ServerPositionItemBean> list, int matchCode) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (matchCode == list.get(i).code) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        // Removing before inserting at 0 keeps a single copy; for example, [A, B, C] with C
        // matching becomes [C, A, B]. Only the passed list changes and no notify is issued.
        ServerPositionItemBean element = list.get(index);
        list.remove(index);
        list.add(0, element);
    }

    /**
     * Used for both selected and unselected rows; the bind step alone decides the background and
     * icon.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public MTextView title;
        public ImageView deleteIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cl_container);
            title = itemView.findViewById(R.id.tv_title);
            deleteIcon = itemView.findViewById(R.id.img_del_icon);
        }
    }
}

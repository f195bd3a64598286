/*
 * Shows the selected labels as a list of rows, each with a title and a delete icon. The row whose
 * code equals selectedCode hides its delete icon. updateItems keeps the caller's list and selected
 * code but does not notify, so the caller must refresh the adapter afterwards. Clicking a checked
 * row passes the item and its bound position to the listener.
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

import java.util.List;

import net.bradelia.api.bean.ServerPositionItemBean;

/**
 * 全部服务-已选中标签列表
 */
public class AllServiceSelectedLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ServerPositionItemBean> items;
    private int selectedCode;

    /**
     * 标签删除回调
     */
    private AllServiceSelectionListener listener;

    public AllServiceSelectedLabelAdapter(AllServiceSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes the caller makes to
     * that list show up on the next bind.
     */
    public void updateItems(List<ServerPositionItemBean> data, int selectedCode) {
        this.items = data;
        this.selectedCode = selectedCode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_with_delete, parent, false);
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

        // Compares codes, so only the row matching selectedCode loses its delete icon; for
        // example, with selectedCode 5, only the item with code 5 shows no icon and every other
        // row shows one.
        if (selectedCode == item.code) {
            holder1.deleteIcon.setVisibility(View.GONE);
        } else {
            holder1.deleteIcon.setVisibility(View.VISIBLE);
        }
        holder1.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on unchecked items are ignored; position is the value captured when this
                // row was bound, not looked up again at click time.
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

    /**
     * Looks up the three child views once per inflated row so rebinding does not repeat
     * findViewById.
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

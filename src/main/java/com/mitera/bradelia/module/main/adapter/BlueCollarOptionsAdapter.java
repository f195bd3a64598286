/*
 * Shows job position options as a single-choice list. The option whose code equals selectedCode
 * gets the selected background and the green text color. Clicking a different option calls the
 * listener first, then stores the new code and rebinds all rows so the old and new selections
 * restyle. With no listener set, clicks change nothing.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPositionItemBean;

/**
 * 蓝领职位选项列表
 */
public class BlueCollarOptionsAdapter extends RecyclerView.Adapter {
    // 当前列表
    private List<ServerPositionItemBean> items = new ArrayList<>();
    // 选中变化监听器
    private OnBlueCollarPositionSelectListener listener;
    // 当前选中 code
    private long selectedCode;
    /**
     * Used to inflate rows and to resolve the two text colors in the constructor.
     */
    private Context context;
    // 被选中颜色
    private int selectedColor;
    private int normalColor;

    /**
     * Colors are resolved once here and reused on every bind.
     */
    public BlueCollarOptionsAdapter(Context context) {
        this.context = context;
        selectedColor = ContextCompat.getColor(context, R.color.app_green_dark);
        normalColor = ContextCompat.getColor(context, R.color.text_c2);
    }

    /**
     * Copies the list; null or empty leaves it empty. No notify is issued, so the caller must
     * refresh.
     */
    public void setItems(List<ServerPositionItemBean> items) {
        this.items.clear();
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    /**
     * Only stores the code and does not refresh. Until it is called, selectedCode stays at the
     * default 0, so an item with code 0 is drawn as selected.
     */
    public void setSelectedCode(long selectedCode) {
        this.selectedCode = selectedCode;
    }

    /**
     * 设置选中监听
     */
    public void setOnBlueCollarPositionSelectListener(OnBlueCollarPositionSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createOptionViewHolder(parent, viewType);
    }

    public BlueCollarOptionViewHolder createOptionViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_blue_collar_position_word, parent, false);
        return new BlueCollarOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BlueCollarOptionViewHolder.
        bindOptionViewHolder((BlueCollarOptionViewHolder) holder, position);
    }

    public void bindOptionViewHolder(@NonNull BlueCollarOptionViewHolder holder, final int position) {
        ServerPositionItemBean item = getItem(position);
        if (item == null) {
            return;
        }

        holder.textView.setText(item.name);
        applyStyle(holder.textView, selectedCode == item.code);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long code = item.code;
                // Clicking the option that is already selected does nothing. The listener is
                // called before the adapter stores the new code and redraws.
                if (listener != null && selectedCode != code) {
                    listener.onPositionSelected(code);
                    setSelectedCode(code);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets the background and color in both states because row views are recycled and may carry
     * the other style.
     */
    private void applyStyle(TextView textView, boolean isSelected) {
        textView.setBackgroundResource(isSelected ? R.drawable.bg_skill_word_select : R.drawable.bg_skill_word_unselect);
        textView.setTextColor(isSelected ? selectedColor : normalColor);
    }

    private ServerPositionItemBean getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * ViewHolder
     */
    static class BlueCollarOptionViewHolder extends RecyclerView.ViewHolder {
        MTextView textView;

        BlueCollarOptionViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_text);
        }
    }

    /**
     * 事件回调
     */
    public interface OnBlueCollarPositionSelectListener {
        void onPositionSelected(long code);

        void onSelectionCleared();
    }
}

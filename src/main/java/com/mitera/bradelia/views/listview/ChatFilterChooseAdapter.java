/*
 * A two-level adapter for choosing contact filters from FilterLayoutListBean groups: each row
 * shows a group title and a wrapping Flexbox list of its options as checkboxes, each about a third
 * of the usable width. Selection is kept in each option's isSelected flag, shared by both levels,
 * so a tap in an inner list shows up in getSelectedOptions and getSelectedCount. Every tap and
 * every reset calls one SelectionListener, which the outer adapter hands to each inner adapter at
 * bind time. Within a group one option is selected at a time, and tapping "全部" clears the others.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.FilterLayoutListBean;
import net.bradelia.api.bean.FilterOptionListBean;

/**
 * 联系人过滤
 */
public class ChatFilterChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is the adapter's own, but it holds the caller's beans.
     */
    private final List<FilterLayoutListBean> filterLayouts = new ArrayList<>();
    /**
     * This buffer is refilled by both getSelectedOptions and getSelectedCount, with different
     * rules. getFirstSelectedOption reads whichever of them filled it last.
     */
    private List<FilterOptionListBean> selectedOptions = new ArrayList<>();
    /**
     * Set this before rows bind: inner adapters copy the reference at bind time, so a later change
     * reaches them only after a rebind.
     */
    SubAdapter.SelectionListener selectionListener;

    Context context;
    public ChatFilterChooseAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    /**
     * Does not notify the RecyclerView, so callers must set the adapter after this or refresh it
     * themselves.
     */
    public void setFilterLayouts(List<FilterLayoutListBean> list) {
        filterLayouts.clear();
        if (list != null) {
            filterLayouts.addAll(list);
        }
    }

    public void setSelectionListener(SubAdapter.SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Clears every option in each group and then selects index 0, so each group needs at least one
     * option. The listener is called after the refresh.
     */
    public void resetSelection() {
        for (FilterLayoutListBean layout : filterLayouts) {
            for (FilterOptionListBean option : layout.filterOptionList) {
                option.isSelected = false;
            }
            layout.filterOptionList.get(0).isSelected = true;
        }

        notifyDataSetChanged();
        // 通知重置状态变化
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FilterLayoutListBean> getFilterLayouts() {
        return filterLayouts;
    }

    /**
     * The result includes any selected "全部" options, which getSelectedCount leaves out.
     */
    public List<FilterOptionListBean> getSelectedOptions() {
        selectedOptions.clear();
        for (FilterLayoutListBean layout : filterLayouts) {
            for (FilterOptionListBean option : layout.filterOptionList) {
                if (option.isSelected) {
                    selectedOptions.add(option);
                }
            }
        }
        return selectedOptions;
    }

    //拿到一个非【全部】、非customFilter的Option参数
    public FilterOptionListBean getFirstSelectedOption() {
        for (FilterOptionListBean option : selectedOptions) {
            if (!option.optionContent.equals("全部") && !option.optionParamName.equals("customFilter")) {
                return option;
            }
        }
        return null;
    }

    /**
     * Counts selected options other than "全部": for example, two groups, one set to "全部" and one to
     * another option, give 1. As a side effect it overwrites selectedOptions with just those
     * options.
     */
    public int getSelectedCount() {
        selectedOptions.clear();
        for (FilterLayoutListBean layout : filterLayouts) {
            for (FilterOptionListBean option : layout.filterOptionList) {
                if (option.isSelected && !option.optionContent.equals("全部")) {
                    selectedOptions.add(option);
                }
            }
        }
        return LList.getCount(selectedOptions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_filter_choose, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterLayoutListBean item = LList.getElement(filterLayouts, position);
        if (item == null) return;

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.nameView.setText(item.filterTitle);

        // A new layout manager and a new inner adapter are made on every bind, so recycled rows
        // keep neither old options nor an old listener.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(LBase.getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        viewHolder.optionsView.setLayoutManager(layoutManager);

        SubAdapter adapter = new SubAdapter(viewHolder.optionsView);
        viewHolder.optionsView.setAdapter(adapter);
        adapter.setOptions(item.filterOptionList);
        // Passes on the listener that is current at bind time.
        adapter.setSelectionListener(selectionListener);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(filterLayouts);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final MTextView nameView;
        private final RecyclerView optionsView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.chat_filter_name_tv);
            optionsView = itemView.findViewById(R.id.chat_filter_name_rv);
        }
    }

    public static class SubViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;
        /**
         * The checkbox's own background is kept so that rows other than the first can get it back
         * after their holder showed position 0.
         */
        private final Drawable defaultBackground;

        public SubViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_selector);
            defaultBackground = checkBox.getBackground();
        }
    }

    public static class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<FilterOptionListBean> options = new ArrayList<>();
        SelectionListener selectionListener;
        public SubAdapter(RecyclerView recyclerView) {
        }

        public void setOptions(List<FilterOptionListBean> options) {
            this.options.clear();
            if (options != null) {
                this.options.addAll(options);
            }
        }
        public void setSelectionListener(SelectionListener listener) {
            this.selectionListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_business, parent, false);

            // The params are those inflate generated from the parent, which was passed even though
            // attachToRoot is false.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            // 宽度为（屏幕宽度 - 66dp）的1/3，高度保持不变
            layoutParams.width = (App.get().getDisplayWidth() - Scale.dip2px(parent.getContext(), 66)) / 3;
            // For example, a 1080 px display where 66 dp is 198 px gives (1080 - 198) / 3 = 294
            // px. Integer division drops any remainder.
            itemView.setLayoutParams(layoutParams);

            return new SubViewHolder(itemView);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FilterOptionListBean option = LList.getElement(options, position);
            if (option == null) return;

            SubViewHolder viewHolder = (SubViewHolder) holder;

            viewHolder.checkBox.setText(option.optionContent);
            viewHolder.checkBox.setChecked(option.isSelected);
            //只设置第一项全部
            if (position == 0) {
                // Both branches set a background on every bind because holders are reused across
                // positions.
                viewHolder.checkBox.setBackgroundResource(viewHolder.checkBox.isChecked() ? R.drawable.bg_green_border_select_all : R.drawable.bg_gray_button_nor);
            } else {
                viewHolder.checkBox.setBackground(viewHolder.defaultBackground);
            }

            // The listener is replaced on every bind. setChecked above ran with the old listener
            // attached, and the isPressed guard ignores that change made in code.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        //不是全部
                        if (!option.optionContent.equals("全部")) {
                            //选中一个
                            if (isChecked) {
                                for (FilterOptionListBean cell : options) {
                                    cell.isSelected = false;
                                }
                            }
                            //都未选中
                            if (!isChecked) {
                                // Unchecking returns the group to its first option. If the
                                // unchecked option is the first one, the next line clears it
                                // again.
                                options.get(0).isSelected = true;
                            }
                            option.isSelected = isChecked;
                        }
                        //全部
                        else {
                            // Tapping "全部" keeps it selected even when the tap unchecked it.
                            for (FilterOptionListBean cell : options) {
                                cell.isSelected = false;
                            }
                            option.isSelected = true;
                        }
                        notifyDataSetChanged();
                        // 通知选择状态变化
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged();
                        }
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return LList.getCount(options);
        }

        /**
         * Called with no arguments after every tap-driven change and after resetSelection, so the
         * listener must query counts from the outer adapter.
         */
        public interface SelectionListener {
            void onSelectionChanged();
        }
    }
}

/*
 * A two-level adapter for contact filtering: each outer row shows a filter group's label and a
 * nested, wrapping Flexbox list of that group's options as checkboxes. Selection is kept in each
 * option bean's isSelected flag, which both levels read and write directly, so resetSelection and
 * getSelectedOptions see whatever the inner lists changed. Within a group the inner adapter keeps
 * one option checked at a time: checking an option clears the others, unchecking falls back to the
 * first option, and the option whose value is "-1" clears the rest and selects itself.
 */
package com.mitera.bradelia.views.listview;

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
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人过滤
 */
public class ChatFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps its own list, but the beans in it are the caller's objects, so selection
     * changes reach the caller's data.
     */
    private final List<ChatFilterBean> data = new ArrayList<>();
    /**
     * This is a reused buffer: getSelectedOptions clears and refills it, so a list returned
     * earlier changes on the next call.
     */
    private List<ChatFilterBean.FilterOptionsBean> selectedOptions = new ArrayList<>();

    /**
     * The RecyclerView argument is not kept.
     */
    public ChatFilterAdapter(RecyclerView recyclerView) {
    }

    /**
     * Replaces the rows with a copy of the list, and null leaves it empty. It does not notify the
     * RecyclerView, so callers set the adapter after this, as BossChatFilterView does, or refresh
     * it themselves.
     */
    public void setItems(List<ChatFilterBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Restores each group's default by clearing every option and then selecting the first one.
     * Each group must have at least one option, since index 0 is read.
     */
    public void resetSelection() {
        if (data != null) {
            for (ChatFilterBean beans : data) {
                for (ChatFilterBean.FilterOptionsBean bean : beans.getFilterOptions()) {
                    bean.isSelected = false;
                }
                List<ChatFilterBean.FilterOptionsBean> optionBeans = beans.getFilterOptions();
                optionBeans.get(0).isSelected = true;
            }
        }

        // Rebinding the rows builds new inner adapters from the beans, which is how the checkboxes
        // pick up the reset flags.
        notifyDataSetChanged();
    }

    /**
     * Collects selected options across all groups, in group order and then option order. For
     * example, two groups with one selection each give two entries.
     */
    public List<ChatFilterBean.FilterOptionsBean> getSelectedOptions() {
        selectedOptions.clear();
        if (data != null) {
            for (ChatFilterBean beans : data) {
                for (ChatFilterBean.FilterOptionsBean bean : beans.getFilterOptions()) {
                    if (bean.isSelected) {
                        selectedOptions.add(bean);
                    }
                }
            }
        }
        return selectedOptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_filter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatFilterBean item = LList.getElement(data, position);
        if (item == null) return;

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.nameView.setText(item.getFilterLabel());

        // A new Flexbox layout manager and a new inner adapter are made on every bind, so a
        // recycled row never keeps a previous group's options. WRAP with ROW lays the option chips
        // left to right and wraps them onto new lines.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(LBase.getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        viewHolder.optionsView.setLayoutManager(layoutManager);
        SubAdapter adapter = new SubAdapter(viewHolder.optionsView);
        viewHolder.optionsView.setAdapter(adapter);
        // The inner adapter copies the group's list but shares its beans, so its taps change the
        // same flags that this adapter reads.
        adapter.setOptions(item.getFilterOptions());
    }

    @Override
    public int getItemCount() {
        return LList.getCount(data);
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

        public SubViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_selector);
        }
    }

    /**
     * The class is static, so it has no link to the outer adapter. Its changes reach the outer
     * level only through the shared option beans.
     */
    private static class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ChatFilterBean.FilterOptionsBean> options = new ArrayList<>();

        public SubAdapter(RecyclerView recyclerView) {
        }

        public void setOptions(List<ChatFilterBean.FilterOptionsBean> options) {
            this.options.clear();
            if (options != null) {
                this.options.addAll(options);
            }
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_contact, parent, false);
            return new SubViewHolder(itemView);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ChatFilterBean.FilterOptionsBean option = LList.getElement(options, position);
            if (option == null) return;

            SubViewHolder viewHolder = (SubViewHolder) holder;
            viewHolder.checkBox.setText(option.getOptionLabel());
            // setChecked runs while a recycled holder's old listener is still attached. That
            // listener sees the change, but its isPressed check ignores changes made in code.
            viewHolder.checkBox.setChecked(option.isSelected);

            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reacts only to touches and skips the "-1" option, which the click listener
                    // below handles instead.
                    if (buttonView.isPressed() && !option.getOptionValue().equals("-1")) {
                        // Checking an option first clears every option in the group, so only this
                        // one stays selected.
                        if (isChecked) {
                            for (ChatFilterBean.FilterOptionsBean cell : options) {
                                cell.isSelected = false;
                            }
                        }
                        if (!isChecked) {
                            // Unchecking selects the first option: for example, unchecking option
                            // 2 leaves option 0 selected. If option 0 itself is unchecked, the
                            // next line clears it again and nothing stays selected.
                            options.get(0).isSelected = true;
                        }
                        option.isSelected = isChecked;
                        // A full refresh lets every checkbox in the group redraw from its flag.
                        notifyDataSetChanged();
                    }


                }
            });
            // The click arrives after the checked change. For the "-1" option it forces that
            // option selected even when the tap just unchecked it, because the change listener
            // skipped it.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点的是全部
                    if (option.getOptionValue().equals("-1")) {
                        for (final ChatFilterBean.FilterOptionsBean cell : options) {
                            cell.isSelected = false;
                        }
                        option.isSelected = true;
                        notifyDataSetChanged();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return LList.getCount(options);
        }
    }
}

/*
 * Flattens a server layout of option groups into one list of rows, each tagged with a view type: 1
 * for a group title, 2 for a group divider, 3 for an option with a switch icon, and 4 for a
 * divider between options. updateSettings rebuilds that list and refreshes the whole view.
 * getItemViewType reads the tag back, onCreateViewHolder inflates the layout for it, and
 * onBindViewHolder binds matching holders. Switch taps go to the SettingsPersonalizedViewModel
 * looked up with the activity. The rows are redrawn only when updateSettings is called again.
 */
package com.mitera.bradelia.module.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.module.my.entity.BaseSettingsPersonalizedBean;
import com.mitera.bradelia.module.my.entity.SettingsPersonalizedGroupDividerBean;
import com.mitera.bradelia.module.my.entity.SettingsPersonalizedGroupTitleBean;
import com.mitera.bradelia.module.my.entity.SettingsPersonalizedItemDividerBean;
import com.mitera.bradelia.module.my.entity.SettingsPersonalizedItemLayoutBean;
import com.mitera.bradelia.module.my.viewmodel.SettingsPersonalizedViewModel;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPersonalizedSettingLayoutBean;

public class PersonalizedServiceSettingAdapter extends RecyclerView.Adapter{

    private FragmentActivity activity;
    /**
     * The adapter owns this list: it is cleared and refilled in place, never replaced.
     */
    private List<BaseSettingsPersonalizedBean> items = new ArrayList<>();
    private SettingsPersonalizedViewModel viewModel;
    public PersonalizedServiceSettingAdapter(FragmentActivity context){
        this.activity = context;
        viewModel = SettingsPersonalizedViewModel.getViewModel(context);
    }

    /**
     * layoutBean must not be null because buildItems reads its groups directly. A layout with no
     * groups makes buildItems return null, which leaves the list empty and clears the view.
     */
    public void updateSettings(ServerPersonalizedSettingLayoutBean layoutBean){
        items.clear();
        List<BaseSettingsPersonalizedBean> list = buildItems(layoutBean);
        if(!LList.isEmpty(list)){
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must match the ones assigned in buildItems. Type 0 (no item) and any
        // unknown type fall through to an empty bare view.
        if(viewType == 1){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_personalized_service_group_title, parent, false);
            return new GroupTitleViewHolder(view);
        }
        if(viewType == 3){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_personalized_service_item, parent, false);
            return new ItemSettingViewHolder(view);
        }
        if (viewType == 4) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_personalized_service_item_divider, parent, false);
            return new ItemDividerViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_personalized_service_group_divider, parent, false);
            return new GroupDividerViewHolder(view);
        }
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch requires the view type, the holder class and the bean class to agree. When
        // they do not, the row keeps whatever its inflated layout shows.
        int viewType = getItemViewType(position);
        BaseSettingsPersonalizedBean baseSettings = getItem(position);
        if(viewType == 1 && holder instanceof GroupTitleViewHolder && baseSettings instanceof SettingsPersonalizedGroupTitleBean){
            ((GroupTitleViewHolder) holder).bind((SettingsPersonalizedGroupTitleBean) baseSettings);
        }else if (viewType == 3 && holder instanceof ItemSettingViewHolder && baseSettings instanceof SettingsPersonalizedItemLayoutBean){
            ((ItemSettingViewHolder) holder).bind((SettingsPersonalizedItemLayoutBean) baseSettings);
        }else if(viewType == 4 && holder instanceof ItemDividerViewHolder && baseSettings instanceof SettingsPersonalizedItemDividerBean){
            ((ItemDividerViewHolder) holder).bind((SettingsPersonalizedItemDividerBean) baseSettings);
        }else if(viewType == 2 && holder instanceof ItemDividerViewHolder && baseSettings instanceof SettingsPersonalizedItemDividerBean){
            ((ItemDividerViewHolder) holder).bind((SettingsPersonalizedItemDividerBean) baseSettings);
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    private BaseSettingsPersonalizedBean getItem(int position){
        return LList.getElement(items,position);
    }

    @Override
    public int getItemViewType(int position) {
        BaseSettingsPersonalizedBean layoutBean = getItem(position);
        // A position with no item maps to type 0, which onCreateViewHolder answers with an empty
        // view.
        if(layoutBean == null){
            return 0;
        }else {
            return layoutBean.viewType;
        }
    }

    private final class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        private MTextView titleView;

        public GroupTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_ps_group_title);
        }

        /**
         * The item's title text is shown in the group-title view.
         */
        public void bind(SettingsPersonalizedGroupTitleBean item){
            // An empty title hides the view instead of leaving a blank line.
            titleView.setText(item.title,View.GONE);
        }
    }

    private final class ItemSettingViewHolder extends RecyclerView.ViewHolder {
        private MTextView nameView;
        private ImageView switchButton;

        public ItemSettingViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_ps_switch_name);
            switchButton = itemView.findViewById(R.id.iv_ps_switch_btn);
        }
        /**
         * An item without a setting bean returns early and is not given a label, icon or click
         * handler.
         */
        public void bind(SettingsPersonalizedItemLayoutBean item){
            if(item.bean == null){
                return;
            }
            nameView.setText(item.bean.label,View.GONE);
            // Only settingType 4 shows the "on" icon; every other value, such as 0, shows "off".
            if(item.bean.settingType == 4){
                switchButton.setImageResource(R.mipmap.ic_online_switch_on);
            }else {
                switchButton.setImageResource(R.mipmap.ic_online_switch_off);
            }
            // The listener is set again on every bind and captures this row's bean, so a recycled
            // holder reports the row it currently shows.
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is not changed here; it only changes when the settings are rebound.
                    viewModel.updateOption(item.bean);
                }
            });
        }
    }

    private final class ItemDividerViewHolder extends RecyclerView.ViewHolder{
        private View divider;
        public ItemDividerViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider_ps_item);
        }
        public void bind(SettingsPersonalizedItemDividerBean item){

        }
    }

    private final class GroupDividerViewHolder extends RecyclerView.ViewHolder{
        private View divider;
        public GroupDividerViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider_ps_group);
        }
    }
    /**
     * Example: groups A (options x, y) and B (option z) first give [title A, x, item divider, y,
     * group divider, title B, z, group divider]. The final group divider is then replaced, so the
     * list ends with z followed by an item divider.
     */
    private List<BaseSettingsPersonalizedBean> buildItems(ServerPersonalizedSettingLayoutBean layoutBean){
        List<BaseSettingsPersonalizedBean> items = new ArrayList<>();
        // Returns null rather than an empty list; updateSettings checks for this.
        if(LList.isEmpty(layoutBean.optionGroups)){
            return null;
        }
        for(int i = 0 ; i < layoutBean.optionGroups.size() ; i++){
            items.add(new SettingsPersonalizedGroupTitleBean(1,layoutBean.optionGroups.get(i).title));
            // A null or empty options list counts as zero, so the loop is simply skipped and the
            // group keeps its title and divider.
            for(int j = 0 ; j < LList.getCount(layoutBean.optionGroups.get(i).options) ; j++){
                // Item dividers go only between options, never before the first one.
                if( j != 0){
                    items.add(new SettingsPersonalizedItemDividerBean(4));
                }
                items.add(new SettingsPersonalizedItemLayoutBean(3,layoutBean.optionGroups.get(i).options.get(j)));
            }
            items.add(new SettingsPersonalizedGroupDividerBean(2));
        }
        // Whenever there is at least one group, the last entry is a group divider, and this swaps
        // it for an item divider.
        if(!LList.isEmpty(items)){
            items.remove(items.size() - 1);
            items.add(new SettingsPersonalizedItemDividerBean(4));
        }
        return items;
    }
}

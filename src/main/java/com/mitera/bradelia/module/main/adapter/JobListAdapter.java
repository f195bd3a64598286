/*
 * Feeds a ListView with a mixed list of job cards, entry cards, privacy-setting cards, chart
 * responses and recommendation tips. getItemViewType maps each item's class to a type number.
 * getView uses that number to pick a layout and holder class, reusing the holder tagged on a
 * recycled view when one is passed in, and otherwise inflating a new view and tagging it. The
 * adapter keeps its own list, filled by setItems, and all binding reads from that list.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.viewholder.AdvertiseCardHolder;
import com.mitera.bradelia.module.main.viewholder.F3ChartHolder;
import com.mitera.bradelia.module.main.viewholder.JobCardHolder;
import com.mitera.bradelia.module.main.viewholder.PrivacySettingCardHolder;
import com.mitera.bradelia.module.main.viewholder.RecommendTipsHolder;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetF3ItemCardResponse;
import net.bradelia.api.bean.JobRecommendCard;
import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerF2PrivacySettingCardBean;
import net.bradelia.api.bean.ServerJobCardBean;

public class JobListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter and never replaced; setItems clears and refills it, so later changes to
     * a caller's list do not appear until setItems runs again.
     */
    private List<Object> items = new ArrayList<>();

    public JobListAdapter(Context context, List<Object> items) {
        this.context = context;
        setItems(items);
    }
    /**
     * Does not call notifyDataSetChanged, so a caller updating a list already on screen must call
     * it afterwards for the ListView to redraw.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return LList.getCount(items);
    }

    @Override
    public Object getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the highest type getItemViewType returns; only types 0 to 4 are
        // produced, so 6 covers them.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof ServerJobCardBean) {
            return 0;
        } else if (item instanceof ServerF2EntryCardBean) {
            return 1;
        } else if (item instanceof ServerF2PrivacySettingCardBean) {
            return 2;
        } else if (item instanceof GetF3ItemCardResponse) {
            return 3;
        } else if (item instanceof JobRecommendCard) {
            return 4;
        }
        // Any other class gives -1, the value of AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView
        // does not recycle the empty placeholder view that getView returns for it.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View initView = null;
        final int viewType = getItemViewType(position);
        if (viewType == 0) {
            JobCardHolder holder = null;
            // The recycled view is reused only when its tag is a JobCardHolder; otherwise a fresh
            // view and holder are created below.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof JobCardHolder) {
                holder = (JobCardHolder) convertView.getTag();
            }

            if (holder == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_card, null);
                holder = new JobCardHolder(convertView);
                // Card mode is set only when the holder is created, and recycled holders keep it.
                holder.setCardMode(1);
                convertView.setTag(holder);
            }
            holder.bindF2Item((ServerJobCardBean) getItem(position));

            initView = convertView;
        } else if (viewType == 1) {
            AdvertiseCardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_find_advertisement, null);
                holder = new AdvertiseCardHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AdvertiseCardHolder) convertView.getTag();
            }
            ServerF2EntryCardBean bean = (ServerF2EntryCardBean) getItem(position);
            holder.bindEntryCard(bean);

            initView = convertView;
        } else if (viewType == 2) {
            PrivacySettingCardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_resume_privacy_tip, null);
                holder = new PrivacySettingCardHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PrivacySettingCardHolder) convertView.getTag();
            }
            ServerF2PrivacySettingCardBean bean = (ServerF2PrivacySettingCardBean) getItem(position);
            holder.bind(context, bean);

            initView = convertView;
        } else if (viewType == 3) {
            F3ChartHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_f2_geek_line_chart, null);
                holder = new F3ChartHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (F3ChartHolder) convertView.getTag();
            }
            GetF3ItemCardResponse response = (GetF3ItemCardResponse) getItem(position);
            holder.bind(context, response);
            initView = convertView;
        } else if (viewType == 4) {
            RecommendTipsHolder holder;
            if (convertView == null) {
                // Inflating against parent with attachToRoot false resolves the root's layout_
                // attributes without adding the view, since ListView adds it itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_dz_recommend_tips, parent, false);
                holder = new RecommendTipsHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecommendTipsHolder) convertView.getTag();
            }
            holder.bind((JobRecommendCard) getItem(position));
            initView = convertView;
        } else {
            // Unmatched items get an empty View, so getView never returns null.
            initView = new View(context);
        }
        return initView;
    }
}

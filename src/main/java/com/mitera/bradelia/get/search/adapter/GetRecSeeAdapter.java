/*
 * Shows recommendation cards, each with a title, a content count and up to two colored tags, and
 * opens the card's url on tap. The constructor fixes itemWidth once from the screen width.
 * onBindViewHolder fills the texts and sets the first tag at once. It defers the second tag until
 * after layout, when that tag's position can be measured against itemWidth. The second tag view
 * carries the bound item as its view tag, so the deferred check can tell whether the row was
 * rebound in the meantime.
 */
package com.mitera.bradelia.get.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.model.GetHotTbean;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;

import zpui.lib.ui.shadow.roundwidget.ShadowBackground;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

public class GetRecSeeAdapter extends RecyclerView.Adapter<GetRecSeeAdapter.RecTalkViewHolder> {

    private Context context;
    private ArrayList<GetHotTbean> items;

    /**
     * Screen width minus 15dp on each side, in pixels. For example, a 1080px screen at density 3
     * gives 1080 - 90 = 990. This is the right edge the second tag must not pass.
     */
    private final int itemWidth;

    public GetRecSeeAdapter(ArrayList<GetHotTbean> items, Context context) {
        this.items = items;
        this.context = context;
        this.itemWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 15 * 2f);
    }

    @NonNull
    @Override
    public RecTalkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(GetResources.LayoutRes.get_search_history_itemview_see, parent, false);
        return new RecTalkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecTalkViewHolder holder, int position) {
        final GetHotTbean item = items.get(position);
        // Marks which item this row now shows. The posted runnable below compares against it
        // before touching the view.
        holder.tagView1.setTag(item);
        // App or web urls go to ProtocolHandler.handle, and anything else goes to
        // PhoneClickSpan.showPhoneOptions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolHandler handler = new ProtocolHandler(context, item.getUrl());
                if (handler.isAppType() || handler.isWebType())
                    handler.handle();
                else
                    PhoneClickSpan.showPhoneOptions(context, item.getUrl());
            }
        });
        holder.titleView.setText(item.getName());
        // The info line stays empty when the count is zero or negative. Otherwise it is the count
        // followed by a fixed suffix.
        String content = "";
        if (item.getContentCount() > 0)
            content = item.getContentCount() + "个知识点";
        holder.infoView.setText(content);
        // With no tags, both tag views are GONE so they take no space. With tags, each tag color
        // must be a string Color.parseColor accepts, or it throws IllegalArgumentException.
        if (!LList.isEmpty(item.getTagList())) {
            // first tag
            ShadowBackground tagBg0 = (ShadowBackground) holder.tagView0.getBackground();
            // Background and text use the same tag color, and the background alpha is then set to
            // 21.
            tagBg0.setColor(Color.parseColor(item.getTagList().get(0).getColor()));
            tagBg0.setAlpha(21);
            holder.tagView0.setText(item.getTagList().get(0).getTagName());
            holder.tagView0.setTextColor(Color.parseColor(items.get(position).getTagList().get(0).getColor()));
            holder.tagView0.setVisibility(View.VISIBLE);
            // The second tag starts INVISIBLE so it keeps its place in layout and can be measured.
            // It is shown only if the posted check finds that it fits. With a single tag it stays
            // INVISIBLE.
            holder.tagView1.setVisibility(View.INVISIBLE);
            if (item.getTagList().size() > 1) {
                holder.tagView1.setText(item.getTagList().get(1).getTagName());
                // second tag is shown only if it fits in the remaining width
                holder.tagView1.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row may have been recycled for another item before this runs. In
                        // that case the newer bind owns the view, and this stale check stops.
                        if (holder.tagView1.getTag() != item)
                            return;
                        Rect rect = new Rect();
                        holder.tagView1.getGlobalVisibleRect(rect);
                        // The space left is itemWidth minus the tag's left edge. With itemWidth
                        // 990, left 800 and a measured width of 200, 190 < 200, so the tag stays
                        // hidden. At a width of 180 it is colored and shown.
                        if (itemWidth - rect.left < holder.tagView1.getMeasuredWidth()) {
                            holder.tagView1.setVisibility(View.INVISIBLE);
                        } else {
                            ShadowBackground tagBg1 = (ShadowBackground) holder.tagView1.getBackground();
                            tagBg1.setColor(Color.parseColor(item.getTagList().get(1).getColor()));
                            tagBg1.setAlpha(21);
                            holder.tagView1.setVisibility(View.VISIBLE);
                            holder.tagView1.setTextColor(Color.parseColor(item.getTagList().get(1).getColor()));
                        }
                    }
                });
            }
        } else {
            holder.tagView0.setVisibility(View.GONE);
            holder.tagView1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the title, info and two tag views from the row layout. The tag views' backgrounds are
     * cast to ShadowBackground on bind.
     */
    static class RecTalkViewHolder extends RecyclerView.ViewHolder {

        private MTextView titleView;
        private MTextView infoView;
        private ZPUIRoundButton tagView0;
        private ZPUIRoundButton tagView1;

        public RecTalkViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(GetResources.IdRes.get_search_history_itemview_see_title);
            infoView = itemView.findViewById(GetResources.IdRes.get_search_history_itemview_see_info);
            tagView0 = itemView.findViewById(GetResources.IdRes.get_search_history_item_tag0);
            tagView1 = itemView.findViewById(GetResources.IdRes.get_search_history_item_tag1);
        }

    }

}

/*
 * Shows recommended questions, each with a title, an answer-count line and up to two colored tags,
 * and opens the row's link url on tap. The constructor sets a pixel width budget, itemWidth, from
 * the screen size. onBindViewHolder sets the first tag at once. It posts a check that shows the
 * second tag only if the tag ends within itemWidth. The bound item is stored on the second tag
 * view so the posted check can detect that the row was rebound.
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
import com.mitera.bradelia.get.adapter.model.GetHotQBean;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;

import zpui.lib.ui.shadow.roundwidget.ShadowBackground;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

public class GetRecTalkAdapter extends RecyclerView.Adapter<GetRecTalkAdapter.RecLessonViewHolder> {

    private Context context;
    private ArrayList<GetHotQBean> items;

    /**
     * Pixel width available to a row: screen width less 15dp per side. At density 2 on a 720px
     * screen, that is 720 - 60 = 660.
     */
    private final int itemWidth;

    public GetRecTalkAdapter(ArrayList<GetHotQBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.itemWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 15 * 2f);
    }

    @NonNull
    @Override
    public RecLessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(GetResources.LayoutRes.get_search_history_itemview_talk, parent, false);
        return new RecLessonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecLessonViewHolder holder, int position) {
        // A tap resolves the item by the position captured at bind time and routes its link url.
        // ProtocolHandler handles app and web types, and other urls open PhoneClickSpan's phone
        // options.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolHandler handler = new ProtocolHandler(context, items.get(position).getLinkUrl());
                if (handler.isAppType() || handler.isWebType())
                    handler.handle();
                else {
                    PhoneClickSpan.showPhoneOptions(context, items.get(position).getLinkUrl());
                }
            }
        });
        holder.titleView.setText(items.get(position).getName());
        // 设置回答文案
        String answer;
        int answerCount = items.get(position).getAnswerCount();
        // Zero answers shows a string resource. Any other count is shown as the number followed by
        // a fixed suffix.
        if (answerCount == 0) {
            answer = context.getString(GetResources.StringRes.get_wait4you_answer_num_null);
        } else {
            answer = answerCount + "个回答";
        }
        holder.infoView.setText(answer);
        final GetHotQBean boundItem = items.get(position);
        // Stored so the posted runnable can confirm the row still shows this item.
        holder.tagView1.setTag(boundItem);
        // 设置tag
        if (!LList.isEmpty(items.get(position).getTagList())) {
            ShadowBackground tagBg0 = (ShadowBackground) holder.tagView0.getBackground();
            tagBg0.setColor(Color.parseColor(items.get(position).getTagList().get(0).getColor()));
            holder.tagView0.setText(items.get(position).getTagList().get(0).getTagName());
            tagBg0.setAlpha(21);
            holder.tagView0.setTextColor(Color.parseColor(items.get(position).getTagList().get(0).getColor()));
            holder.tagView0.setVisibility(View.VISIBLE);
            // Kept INVISIBLE rather than GONE so it is still laid out and measured. It also stays
            // hidden when there is only one tag.
            holder.tagView1.setVisibility(View.INVISIBLE);
            if (items.get(position).getTagList().size() > 1) {
                holder.tagView1.setText(items.get(position).getTagList().get(1).getTagName());
                // second tag is shown only if it fits in the remaining width
                holder.tagView1.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled row that is now bound to a different item must not be changed
                        // by this older check.
                        if (holder.tagView1.getTag() != boundItem) {
                            return;
                        }
                        Rect rect = new Rect();
                        holder.tagView1.getGlobalVisibleRect(rect);
                        // The tag fits when its left edge plus its measured width stays within
                        // itemWidth. With itemWidth 660, left 500 and width 170, 160 < 170, so it
                        // stays hidden.
                        if (itemWidth - rect.left < holder.tagView1.getMeasuredWidth()) {
                            holder.tagView1.setVisibility(View.INVISIBLE);
                        } else {
                            ShadowBackground tagBg1 = (ShadowBackground) holder.tagView1.getBackground();
                            // The color is read again from items at the bind position. It is
                            // applied to the background, with alpha 21, and to the text.
                            tagBg1.setColor(Color.parseColor(items.get(position).getTagList().get(1).getColor()));
                            tagBg1.setAlpha(21);
                            holder.tagView1.setVisibility(View.VISIBLE);
                            holder.tagView1.setTextColor(Color.parseColor(items.get(position).getTagList().get(1).getColor()));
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
     * Holds the title, the info line and the two tag buttons, found once per created row.
     */
    static class RecLessonViewHolder extends RecyclerView.ViewHolder {

        private MTextView titleView;
        private MTextView infoView;
        private ZPUIRoundButton tagView0;
        private ZPUIRoundButton tagView1;

        public RecLessonViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(GetResources.IdRes.get_search_history_itemview_talk_title_title);
            infoView = itemView.findViewById(GetResources.IdRes.get_search_history_itemview_talk_title_info);
            tagView0 = itemView.findViewById(GetResources.IdRes.get_search_history_item_tag0);
            tagView1 = itemView.findViewById(GetResources.IdRes.get_search_history_item_tag1);
        }

    }

}

/*
 * Shows search words as a horizontal row of tappable tags and passes the chosen LevelBean to a
 * GeekSearchListener. setItems stores the caller's list and rebinds. Each bind shortens the name,
 * picks one of four backgrounds by position, and gives only the first tag extra side margins. Each
 * holder keeps a copy of the layout params it was inflated with. Later positions restore that
 * copy, so margins from position 0 do not follow a recycled view.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.interfaces.GeekSearchListener;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class GeekSearchWordItemAdapter extends RecyclerView.Adapter<GeekSearchWordItemAdapter.ViewHolder> {

    private Activity activity;
    private GeekSearchListener clickListener;
    /**
     * The caller's list reference is kept as is; it stays null until setItems gets a non-empty
     * list, and getItemCount then relies on LList.getCount.
     */
    private List<LevelBean> items;
    /**
     * Backgrounds repeat every four items; the bind step indexes this array with position % 4.
     */
    private int[] backgroundResIds = {
            R.drawable.shape_geek_search_word_item_bg_1,
            R.drawable.shape_geek_search_word_item_bg_2,
            R.drawable.shape_geek_search_word_item_bg_3,
            R.drawable.shape_geek_search_word_item_bg_4
    };

    public GeekSearchWordItemAdapter(Activity activity, GeekSearchListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public void setItems(List<LevelBean> items) {
        // A null or empty list is ignored, so the tags already shown stay on screen.
        if (LList.isEmpty(items)) return;
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_geek_search_word_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LevelBean level = LList.getElement(items, position);
        if (level != null) {
            // The name is passed through StringUtils2.truncate with 20 as its limit before it is
            // shown.
            holder.tagView.setText(StringUtils2.truncate(level.name, 20));
            //设置左间距
            if (position == 0) {
                // Only position 0 gets the 20dp left and 10dp right margins; other positions
                // restore the inflated layout params.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                );
                // Margins are converted from dp to pixels for the current display density, 20 dp
                // on the left and 10 dp on the right.
                params.leftMargin = Scale.dip2px(activity, 20);
                params.rightMargin = Scale.dip2px(activity, 10);
                holder.tagView.setLayoutParams(params);
            } else {
                // The copy is wrapped in new params so that this view never shares one params
                // object with the saved defaults.
                holder.tagView.setLayoutParams(new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) holder.defaultParams));
            }
            // 设置背景色
            holder.tagView.setBackgroundResource(backgroundResIds[position % 4]);
            // 设置点击监听
            holder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener may be null; in that case a tap does nothing.
                        clickListener.onLevelSelected(level);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private MTextView tagView;
        /**
         * This is taken from the inflated item before any bind changes it, so it holds the
         * layout's own margins.
         */
        private final RecyclerView.LayoutParams defaultParams;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root view is the tag itself, so the cast to MTextView assumes that
            // root is an MTextView.
            tagView = (MTextView) itemView;
            defaultParams = new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) itemView.getLayoutParams());
        }
    }
}

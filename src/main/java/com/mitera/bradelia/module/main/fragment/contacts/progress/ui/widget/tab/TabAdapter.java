/*
 * A RecyclerView adapter that draws one text tab per TabInfo. It bolds and recolors the tab at
 * selectedIndex, shows a badge dot when asked and can add a count after the name. Tab clicks only
 * report the index to OnTabClickListener; the owner decides the selection and sets it back through
 * setSelectedIndex. Width is either a wrap with 5dp margins or, with stretchTabs, an even share of
 * the screen width. Counts are changed by key through findTab, and only the changed row is
 * rebound.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.ZPUIBadgeUtils;
import com.mitera.bradelia.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.badge.ZPUIBadgeView;

public class TabAdapter extends RecyclerView.Adapter {
    protected final List<TabInfo> tabs = new ArrayList<>();
    protected Context context;
    protected int selectedIndex;
    protected OnTabClickListener listener;
    private boolean stretchTabs = false;
    private int minTabWidth = Scale.dip2px(App.getAppContext(), 70);

    public TabAdapter(Context context) {
        this.context = context;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinds every row, since both the old and the new selected tab must change color and
        // weight.
        notifyDataSetChanged();
    }

    public void setTabs(List<TabInfo> newTabs) {
        // The list is copied, but addAll adds the same TabInfo objects the caller holds, so count
        // changes made here show in the caller's objects too.
        tabs.clear();
        if (!LList.isEmpty(newTabs)) {
            tabs.addAll(newTabs);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }


    public ViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent leaves the item without layout params at its first bind, which
        // adjustItemWidth handles by creating them.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_new_tab_2, null);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder holder, final int index) {
        TabInfo tab = LList.getElement(tabs, index);
        if (tab == null) {
            return;
        }

        boolean isSelected = index == selectedIndex;
        holder.nameView.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.text_c6 : R.color.text_c4));
        // The typeface is set before adjustItemWidth because measureText reads it, so a bold
        // selected tab is measured at its bold width.
        holder.nameView.setTypeface(isSelected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        adjustItemWidth(holder.itemView, holder.nameView, tabText(tab));
        holder.nameView.setText(tabText(tab));
        if (tab.isShowDot()) {
            holder.badgeView.show();
        } else {
            holder.badgeView.hide(false);
        }
        holder.itemView.setOnClickListener(view -> onItemClicked(index, view));
    }

    private void onItemClicked(int index, View view) {
        if (listener != null) {
            listener.onTabClick(index);
        }
    }

    public int getItemCount() {
        return LList.getCount(tabs);
    }

    protected void adjustItemWidth(View itemView, MTextView nameView, String name) {
        if (itemView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (!isStretchTabs()) {
            // only set margin
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                int dp5 = Scale.dip2px(App.getAppContext(), 5);
                ((RecyclerView.LayoutParams) layoutParams).setMargins(dp5, 0, dp5, 0);
                itemView.setLayoutParams(layoutParams);
            }
            return;
        }
        // Example: a 1080px screen at density 3 gives 1080 - 30 = 1050px, so with three tabs each
        // gets 350px. If padding plus text is wider, say 400px, that width is used instead and the
        // row scrolls.
        int screenWidth = DisplayUtils.getScreenWidth(itemView.getContext()) - Scale.dip2px(App.getAppContext(), 10);
        if (screenWidth <= 0) {
            return;
        }
        Rect nameRect = measureText(nameView, name);
        int averageWidth = screenWidth / getItemCount();
        int paddingNeed = nameView.getPaddingLeft() + nameView.getPaddingRight();
        int width = Math.max(averageWidth, paddingNeed + nameRect.width());
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        itemView.setLayoutParams(layoutParams);
    }

    private Rect measureText(TextView view, String text) {
        Rect bounds = new Rect();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setTypeface(view.getTypeface());
        paint.setTextSize(view.getTextSize());

        int textLength = text == null ? 0 : text.length();
        paint.getTextBounds(text, 0, textLength, bounds);
        return bounds;
    }

    private String tabText(TabInfo tab) {
        // Example: the name Likes with showCount set gives Likes·7 for a count of 7 and Likes·99+
        // for 150; a null tab gives an empty string.
        return tab != null ? (tab.showCount ? tab.getName() + "·" + formatCount(tab.getCount()) : tab.getName()) : "";
    }

    protected String formatCount(int count) {
        String value;
        if (count < 0) {
            // Negative counts show as 0, and anything from 100 up shows as 99+.
            value = "0";
        } else if (count < 100) {
            value = String.valueOf(count);
        } else {
            value = "99+";
        }
        return value;
    }

    public boolean isStretchTabs() {
        return stretchTabs;
    }

    // stretchTabs true: tabs share the screen width evenly
    public void setStretchTabs(boolean newValue) {
        stretchTabs = newValue;
    }

    public TabInfo findTab(String tabKey) {
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = LList.getElement(tabs, i);
            // Returns the first tab whose key equals tabKey, or null when none does.
            if (tab != null && tab.getKey().equals(tabKey)) {
                return tab;
            }
        }
        return null;
    }

    public void incrementCount(String tabKey) {
        TabInfo tab = findTab(tabKey);
        if (tab == null) {
            return;
        }
        tab.setCount(tab.getCount() + 1);
        // indexOf matches by key through TabInfo.equals, so it finds the same row that findTab
        // returned.
        notifyItemChanged(tabs.indexOf(tab));
    }

    public void decrementCount(String tabKey) {
        TabInfo tab = findTab(tabKey);
        if (tab == null) {
            return;
        }
        // At zero the count stays zero, since TabInfo.setCount clamps negatives.
        tab.setCount(tab.getCount() - 1);
        notifyItemChanged(tabs.indexOf(tab));
    }

    public void setCount(String tabKey, int count) {
        TabInfo tab = findTab(tabKey);
        if (tab == null) {
            return;
        }
        tab.setCount(count);
        notifyItemChanged(tabs.indexOf(tab));
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        MTextView nameView;
        ZPUIBadgeView badgeView;
        ImageView limitIcon;

        ViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_tab_name);
            // The badge is anchored on the name text, so show and hide in bindItem place the dot
            // relative to the tab title.
            badgeView = ZPUIBadgeUtils.createBadgeIcon(itemView.getContext(), nameView, true);
            badgeView.setGravityOffset(0, 10, true);

            limitIcon = itemView.findViewById(R.id.iv_limit_icon);
        }
    }
}

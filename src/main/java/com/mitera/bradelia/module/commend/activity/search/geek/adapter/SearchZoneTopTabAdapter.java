/*
 * Renders rows of search-zone tabs, one row per SearchZoneTabGroupBean, and each row has four
 * columns with a top and a bottom slot that show an icon and a name. bindTabHolder first hides
 * every column and bottom slot. It then uses a fall-through switch on the group's last index to
 * fill slots from the highest index down to index 0, so a group of n entries fills exactly the
 * first n slots. A tap on a filled slot passes that entry's code and name to the TabClickListener
 * set through setTabClickListener. Groups with no entries or with more than eight entries hide
 * their whole row.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.module.resources.R;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;

import net.bradelia.api.bean.SearchZoneTabGroupBean;

public class SearchZoneTopTabAdapter extends RecyclerView.Adapter {
    /**
     * Click handlers read this list again when a tap happens instead of keeping the entry they
     * were bound with.
     */
    private ArrayList<SearchZoneTabGroupBean> tabGroups;
    /**
     * May stay null; dispatchTabClick then does nothing.
     */
    private TabClickListener tabClickListener;
    private Context context;



    /**
     * The list is stored by reference, so later changes to the caller's list show up on the next
     * bind or tap. The context is used to inflate every row.
     */
    public SearchZoneTopTabAdapter(ArrayList<SearchZoneTabGroupBean> tabGroups, Context context) {
        this.tabGroups = tabGroups;
        this.context = context;
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }


    public TabHolder createTabHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.search_zone_tab_item, parent, false);
        return new TabHolder(view);
    }

    /**
     * Every slot tap ends here, and the null check turns the call into a no-op when no listener
     * has been set.
     */
    void dispatchTabClick(int serverCode, String name) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(serverCode, name);
        }
    }

    public void bindTabHolder(TabHolder tabHolder, int position) {
        // An empty list hides the row and returns before any call to tabGroups.get.
        if (LList.isEmpty(tabGroups)) {
            tabHolder.itemView.setVisibility(View.GONE);
            return;
        }
        // Needed because the default branch below may have hidden this holder while it showed
        // another group.
        tabHolder.itemView.setVisibility(View.VISIBLE);
        // All columns and bottom slots start out hidden, and the switch shows only the ones that
        // have data. A recycled row then does not keep columns or slots from a longer group.
        tabHolder.tabItem3.setVisibility(View.INVISIBLE);
        tabHolder.tabItem2.setVisibility(View.INVISIBLE);
        tabHolder.tabItem1.setVisibility(View.INVISIBLE);
        tabHolder.tabItem0.setVisibility(View.INVISIBLE);
        // INVISIBLE, unlike GONE, keeps each hidden view's space in the layout, so a partly filled
        // row is laid out like a full one.
        tabHolder.tabItem3BottomButton.setVisibility(View.INVISIBLE);
        tabHolder.tabItem2BottomButton.setVisibility(View.INVISIBLE);
        tabHolder.tabItem1BottomButton.setVisibility(View.INVISIBLE);
        tabHolder.tabItem0BottomButton.setVisibility(View.INVISIBLE);

        // Entry 2k goes to column k's top slot and entry 2k+1 to its bottom slot. The switch value
        // is the last index, and since no case breaks before case 0, each case falls into the ones
        // below it. Example: 5 entries give 4, so case 4 fills column 2's top, and cases 3 to 0
        // then fill column 1's bottom and top and column 0's bottom and top. Column 3 and column
        // 2's bottom stay hidden. Zero entries give -1 and reach default.
        switch (tabGroups.get(position).getDataList().size() - 1) {
            case 7:
                // Bottom slots that are not reached by the fall-through stay hidden. Their column
                // is hidden only when the top slot is also missing.
                tabHolder.tabItem3BottomIcon.setImageURI(tabGroups.get(position).getDataList().get(7).icon);
                tabHolder.tabItem3BottomText.setText(tabGroups.get(position).getDataList().get(7).name);
                tabHolder.tabItem3BottomButton.setVisibility(View.VISIBLE);
                // Each listener captures this bind's position and looks up the group and entry
                // again when tapped, so it reports whatever entry sits at that index at tap time.
                // A later bind replaces the listener on the same button.
                tabHolder.tabItem3BottomButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (tabClickListener != null) {
                            dispatchTabClick(tabGroups.get(position).getDataList().get(7).code, tabGroups.get(position).getDataList().get(7).name);
                        }
                    }
                });
            case 6:
                tabHolder.tabItem3TopIcon.setImageURI(tabGroups.get(position).getDataList().get(6).icon);
                tabHolder.tabItem3TopText.setText(tabGroups.get(position).getDataList().get(6).name);
                // The top button's own visibility is never set here; it shows and hides with its
                // column, which the reset above hid.
                tabHolder.tabItem3.setVisibility(View.VISIBLE);

                tabHolder.tabItem3TopButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (tabClickListener != null) {
                            dispatchTabClick(tabGroups.get(position).getDataList().get(6).code, tabGroups.get(position).getDataList().get(6).name);
                        }
                    }
                });
            case 5:
                tabHolder.tabItem2BottomIcon.setImageURI(tabGroups.get(position).getDataList().get(5).icon);
                tabHolder.tabItem2BottomText.setText(tabGroups.get(position).getDataList().get(5).name);
                tabHolder.tabItem2BottomButton.setVisibility(View.VISIBLE);
                tabHolder.tabItem2BottomButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (tabClickListener != null) {
                            dispatchTabClick(tabGroups.get(position).getDataList().get(5).code, tabGroups.get(position).getDataList().get(5).name);
                        }
                    }
                });
            case 4:
                tabHolder.tabItem2TopIcon.setImageURI(tabGroups.get(position).getDataList().get(4).icon);
                tabHolder.tabItem2TopText.setText(tabGroups.get(position).getDataList().get(4).name);
                tabHolder.tabItem2.setVisibility(View.VISIBLE);

                tabHolder.tabItem2TopButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (tabClickListener != null) {
                            dispatchTabClick(tabGroups.get(position).getDataList().get(4).code, tabGroups.get(position).getDataList().get(4).name);
                        }
                    }
                });
            case 3:
                tabHolder.tabItem1BottomIcon.setImageURI(tabGroups.get(position).getDataList().get(3).icon);
                tabHolder.tabItem1BottomText.setText(tabGroups.get(position).getDataList().get(3).name);
                tabHolder.tabItem1BottomButton.setVisibility(View.VISIBLE);
                tabHolder.tabItem1BottomButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (tabClickListener != null) {
                            dispatchTabClick(tabGroups.get(position).getDataList().get(3).code, tabGroups.get(position).getDataList().get(3).name);
                        }
                    }
                });
            case 2:
                tabHolder.tabItem1TopIcon.setImageURI(tabGroups.get(position).getDataList().get(2).icon);
                tabHolder.tabItem1TopText.setText(tabGroups.get(position).getDataList().get(2).name);
                tabHolder.tabItem1.setVisibility(View.VISIBLE);

                tabHolder.tabItem1TopButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (tabClickListener != null) {
                            dispatchTabClick(tabGroups.get(position).getDataList().get(2).code, tabGroups.get(position).getDataList().get(2).name);
                        }
                    }
                });
            case 1:
                tabHolder.tabItem0BottomIcon.setImageURI(tabGroups.get(position).getDataList().get(1).icon);
                tabHolder.tabItem0BottomText.setText(tabGroups.get(position).getDataList().get(1).name);
                tabHolder.tabItem0BottomButton.setVisibility(View.VISIBLE);
                tabHolder.tabItem0BottomButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (tabClickListener != null) {
                            dispatchTabClick(tabGroups.get(position).getDataList().get(1).code, tabGroups.get(position).getDataList().get(1).name);
                        }
                    }
                });
            case 0:
                tabHolder.tabItem0TopIcon.setImageURI(tabGroups.get(position).getDataList().get(0).icon);
                tabHolder.tabItem0TopText.setText(tabGroups.get(position).getDataList().get(0).name);
                tabHolder.tabItem0.setVisibility(View.VISIBLE);

                tabHolder.tabItem0TopButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (tabClickListener != null) {
                            dispatchTabClick(tabGroups.get(position).getDataList().get(0).code, tabGroups.get(position).getDataList().get(0).name);
                        }
                    }
                });
                // This is the only break, and every case from 7 down reaches it after filling
                // column 0's top slot. Default therefore runs only for groups whose size is
                // outside 1 to 8.
                break;
            default:
                // Reached for an empty data list (switch value -1) and for any group of more than
                // eight entries. The whole row is hidden, so no partly filled tabs are shown.
                tabHolder.itemView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Zero rows when LList.isEmpty reports the group list empty; otherwise one row per group.
        if (LList.isEmpty(tabGroups)) {
            return 0;
        }
        return tabGroups.size();
    }

    /**
     * Caches every view that bindTabHolder touches, so binding does no view lookups.
     */
    class TabHolder extends RecyclerView.ViewHolder {
        private View tabItem0;
        private View tabItem1;
        private View tabItem2;
        private View tabItem3;

        private View tabItem0TopButton;
        private View tabItem0BottomButton;

        private View tabItem1TopButton;
        private View tabItem1BottomButton;

        private View tabItem2TopButton;
        private View tabItem2BottomButton;

        private View tabItem3TopButton;
        private View tabItem3BottomButton;


        private SimpleDraweeView tabItem0TopIcon;
        private MTextView tabItem0TopText;

        private SimpleDraweeView tabItem0BottomIcon;
        private MTextView tabItem0BottomText;

        private SimpleDraweeView tabItem1TopIcon;
        private MTextView tabItem1TopText;

        private SimpleDraweeView tabItem1BottomIcon;
        private MTextView tabItem1BottomText;

        private SimpleDraweeView tabItem2TopIcon;
        private MTextView tabItem2TopText;

        private SimpleDraweeView tabItem2BottomIcon;
        private MTextView tabItem2BottomText;

        private SimpleDraweeView tabItem3TopIcon;
        private MTextView tabItem3TopText;

        private SimpleDraweeView tabItem3BottomIcon;
        private MTextView tabItem3BottomText;


        public TabHolder(View itemView) {
            super(itemView);
            tabItem0 = itemView.findViewById(R.id.search_zone_tab_item0);
            tabItem1 = itemView.findViewById(R.id.search_zone_tab_item1);
            tabItem2 = itemView.findViewById(R.id.search_zone_tab_item2);
            tabItem3 = itemView.findViewById(R.id.search_zone_tab_item3);

            // Looked up inside each column rather than across the whole row, because the four
            // columns reuse the same child ids and a row-level findViewById would return the first
            // match every time.
            tabItem0TopButton = tabItem0.findViewById(R.id.search_zone_tab_item_icon_topview);
            tabItem0BottomButton = tabItem0.findViewById(R.id.search_zone_tab_item_icon_botview);
            tabItem1TopButton = tabItem1.findViewById(R.id.search_zone_tab_item_icon_topview);
            tabItem1BottomButton = tabItem1.findViewById(R.id.search_zone_tab_item_icon_botview);
            tabItem2TopButton = tabItem2.findViewById(R.id.search_zone_tab_item_icon_topview);
            tabItem2BottomButton = tabItem2.findViewById(R.id.search_zone_tab_item_icon_botview);
            tabItem3TopButton = tabItem3.findViewById(R.id.search_zone_tab_item_icon_topview);
            tabItem3BottomButton = tabItem3.findViewById(R.id.search_zone_tab_item_icon_botview);

            tabItem0TopIcon = tabItem0.findViewById(R.id.search_zone_tab_item_icon_top);
            tabItem0TopText = tabItem0.findViewById(R.id.search_zone_tab_item_txt_top);
            tabItem0BottomIcon = tabItem0.findViewById(R.id.search_zone_tab_item_icon_bot);
            tabItem0BottomText = tabItem0.findViewById(R.id.search_zone_tab_item_txt_bot);

            tabItem1TopIcon = tabItem1.findViewById(R.id.search_zone_tab_item_icon_top);
            tabItem1TopText = tabItem1.findViewById(R.id.search_zone_tab_item_txt_top);
            tabItem1BottomIcon = tabItem1.findViewById(R.id.search_zone_tab_item_icon_bot);
            tabItem1BottomText = tabItem1.findViewById(R.id.search_zone_tab_item_txt_bot);

            tabItem2TopIcon = tabItem2.findViewById(R.id.search_zone_tab_item_icon_top);
            tabItem2TopText = tabItem2.findViewById(R.id.search_zone_tab_item_txt_top);
            tabItem2BottomIcon = tabItem2.findViewById(R.id.search_zone_tab_item_icon_bot);
            tabItem2BottomText = tabItem2.findViewById(R.id.search_zone_tab_item_txt_bot);

            tabItem3TopIcon = tabItem3.findViewById(R.id.search_zone_tab_item_icon_top);
            tabItem3TopText = tabItem3.findViewById(R.id.search_zone_tab_item_txt_top);
            tabItem3BottomIcon = tabItem3.findViewById(R.id.search_zone_tab_item_icon_bot);
            tabItem3BottomText = tabItem3.findViewById(R.id.search_zone_tab_item_txt_bot);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row uses one view type and onCreateViewHolder always builds a TabHolder, so this
        // cast holds for the holders this adapter creates.
        bindTabHolder((TabHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabHolder(parent, viewType);
    }

    /**
     * Called with the code and name of the tapped entry, as read from the group when the tap
     * happens.
     */
    public interface TabClickListener {
        void onTabClick(int serverCode, String name);
    }
}

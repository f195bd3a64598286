/*
 * Single-choice keyword filter group: it inflates one cell per FilterBean, caches cells in two
 * maps keyed by bean and by view, and tracks at most one selected cell beside the code-0 "all"
 * cell held in selectedPair. Picking a regular cell deselects the "all" cell, while deselecting it
 * or picking "all" selects it again. Each change reports a count of 0 or 1 to the listener.
 * setItems must run before getItemView, getSelectedItems or restoreSelection, because it creates
 * both maps.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.ExpandableKeywordsAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class KeywordsFilterAdapter implements FilterGroupItem, ExpandableKeywordsAdapter {
    private Context context;
    /**"不限"项**/
    private Pair<View,FilterBean> selectedPair;
    /**记录选中项**/
    private View selectedView;
    private List<FilterBean> items;
    private ArrayMap<FilterBean,View> itemViews;
    private ArrayMap<View,FilterBean> viewItems;
    private FilterGroupItem.OnItemCountChangedListener listener;

    private String key;

    /**
     * Null means keep the layout's own value; these only affect cells inflated after they are set.
     */
    private Integer maxLines;
    private Integer height;

    public void setMaxLines(Integer maxLine){
        this.maxLines=maxLine;
    }

    public void setHeight( Integer maxHeight){
        this.height=maxHeight;
    }

    public KeywordsFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Code 0 marks the "all" item; any other code is a regular, mutually exclusive choice.
     */
    public boolean isAllItem(FilterBean filterBean){
        return filterBean.code==0;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Fresh maps drop every cached cell, so views from an earlier item list are no longer tracked
     * or selectable.
     */
    public void setItems(List<FilterBean> items) {
        this.items = items;
        itemViews = new ArrayMap<>();
        viewItems = new ArrayMap<>();
    }

    public void setListener(FilterGroupItem.OnItemCountChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public ArrayList<FilterBean> getSelectedItems() {
        // Holds at most one bean, looked up from the selected cell through viewItems; empty when
        // only "all" is active.
        ArrayList<FilterBean> selectedItems = new ArrayList<>();
        if (selectedView!=null && viewItems.containsKey(selectedView) && viewItems.get(selectedView)!=null){
            selectedItems.add(viewItems.get(selectedView));
        }
        return selectedItems;
    }

    /**
     * Only cells already inflated by getItemView are touched; nothing happens before setItems.
     */
    public void setItemsEnabled(boolean enabled){
        if (null==itemViews){
            return;
        }
        for (View view:itemViews.values()){
            view.findViewById(R.id.keywords_view_text).setEnabled(enabled);
        }
    }

    public void setFilterItemInterceptor(View.OnClickListener listener){
        if (null==itemViews){
            return;
        }
        // Replaces the toggle listener set in getItemView, so these cells stop changing selection
        // until they are bound again.
        for (View view:itemViews.values()){
            view.findViewById(R.id.keywords_view_text).setOnClickListener(listener);
        }
    }

    @Override
    public void clear() {
        // Reset order: "all" goes back on, the single choice is dropped, all cells are re-enabled,
        // then a count of 0 is reported.
        if (selectedPair!=null){
            selectedPair.first.setSelected(true);
        }
        if (selectedView!=null){
            selectedView.setSelected(false);
            selectedView=null;
        }
        setItemsEnabled(true);
        notifySelectionChanged(0);
    }

    @Override
    public void restoreSelection(List<FilterBean> selectedBeans) {
        // Throws on a null or empty item list; a null selection is treated like an empty one.
        if (items==null || items.isEmpty()) {
            throw new IllegalStateException("You must set item before set selected.");
        }

        if (selectedBeans==null){
            selectedBeans=new ArrayList<>();
        }
        // clear() already reports 0, so a restore that finds a match notifies twice: first 0, then
        // 1.
        clear();
        if (selectedBeans.size()>0){
            // Only the first bean counts, and only if a cell for it was already created and cached
            // in itemViews.
            FilterBean bean=selectedBeans.get(0);
            if (itemViews.containsKey(bean) && itemViews.get(bean)!=null){
                View view=itemViews.get(bean);
                view.setSelected(true);
                selectedView=view;
            }
        }
        if (null!=selectedView && selectedPair !=null){
            selectedPair.first.setSelected(false);
        }
        else if (selectedPair !=null){
            selectedPair.first.setSelected(true);
        }

        if (selectedView==null){
            notifySelectionChanged(0);
        }
        else{
            notifySelectionChanged(1);
        }
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public View getItemView(ViewGroup parent, int pos) {
        // Cells are reused per bean through itemViews, so binding the same position again returns
        // the same view with refreshed text and click listener.
        FilterBean bean = items.get(pos);
        View convertView;
        if (itemViews.containsKey(bean) && itemViews.get(bean)!=null){
            convertView=itemViews.get(bean);
        }
        else{
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_keywords_view_item_vip2, parent, false);
            TextView keywordView=convertView.findViewById(R.id.keywords_view_text);
            ViewGroup.LayoutParams params = keywordView.getLayoutParams();
             // Three cells share the screen width minus 64dp; e.g. a 1080px display at density 3
             // gives (1080 - 192) / 3 = 296px per cell.
             params.width = (App.get().getDisplayWidth() - Scale.dip2px(context,64)) / 3  ;
            if (null!=height){
                params.height=height;
            }
            if (null!=maxLines){
                keywordView.setMaxLines(maxLines);
            }
            keywordView.setLayoutParams(params);
            itemViews.put(bean,convertView);
            viewItems.put(convertView,bean);
        }
        // Binding the code-0 item records its cell as selectedPair and gives it the default
        // background selector.
        if (isAllItem(bean)){
            convertView.setSelected(true);
            TextView allView = convertView.findViewById(R.id.keywords_view_text);
            allView.setBackground(ContextCompat.getDrawable(context,R.drawable.selector_keywords_item_vip_def));
            selectedPair = new Pair<>(convertView,bean);
        }
        final TextView view = convertView.findViewById(R.id.keywords_view_text);
        view.setText(bean.name);
        final View clicked=convertView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(view,clicked,bean);
            }
        });
        return convertView;
    }

    private void onItemClicked(TextView view, View clicked, FilterBean bean){
        //点了"不限"
        if (isAllItem(bean)){
            //之前选中了中间的
            if (selectedView!=null){
                selectedView.setSelected(false);
                selectedView=null;
            }
            //恢复
            if (selectedPair!=null){
                selectedPair.first.setSelected(true);
            }
            notifySelectionChanged(0);
        }
        else{
            //之前选中了中间的同一项，取消选中
            if (selectedView==clicked){
                selectedView=null;
                clicked.setSelected(false);
                //选中"不限"
                if (selectedPair!=null){
                    selectedPair.first.setSelected(true);
                }
                notifySelectionChanged(0);
            }
            //之前选中了中间的不同的项
            else{
                //之前选中了中间的不同的项
                if (selectedView!=null){
                    selectedView.setSelected(false);
                }
                clicked.setSelected(true);
                selectedView=clicked;
                notifySelectionChanged(1);
                //取消不限选中
                if (selectedPair!=null){
                    selectedPair.first.setSelected(false);
                }
            }
        }
    }


    private void notifySelectionChanged(int position) {
        // The argument is the selection count (0 or 1), not a position; the listener is read once
        // into a local before the null check.
        final OnItemCountChangedListener temp = listener;
        if (temp != null) {
            temp.onItemCountChanged(this, position);
        }
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public List<FilterBean> getItems() {
        return items;
    }

    public FilterBean findItemByCode(long code){
        if (!LList.isEmpty(getItems())){
            // Linear scan returning the first non-null bean whose code matches, or null when none
            // does or the list is empty.
            for(int i=0;i<getItems().size();i++){
                FilterBean b=getItems().get(i);
                if (b!=null && b.code==code){
                    return b;
                }
            }
        }
        return null;
    }

    public void selectByCode(long code){
        // An unknown code yields an empty list, which restores the "all" state; restoreSelection
        // still throws if items are unset.
        FilterBean bean = findItemByCode(code);
        List<FilterBean> list=new ArrayList<>();
        if (bean!=null){
            list.add(bean);
        }
        restoreSelection(list);
    }
    public void selectByText(String superRemark){
        // Numeric text such as "12" selects code 12; any other text resets to "all".
        if (LText.isNumber(superRemark)){
            selectByCode(LText.getLong(superRemark));
        }
        else{
            restoreSelection(new ArrayList<FilterBean>());
        }
    }



}

/*
 * Shows chosen keywords as a horizontal row of chips in a RecyclerView and keeps a second list,
 * selectedKeywords, which getSearchKeywords returns. Only addKeyword, reset and a chip tap update
 * both lists together. toggleKeyword and setSelectedItems change just the chips, and setKeywords
 * changes just the second list. A chip tap removes that keyword from both lists and, when a
 * KeywordSelectedViewModel is set, posts it to the view model's removedKeyword. Every method that
 * changes the chips hides the layout when no chip is left and shows it otherwise.
 */
package com.mitera.bradelia.views.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.subscribe.viewmodel.KeywordSelectedViewModel;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class SelectedKeywordsDisplayLayout extends FrameLayout {
    /**
     * Optional; it stays null until setKeywordSelectedViewModel is called, and tap removals notify
     * it only when it is set.
     */
    public KeywordSelectedViewModel keywordViewModel;
    private SelectedKeywordsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Kept apart from the adapter data; insertKeyword puts new entries first and skips duplicates,
     * while setKeywords copies its input as is.
     */
    private List<String> selectedKeywords = new ArrayList<>();

    public SelectedKeywordsDisplayLayout(Context context) {
        this(context,null);
    }

    public SelectedKeywordsDisplayLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SelectedKeywordsDisplayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because initList uses the recyclerView that initView looks up.
        initView(context);
        initList(context);
    }

    private void initView(Context context){
        // Passing this as root attaches the inflated layout into this FrameLayout, so the lookup
        // below searches it.
        View view = inflate(context, ResourceIds.BossLayoutRes.boss_filter_layout_selected_keywords_display,this);
        recyclerView = view.findViewById(ResourceIds.BossIdRes.rv_selection);
    }

    private void initList(Context context){
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        adapter = new SelectedKeywordsAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The keyword is read before the remove, since afterwards the position points at
                // the next chip or past the end.
                String removeKeyword = SelectedKeywordsDisplayLayout.this.adapter.getItem(position);
                SelectedKeywordsDisplayLayout.this.adapter.remove(position);
                removeKeyword(removeKeyword);
                // Recomputed after each tap, so removing the last chip hides the whole layout.
                setVisibility(LList.isEmpty(SelectedKeywordsDisplayLayout.this.adapter.getData()) ? GONE : VISIBLE);
                if(keywordViewModel != null){
                    keywordViewModel.removedKeyword.setValue(removeKeyword);
                }
            }
        });
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this layout's state.
     */
    public List<String> getSearchKeywords(){
        return selectedKeywords;
    }

    /**
     * Example: with [a, b], inserting c gives [c, a, b]; inserting a again leaves the list
     * unchanged.
     */
    private void insertKeyword(String keyword){
        if(!selectedKeywords.contains(keyword)){
            selectedKeywords.add(0,keyword);
        }
    }

    private void removeKeyword(String keyword){
        // Removes the first equal entry only and does nothing when the keyword is absent.
        selectedKeywords.remove(keyword);
    }

    public void setKeywords(List<String> keywords){
        selectedKeywords.clear();
        // A null or empty input leaves the list cleared.
        if(!LList.isEmpty(keywords)) {
            selectedKeywords.addAll(keywords);
        }
    }

    public void setKeywordSelectedViewModel(KeywordSelectedViewModel keywordViewModel){
        this.keywordViewModel = keywordViewModel;
    }

    /**
     * Replaces only the displayed chips and scrolls back to the first one; selectedKeywords is
     * left as it was.
     */
    public void setSelectedItems(List<String> items){
        if(adapter != null) {
            adapter.setNewData(items);
            scrollTo(0);
            setVisibility(LList.isEmpty(adapter.getData()) ? GONE : VISIBLE);
        }
    }

    public void reset(){
        setSelectedItems(null);
        setKeywords(null);
    }

    public void toggleKeyword(String keyword){
        if(adapter == null)return;
        // indexOf gives -1 for an absent keyword, so the else branch adds it. Example: with chips
        // [x, y], toggling y removes index 1 to leave [x], then toggling z gives [z, x].
        int index = adapter.getData().indexOf(keyword);
        if(index >= 0 && index < adapter.getData().size()){
            adapter.remove(index);
        }else{
            adapter.addData(0,keyword);
            scrollTo(0);
        }
        setVisibility(LList.isEmpty(adapter.getData()) ? GONE : VISIBLE);
    }

    /**
     * Returns true only when the keyword was new; it then goes first in both lists and the row
     * scrolls to show it.
     */
    public boolean addKeyword(String keyword) {
        boolean result = false;
        if(adapter != null){
            if (!adapter.getData().contains(keyword)) {//如果contains，不动
                adapter.addData(0,keyword);
                scrollTo(0);
                insertKeyword(keyword);
                result = true;
            }
            setVisibility(LList.isEmpty(adapter.getData()) ? GONE : VISIBLE);
        }
        return result;
    }

    public List<String> getSelectedItems(){
        return adapter != null ? adapter.getData() : null;
    }

    public int getSelectedCount(){
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public void scrollTo(int position){
        if(recyclerView!=null){
            recyclerView.scrollToPosition(position);
        }
    }

    public static class SelectedKeywordsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelectedKeywordsAdapter(List<String> data) {
            super(ResourceIds.BossLayoutRes.boss_filter_layout_selected_keywords_display_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindText(helper, item);
        }

        protected void bindText(BaseViewHolder helper, String item){
            helper.setText(ResourceIds.BossIdRes.tv_selection,item);
        }
    }

    public interface SelectionCallback{
        int getCount();
        void clearAll();
        List<String> getItems();
        List<String> getHistory();
    }
}

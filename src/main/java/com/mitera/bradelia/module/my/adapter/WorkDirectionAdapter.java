/*
 * Shows one card per work-direction entry: a title built from the expected position's name, and a
 * float layout of keyword chips taken from each direction's sub-level list. Chips whose name
 * appears in the selected-words list get the green selected style. A tap on a chip passes the
 * keyword and the entry's expect to an optional listener. convert is the base adapter's per-row
 * hook and delegates all drawing to bindDirections.
 */
package com.mitera.bradelia.module.my.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerWorkDirectionBean;
import net.bradelia.api.bean.ServerWorkDirectionExpectBean;
import net.bradelia.api.bean.ServerWorkDirectionSubItemBean;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;

public class WorkDirectionAdapter extends BaseRvAdapter<ServerWorkDirectionBean> {

    private OnWorkDirectionKeywordClickListener listener;
    /**
     * This is a copy of the names passed in. setSelectedWords does not rebind rows, so chip styles
     * change only the next time a row is bound.
     */
    private ArrayList<String> selectedWords = new ArrayList<>();

    public WorkDirectionAdapter(List<ServerWorkDirectionBean> data) {
        super(R.layout.item_work_direction_expect, data);
    }

    public WorkDirectionAdapter(){
        // Starts with no data.
        this(null);
    }

    public void setSelectedWords(ArrayList<String> selectedWords){
        this.selectedWords.clear();
        if(!LList.isEmpty(selectedWords)){
            this.selectedWords.addAll(selectedWords);
        }
    }

    public void setOnWorkDirectionKeywordClickListener(OnWorkDirectionKeywordClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ServerWorkDirectionBean bean) {
        bindDirections(holder, bean);
    }

    protected void bindDirections(BaseViewHolder helper, ServerWorkDirectionBean bean) {
        // An entry without an expect draws nothing.
        if (bean == null || bean.expect == null) return;
        ServerWorkDirectionExpectBean expect = bean.expect;
        String expectTitle = mContext.getString(R.string.string_work_direction_title, expect.positionName);
        helper.setText(R.id.tv_work_direction_title, expectTitle);
        ZPUIFloatLayout flToggle = helper.getView(R.id.fl_words);
        // Chips are rebuilt on every bind; without clearing, a recycled row would keep the
        // previous entry's chips.
        flToggle.removeAllViews();
        List<ServerWorkDirectionSubItemBean> directions = bean.directions;
        if (!LList.isEmpty(directions)) {
            for (ServerWorkDirectionSubItemBean subItemBean : directions) {
                // Only second-level keywords become chips. A direction that is null or has no
                // sub-levels adds none.
                if (subItemBean == null || LList.isEmpty(subItemBean.subLevelModelList)) continue;
                for (ServerWorkDirectionSubItemBean keyword : subItemBean.subLevelModelList) {
                    if (keyword == null) continue;
                    View clickView = createKeywordView(keyword);
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read when the tap happens, so one set after binding
                            // is still used.
                            if(listener != null){
                                listener.onKeywordClick(keyword,expect);
                            }
                        }
                    });
                    flToggle.addView(clickView);
                }
            }
        }
    }

    private View createKeywordView(ServerWorkDirectionSubItemBean keyword) {
        View expectView = LayoutInflater.from(mContext).inflate(R.layout.item_work_direction_expect_keyword, null);
        MTextView wordView = expectView.findViewById(R.id.tv_word);
        wordView.setText(keyword.name);
        // Matching is by name with equals, so keywords that share a name also share the selected
        // style.
        if(selectedWords.contains(keyword.name)){
            wordView.setBackgroundResource(R.drawable.bg_green_empty_corner1);
            wordView.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
        }else {
            wordView.setBackgroundResource(R.drawable.bg_corner_work_direction);
            wordView.setTextColor(ContextCompat.getColor(mContext, R.color.text_c6));
        }
        return expectView;
    }

    public interface OnWorkDirectionKeywordClickListener{
        void onKeywordClick(ServerWorkDirectionSubItemBean bean, ServerWorkDirectionExpectBean expect);
    }
}

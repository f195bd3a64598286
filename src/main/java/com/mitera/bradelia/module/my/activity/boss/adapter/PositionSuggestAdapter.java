/*
 * Lists position suggestions for a search and colours the matching characters in each suggestion's
 * name. Each row shows the highlight item's name. If that item carries an index list,
 * CommonUiUtils.highlightAutoComplete turns the name into a span coloured with app_green. When
 * showHighlight is false, the plain name is shown instead; it starts true and nothing here changes
 * it. Tapping a row's word area passes that row's bean to the OnSuggestClickListener.
 */
package com.mitera.bradelia.module.my.activity.boss.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerBossPositionHighlightBean;
import net.bradelia.api.bean.ServerBossPositionSuggestBean;

/**
 * 搜索联想适配器 匹配字高亮
 */
public class PositionSuggestAdapter extends LBaseAdapter {
    private int textColor;
    /**
     * This decides whether bindView builds spans or shows the plain name.
     */
    private boolean showHighlight = true;
    private OnSuggestClickListener clickListener;
    public PositionSuggestAdapter(Context context) {
        super(context);
        Resources resources = context.getResources();
        // The highlight colour is read once, when the adapter is built, and used for every row.
        textColor = resources.getColor(R.color.app_green);
    }

    public void setOnItemClickListener(OnSuggestClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, Object data, LayoutInflater inflater) {
        return bindView(position, convertView, (ServerBossPositionSuggestBean) data, inflater);
    }

    public View bindView(int position, View view, final ServerBossPositionSuggestBean bean, LayoutInflater layoutInflater) {
        final SuggestViewHolder viewHolder;
        // A new row stores a SuggestViewHolder as its tag, and a recycled row gets its holder back
        // from that tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_company_match_list, null);
            viewHolder = new SuggestViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SuggestViewHolder) view.getTag();
        }
        // A null bean leaves the row's text and click listener unchanged.
        if (bean != null) {
            if (showHighlight) {
                setHighlightText(viewHolder, bean);
            } else {
                // Without highlighting, a null highlightItem leaves the name from the row's
                // earlier bind in place.
                if (bean.highlightItem != null) {
                    viewHolder.nameView.setText(bean.highlightItem.name);//去除高亮
                }
            }
            // The click target is the words layout, not the whole row. setOnItemClickListener must
            // be called before the first tap, because the listener is used without a null check.
            viewHolder.highlightWords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { clickListener.onSuggestClick(bean); }
            });
        }
        return view;
    }

    private void setHighlightText(SuggestViewHolder viewHolder, ServerBossPositionSuggestBean bean) {
        if (bean == null) return;
        ServerBossPositionHighlightBean highlightItem = bean.highlightItem;
        if (highlightItem == null) return;
        String text = highlightItem.name;
        // A null or empty name is set as is, which clears any text left over from a recycled row.
        if (TextUtils.isEmpty(text)) {
            viewHolder.nameView.setText(text);
            return;
        }
        List<AutoCompleteIndexBean> indexBeans = highlightItem.highlightList;
        // With a name such as "Java Engineer" and index beans that cover "Java", a span is built
        // and only those characters are coloured. A null or empty list shows the name plainly.
        if (indexBeans != null && indexBeans.size() > 0) {
            SpannableStringBuilder ssb = CommonUiUtils.highlightAutoComplete(text, indexBeans, textColor);
            viewHolder.nameView.setText(ssb);
        } else {
            viewHolder.nameView.setText(text);
        }
    }

    static class SuggestViewHolder {
        public LinearLayout highlightWords;
        MTextView nameView;
        public SuggestViewHolder(View view) {
            nameView = view.findViewById(R.id.tv_filtered_name);
            highlightWords = view.findViewById(R.id.ll_words);
        }
    }

    public interface OnSuggestClickListener {
        void onSuggestClick(ServerBossPositionSuggestBean bean);
    }

}

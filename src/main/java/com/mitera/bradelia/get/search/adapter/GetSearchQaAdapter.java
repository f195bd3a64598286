/*
 * Lists question-and-answer search results, drawing each question title and answer snippet with
 * the matched ranges in green bold. Binding a row also reports an exposure event with the current
 * search text taken from GetSearchTextModel, so setSearchTextModel has to be called before the
 * first bind. Tapping a row hands the item's url to ProtocolHandler when it is an app or web link,
 * and otherwise shows phone options for it.
 */
package com.mitera.bradelia.get.search.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.GetSearchQaBean;
import com.mitera.bradelia.get.net.bean.SearchHighLightBean;
import com.mitera.bradelia.get.search.viewmodel.GetSearchTextModel;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class GetSearchQaAdapter extends RecyclerView.Adapter<GetSearchQaAdapter.GetSearchQaViewHolder> {
    private Context context;
    private ArrayList<GetSearchQaBean> items;
    /**
     * Set through setSearchTextModel rather than the constructor, yet bindItem dereferences it for
     * every row.
     */
    private GetSearchTextModel searchTextModel;

    public GetSearchQaAdapter(ArrayList<GetSearchQaBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public GetSearchQaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(@NonNull GetSearchQaViewHolder getSearchQaViewHolder, int i) {
        bindItem(getSearchQaViewHolder, i);
    }

    public void setSearchTextModel(GetSearchTextModel searchTextModel) {
        this.searchTextModel = searchTextModel;
    }

    public GetSearchQaViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(GetResources.LayoutRes.get_search_qa_itemview, parent, false);
        return new GetSearchQaViewHolder(view);
    }

    public void bindItem(final GetSearchQaViewHolder holder, final int position) {
        GetSearchQaBean item = items.get(position);
        // The exposure is reported on every bind, so a row scrolled away and back into view is
        // reported again.
        AnalyticsExposeUtils.reportExpose("get-search-result-question-expose", searchTextModel.getSearchText(), item.getContentId(), item.getLid());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProtocolHandler classifies the url; only app and web types are handled directly,
                // and every other url falls through to PhoneClickSpan.
                ProtocolHandler protocolHandler = new ProtocolHandler(context, item.getUrl());
                if (protocolHandler.isAppType() || protocolHandler.isWebType()) {
                    protocolHandler.handle();
                } else {
                    PhoneClickSpan.showPhoneOptions(context, item.getUrl());
                }
            }
        });

        // With an answer count of 3 this is the digit followed by the answer suffix; a count of
        // zero or below shows the fixed no-answer text instead.
        String descText = item.getAnswerCount() > 0 ? (item.getAnswerCount() + "个回答") : "还没有人回答 >";
        // buildHighlight returns null for empty content, which clears the view's text.
        holder.titleView.setText(buildHighlight(item.getQuestionTitle().getContent(), item.getQuestionTitle().getHighLight()));
        holder.infoView.setText(buildHighlight(item.getAnswer().getContent(), item.getAnswer().getHighLight()));
        holder.descView.setText(descText);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Each highlight range gets its own new color and bold span, because attaching one span
     * instance at several ranges only keeps its last range.
     */
    private SpannableString buildHighlight(String text, List<SearchHighLightBean> highLightBeans) {
        if (LText.empty(text)) return null;
        SpannableString spannableString = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The app_green color is resolved once per call; these two spans serve only as templates
        // for the color and the style.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_green));
        int len = text.length();

        if (LList.isEmpty(highLightBeans)) return spannableString;
        for (SearchHighLightBean highLightBean : highLightBeans) {
            int start = highLightBean.getStartIndex();
            int end = highLightBean.getEndIndex();
            // A range is kept only if it lies inside the text and is non-empty. For a
            // five-character text, start 1 and end 3 mark characters 1 and 2, while start 3 with
            // end 7, or start 2 with end 2, is skipped.
            if (start < len && end <= len && start < end) {
                spannableString.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(boldSpan.getStyle()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * Looks up the icon, title, answer snippet and answer count views once, so binding does not
     * search the view tree again.
     */
    public class GetSearchQaViewHolder extends RecyclerView.ViewHolder {
        private View icon;
        private MTextView titleView;
        private MTextView infoView;
        private MTextView descView;

        public GetSearchQaViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(GetResources.IdRes.get_search_qa_icon);
            titleView = itemView.findViewById(GetResources.IdRes.get_search_qa_title);
            infoView = itemView.findViewById(GetResources.IdRes.get_search_qa_info);
            descView = itemView.findViewById(GetResources.IdRes.get_search_qa_desc);
        }
    }
}

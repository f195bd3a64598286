/*
 * Lists topic search results, showing each topic name with its matched ranges in green bold and a
 * line counting its knowledge points and questions. Every bind reports an exposure event with the
 * search text from GetSearchTextModel, so setSearchTextModel must be called before the first bind.
 * A tap sends the item's url to ProtocolHandler for app or web links and to the phone options
 * dialog for anything else.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.GetSearchTopicBean;
import com.mitera.bradelia.get.net.bean.SearchHighLightBean;
import com.mitera.bradelia.get.search.viewmodel.GetSearchTextModel;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class GetSearchTopicAdapter extends RecyclerView.Adapter<GetSearchTopicAdapter.GetSearchTopicViewHolder> {
    private Context context;
    private ArrayList<GetSearchTopicBean> items;
    /**
     * Set through setSearchTextModel rather than the constructor, yet bindItem dereferences it for
     * every row.
     */
    private GetSearchTextModel searchTextModel;
    private ArrayList<ParamBean> paramBeans = new ArrayList<>();

    public GetSearchTopicAdapter(ArrayList<GetSearchTopicBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public GetSearchTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(@NonNull GetSearchTopicViewHolder getSearchTopicViewHolder, int i) {
        bindItem(getSearchTopicViewHolder, i);
    }

    public GetSearchTopicViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(GetResources.LayoutRes.get_search_topic_itemview, parent, false);
        return new GetSearchTopicViewHolder(view);
    }

    public void bindItem(final GetSearchTopicViewHolder holder, final int position) {
        GetSearchTopicBean item = items.get(position);
        // Reported on every bind under the topic exposure name, so a row that is rebound is
        // reported again.
        AnalyticsExposeUtils.reportExpose("get-search-result-topic-expose", searchTextModel.getSearchText(), item.getContentId(), item.getLid());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only urls that ProtocolHandler classifies as app or web are handled directly;
                // every other url goes to PhoneClickSpan.
                ProtocolHandler protocolHandler = new ProtocolHandler(context, item.getUrl());
                if (protocolHandler.isAppType() || protocolHandler.isWebType()) {
                    protocolHandler.handle();
                } else {
                    PhoneClickSpan.showPhoneOptions(context, item.getUrl());
                }
            }
        });

        // Built by appending only the non-zero counts. With 2 knowledge points and 5 questions it
        // is "2" plus the knowledge suffix and four spaces, then "5" plus the question suffix.
        // With only questions there is no leading gap, and with both counts at zero the line is
        // empty.
        String descText = "";
        descText = item.getKnowledgeCount() > 0 ? (descText + item.getKnowledgeCount() + "个知识点    ") : descText;
        descText = item.getQuestionCount() > 0 ? (descText + item.getQuestionCount() + "个提问") : descText;
        // buildHighlight returns null for an empty topic name, which clears the title.
        holder.titleView.setText(buildHighlight(item.getTopicName().getContent(), item.getTopicName().getHighLight()));
        holder.infoView.setText(descText);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setSearchTextModel(GetSearchTextModel searchTextModel) {
        this.searchTextModel = searchTextModel;
    }

    /**
     * Each highlight range gets its own new color and bold span, because attaching one span
     * instance at several ranges only keeps its last range.
     */
    private SpannableString buildHighlight(String text, List<SearchHighLightBean> highLightBeans) {
        if (LText.empty(text)) return null;
        SpannableString spannableString = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_green));
        int len = text.length();

        if (LList.isEmpty(highLightBeans)) return spannableString;
        for (SearchHighLightBean highLightBean : highLightBeans) {
            int start = highLightBean.getStartIndex();
            int end = highLightBean.getEndIndex();
            // A range must lie inside the text and be non-empty. For a four-character name, start
            // 0 and end 2 marks the first two characters, while start 2 with end 6 is skipped.
            if (start < len && end <= len && start < end) {
                spannableString.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(boldSpan.getStyle()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * Looks up the icon, title and count line once per holder; bindItem fills only the title and
     * the count line.
     */
    public class GetSearchTopicViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private MTextView titleView;
        private MTextView infoView;

        public GetSearchTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(GetResources.IdRes.get_search_topic_icon);
            titleView = itemView.findViewById(GetResources.IdRes.get_search_topic_title);
            infoView = itemView.findViewById(GetResources.IdRes.get_search_topic_info);
        }
    }
}

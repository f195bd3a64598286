/*
 * Bottom-sheet topic picker: every edit of the search box stores the trimmed text as the keyword
 * and requests page 1, and load-more fetches later pages and appends them. Results feed
 * SearchTopicAdapter, whose list always ends with a sentinel row that lets the user submit the raw
 * keyword instead of picking an existing topic. Each request captures a generation counter, and
 * success or failure of any request older than the latest search is dropped, so a slow earlier
 * reply cannot overwrite newer results. Picking a topic or submitting the keyword reports to
 * TopicSelectListener and dismisses the sheet.
 */
package com.mitera.bradelia.get.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.GetSearchContentHighLights;
import com.mitera.bradelia.get.net.bean.GetSearchTopicBean;
import com.mitera.bradelia.get.net.bean.SearchHighLightBean;
import com.mitera.bradelia.get.net.request.GetSearchRequest;
import com.mitera.bradelia.get.net.request.GetSearchResponse;
import com.mitera.bradelia.module.boss.fragment.BaseBottomSheetFragment;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * Also serves as the load-more listener of its own refresh layout; onLoadMore advances page and
 * reuses the current keyword.
 */
public class PostTopicSuggestDialog extends BaseBottomSheetFragment implements OnLoadMoreListener {

    private MEditText searchEditor;
    private ZPUIRefreshLayout refreshLayout;
    private SearchTopicAdapter adapter;

    /**
     * 1-based page of the most recent request: each new search resets it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Trimmed editor text sent as the query; it can be empty, and it is what the sentinel row
     * submits.
     */
    private String keyword;
    /**
     * Bumped by every new search; requests remember the value they started with, so replies
     * carrying an older value are ignored, pending load-more replies included.
     */
    private int searchGeneration;
    private View emptyView;

    /**
     * Receives the picked topic or the submitted keyword; while it is null, row clicks do nothing.
     */
    private TopicSelectListener selectListener;

    /**
     * Returns a new instance with empty arguments.
     */
    public static PostTopicSuggestDialog newInstance() {
        Bundle args = new Bundle();
        PostTopicSuggestDialog fragment = new PostTopicSuggestDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSelectListener(TopicSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(GetResources.LayoutRes.get_choose_topic_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout searchSuggestLayout = view.findViewById(GetResources.IdRes.searchSuggestLayout);
        searchEditor = view.findViewById(GetResources.IdRes.get_search_post_topic_editor);
        refreshLayout = view.findViewById(GetResources.IdRes.refresh_layout);
        RecyclerView recyclerView = view.findViewById(GetResources.IdRes.topicSuggestList);
        emptyView = view.findViewById(GetResources.IdRes.emptyView);

        adapter = new SearchTopicAdapter(view.getContext());

        recyclerView.setAdapter(adapter);
        // Hides the keyboard on each scroll state change, for example when a drag starts;
        // lastState suppresses repeated reports of the same state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastState;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (lastState != newState) {
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            ActivityUtils.hideSoftInput(window);
                        }
                    }
                    lastState = newState;
                }
            }
        });

        //pull-to-refresh off; load-more off until a page reports more
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(PostTopicSuggestDialog.this);

        View closeButton = view.findViewById(GetResources.IdRes.closeButton);
        closeButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });
        searchEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, whitespace-only input counts as empty: the suggestion area
                // hides, yet a search with the empty keyword still goes out.
                String editString = s.toString().trim();
                searchSuggestLayout.setVisibility(LText.empty(editString) ? View.GONE : View.VISIBLE);
                keyword = editString;
                // Fires a request on every edit, including an empty keyword; responses from
                // superseded searches are dropped.
                search();
            }
        });
    }

    private void search() {
        // Incremented first so that replies to every earlier request, whether search or load-more,
        // fail the generation check in requestSearch.
        searchGeneration++;
        page = 1;
        requestSearch(searchCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        //延迟弹起软键盘
        searchEditor.postDelayed(this::showKeyboard, 500);
    }

    private void showKeyboard() {
        ActivityUtils.showSoftInput(getActivity(), searchEditor);
    }

    /**
     * Handles page-1 replies by replacing the whole list, so rows from the previous keyword
     * disappear. emptyView follows the server list only; the adapter still holds its sentinel row
     * when that list is empty.
     */
    private final ApiRequestCallback<GetSearchResponse> searchCallback = new ApiRequestCallback<GetSearchResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetSearchResponse> extras) {
            GetSearchResponse value = extras.value;
            ArrayList<GetSearchTopicBean> list = value.topicList;
            adapter.setTopics(list);
            emptyView.setVisibility(LList.hasElement(list) ? View.GONE : View.VISIBLE);
            // hasMore from this page decides whether pulling up may request page 2.
            refreshLayout.setEnableLoadMore(value.hasMore);
        }

        @Override
        public void onFailed(HttpError error) {
            ToastUtils.showText(error.getErrorReason());
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Next-page callback: appends topics and updates whether more pages can load. On failure, page
     * steps back so the same page is requested again.
     */
    private final ApiRequestCallback<GetSearchResponse> loadMoreCallback = new ApiRequestCallback<GetSearchResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetSearchResponse> extras) {
            GetSearchResponse value = extras.value;
            ArrayList<GetSearchTopicBean> list = value.topicList;

            // An empty page leaves the list and its sentinel untouched.
            if (LList.hasElement(list)) {
                adapter.appendTopics(list);
            }
            refreshLayout.setEnableLoadMore(value.hasMore);
        }

        @Override
        public void onFailed(HttpError error) {
            page--;
            ToastUtils.showText(error.getErrorReason());
        }

        @Override
        public void onComplete() {
            // Ends the load-more indicator; it runs even for a stale reply, because requestSearch
            // forwards onComplete without the generation check.
            refreshLayout.finishLoadMore();
        }
    };

    /**
     * Sends one search for the current page and keyword. It wraps callback so that success and
     * failure reach it only if no newer search has started, while onComplete always reaches it.
     * page and keyword are copied into the request here, so later edits do not change a request
     * already sent.
     */
    private void requestSearch(ApiRequestCallback<GetSearchResponse> callback) {
        // Snapshot taken before sending and compared with the live counter when the reply arrives.
        final int generation = searchGeneration;
        GetSearchRequest getSearchRequest = new GetSearchRequest(new ApiRequestCallback<GetSearchResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetSearchResponse> extras) {
                if (generation == searchGeneration) {
                    callback.onSuccess(extras);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (generation == searchGeneration) {
                    callback.onFailed(error);
                }
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
        getSearchRequest.page = page;
        getSearchRequest.query = keyword;
        getSearchRequest.tab = "0";
        getSearchRequest.searchSource = 1;
        getSearchRequest.execute();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before requesting, for example from 1 to 2; loadMoreCallback steps it back if
        // the request fails.
        page++;
        requestSearch(loadMoreCallback);
    }

    /**
     * Holds the current topics plus one trailing GetSearchTopicBean.EMPTY sentinel. View types are
     * layout resource ids, so onCreateViewHolder can inflate the type directly.
     */
    class SearchTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context context;
        private final ArrayList<GetSearchTopicBean> topics = new ArrayList<>();

        SearchTopicAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces all rows and appends the sentinel, so even a null or empty result gives one
         * row: 3 topics give 4 rows, and 0 topics give 1.
         */
        void setTopics(ArrayList<GetSearchTopicBean> topics) {
            this.topics.clear();
            if (LList.hasElement(topics)) {
                this.topics.addAll(topics);
            }
            this.topics.add(GetSearchTopicBean.EMPTY);
            this.notifyDataSetChanged();
        }

        void appendTopics(ArrayList<GetSearchTopicBean> topics) {
            if (LList.hasElement(topics)) {
                // The sentinel is removed and re-added so it stays the last row after the new
                // page.
                this.topics.remove(GetSearchTopicBean.EMPTY);
                this.topics.addAll(topics);
                this.topics.add(GetSearchTopicBean.EMPTY);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemViewType(int position) {
            GetSearchTopicBean topic = getTopic(position);
            // Identity check against the shared EMPTY instance, not field equality.
            return topic == GetSearchTopicBean.EMPTY
                    ? GetResources.LayoutRes.get_search_topic_apply_new
                    : GetResources.LayoutRes.get_search_topic_itemview;
        }

        private GetSearchTopicBean getTopic(int position) {
            return LList.getElement(topics, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an anonymous subclass is needed; viewType is a layout id
            // here.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) {
                @NonNull
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == GetResources.LayoutRes.get_search_topic_itemview) {
                GetSearchTopicBean topic = topics.get(position);
                // A click selects only when both the content id and the name are non-empty;
                // otherwise it is ignored and the sheet stays open.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            GetSearchContentHighLights topicName = topic.getTopicName();
                            String topicId = topic.getContentId();
                            if (topicName != null) {
                                String name = topicName.getContent();
                                if (!LText.empty(topicId) && !LText.empty(name)) {
                                    selectListener.onTopicSelected(topicId, name);
                                    // dismissAllowingStateLoss closes the sheet even if the
                                    // fragment state has already been saved.
                                    dismissAllowingStateLoss();
                                }
                            }
                        }
                    }

                });
                // The subtitle is built from non-zero counts only: counts 3 and 5 give both parts
                // separated by four spaces, counts 0 and 2 give only the question part, and two
                // zeros leave the line empty.
                String hint = "";
                if (topic.getKnowledgeCount() > 0) {
                    hint += topic.getKnowledgeCount() + "个知识点" + "    ";
                }
                if (topic.getQuestionCount() > 0) {
                    hint += topic.getQuestionCount() + "个提问";
                }

                ((MTextView) holder.itemView.findViewById(GetResources.IdRes.get_search_topic_title)).setText(buildHighlightedText(topic.getTopicName().getContent(), topic.getTopicName().getHighLight()));
                ((MTextView) holder.itemView.findViewById(GetResources.IdRes.get_search_topic_info)).setText(hint);
            } else {
                final View itemView = holder.itemView;
                // The sentinel row hides when some row's topic name equals the keyword exactly and
                // case-sensitively; for example, keyword "java" hides it only if a topic is named
                // exactly "java".
                itemView.setVisibility(hasExactTopicMatch() ? View.GONE : View.VISIBLE);
                itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        if (selectListener != null) {
                            // An empty keyword submits nothing and keeps the sheet open.
                            if (keyword != null && !"".equals(keyword)) {
                                selectListener.onQuerySubmitted(keyword);
                                PostTopicSuggestDialog.this.dismiss();
                            }
                        }
                    }
                });
            }
        }

        /**
         * Linear scan over all rows, the sentinel included, stopping at the first exact match.
         */
        private boolean hasExactTopicMatch() {
            for (GetSearchTopicBean bean : topics) {
                GetSearchContentHighLights topicName = bean.getTopicName();
                if (keyword != null && topicName != null && keyword.equals(topicName.getContent())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        /**
         * Colors and bolds each highlight range [start, end) of the text and skips ranges that end
         * past the text or do not end after they start. For example, "android" (length 7) with
         * ranges 0–3 and 5–9 styles only "and". Empty text returns null.
         */
        private SpannableString buildHighlightedText(String text, List<SearchHighLightBean> highlights) {
            if (!LText.empty(text)) {
                SpannableString spannableString = new SpannableString(text);

                int len = text.length();
                if (LList.isEmpty(highlights)) {
                    return spannableString;
                }
                for (SearchHighLightBean highLightBean : highlights) {
                    int from = highLightBean.getStartIndex();
                    int to = highLightBean.getEndIndex();
                    if (to <= len && from < to) {
                        spannableString.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_green)),
                                from,
                                to,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                from,
                                to,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                return spannableString;
            }
            return null;

        }
    }

    /**
     * Two outcomes: an existing topic chosen by id and name, or the raw keyword submitted.
     */
    public interface TopicSelectListener {
        void onTopicSelected(String contentId, String topicName);

        void onQuerySubmitted(String topicName);
    }
}

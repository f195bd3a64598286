/*
 * Shows the search page's idle state: recommended keywords, recent search history and three
 * operation sections (an image list, hot topics and hot questions), each hidden when it has no
 * data. onCreateView binds the views, hands the injected SearchHistoryStore to a
 * GetSearchHistoryViewModel, and observeData requests recommendations and observes two LiveData
 * streams. Recommendation responses go through renderResponse and history changes go through
 * showHistory, and both rebuild the same history chip row. Keyword and history chips are built as
 * MTextView items and report taps through the optional SearchHistoryListener. setHistoryStore has
 * to be called before the view is created, since onCreateView and the clear button both use the
 * store.
 */
package com.mitera.bradelia.get.search;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.request.GetSearchRecResponse;
import com.mitera.bradelia.get.search.adapter.GetRecLessonAdapter;
import com.mitera.bradelia.get.search.adapter.GetRecSeeAdapter;
import com.mitera.bradelia.get.search.adapter.GetRecTalkAdapter;
import com.mitera.bradelia.get.search.callback.SearchHistoryListener;
import com.mitera.bradelia.get.search.viewmodel.GetSearchHistoryViewModel;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;

import zpui.lib.ui.utils.DensityUtils;

/**
 * 搜索页的推荐词、搜索历史和运营位推荐
 */
public class GetSearchRecHistoryFragment extends BaseFragment {

    // 绑定控件
    private MTextView recommendTitle, historyTitle;
    private ImageView historyDeleteButton;
    private FlexboxLayout recommendWords, historyWords;

    private View recommendContainer;

    // 最近搜索
    private View historyContainer;
    // 图片运营位
    private View lessonContainer;
    private MTextView lessonTitle;
    private RecyclerView lessonList;

    // 热门话题运营位
    private View topicContainer;
    private MTextView topicTitle;
    private RecyclerView topicList;

    // 热门问题运营位
    private View questionContainer;
    private MTextView questionTitle;
    private RecyclerView questionList;

    /**
     * Optional receiver of chip taps; every click handler checks it for null, so taps made before
     * it is set do nothing.
     */
    private SearchHistoryListener actionListener;

    private GetSearchHistoryViewModel historyViewModel;
    /**
     * Supplied by setHistoryStore and read in onCreateView and by the clear button, so it must be
     * set before the view is created.
     */
    private SearchHistoryStore historyStore;
    /**
     * These adapters are replaced with new ones on every recommendation response instead of being
     * updated in place.
     */
    private GetRecLessonAdapter lessonAdapter;
    private GetRecSeeAdapter topicAdapter;
    private GetRecTalkAdapter questionAdapter;
    private boolean visible = true;

    public void setOnSearchActionClickListener(SearchHistoryListener listener) {
        this.actionListener = listener;
    }

    public static GetSearchRecHistoryFragment newInstance() {
        return new GetSearchRecHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment and gets the same store instance that the clear
        // button empties.
        historyViewModel = ViewModelProviders.of(this).get(GetSearchHistoryViewModel.class);
        historyViewModel.setHistoryProvider(historyStore);

        View view = inflater.inflate(GetResources.LayoutRes.get_search_history_fragment, container, false);
        // 获取推荐布局
        recommendContainer = view.findViewById(GetResources.IdRes.get_search_rec0);
        // 获取我的搜索布局
        historyContainer = view.findViewById(GetResources.IdRes.get_search_rec1);
        // 图片运营位
        lessonContainer = view.findViewById(GetResources.IdRes.get_search_rec2);
        // 热门话题运营位
        topicContainer = view.findViewById(GetResources.IdRes.get_search_rec3);
        // 热门问题运营位
        questionContainer = view.findViewById(GetResources.IdRes.get_search_rec4);

        // 获取推荐标题
        recommendTitle = recommendContainer.findViewById(GetResources.IdRes.get_search_history_rec_title);
        // 获取推荐词的flex布局
        recommendWords = recommendContainer.findViewById(GetResources.IdRes.get_search_history_rec_fl_words);
        // 获取我的搜索标题
        historyTitle = historyContainer.findViewById(GetResources.IdRes.get_search_history_myseaarch_title);
        // 获取我的搜索删除
        historyDeleteButton = historyContainer.findViewById(GetResources.IdRes.get_search_history_myseaarch_delete);
        // 获取我的搜索词的flex布局
        historyWords = historyContainer.findViewById(GetResources.IdRes.get_search_history_myseaarch_fl_words);
        // 删除历史搜索
        historyDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 清空搜索记录
                historyStore.clearHistory();
                // Clearing the store does not change the chips shown here, so the ViewModel is
                // asked to refresh its history and the observer wired in observeData can redraw
                // them.
                historyViewModel.refreshHistory();
            }
        });

        // 图片运营位
        lessonTitle = lessonContainer.findViewById(GetResources.IdRes.get_search_history_lesson_title);
        lessonList = lessonContainer.findViewById(GetResources.IdRes.get_search_history_lesson_rv);
        // Only the image list gets a layout manager and a left inset here: it scrolls horizontally
        // and starts 20dp from the left edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        //设置为横向滑动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lessonList.setLayoutManager(layoutManager);
        lessonList.setPadding(DensityUtils.dp2px(activity, 20f), 0, 0, 0);
        // 热门话题运营位
        topicTitle = topicContainer.findViewById(GetResources.IdRes.get_search_history_lesson_title);
        topicList = topicContainer.findViewById(GetResources.IdRes.get_search_history_lesson_rv);
        // 热门问题运营位
        questionTitle = questionContainer.findViewById(GetResources.IdRes.get_search_history_lesson_title);
        questionList = questionContainer.findViewById(GetResources.IdRes.get_search_history_lesson_rv);

        // Called last because the observers touch the views bound above.
        observeData();

        return view;
    }

    private void observeData() {
        // The request goes out before the observers are attached; LiveData hands its latest value
        // to a newly added observer, so an early response is not lost.
        historyViewModel.requestSearchRec();
        // Both observers use the fragment as lifecycle owner, so updates arrive only while it is
        // at least started.
        historyViewModel.getSearchRecResult().observe(this, this::onRecResponse);
        // 搜索历史变化
        historyViewModel.getHistoryLiveData().observe(this, this::onHistoryChanged);
    }

    private void onRecResponse(GetSearchRecResponse rec) {
        renderResponse(rec);
    }

    private void onHistoryChanged(@Nullable ArrayList<String> history) {
        showHistory(history);
    }

    /**
     * 更新搜索的历史
     */
    public void showHistory(@Nullable ArrayList<String> history) {
        // Null and empty lists are treated alike: the section and the delete button are set to
        // GONE, and the old chips stay in the hidden layout.
        if (history == null || history.size() == 0) {
            historyContainer.setVisibility(View.GONE);
            historyDeleteButton.setVisibility(View.GONE);
            return;
        }
        historyDeleteButton.setVisibility(View.VISIBLE);
        historyContainer.setVisibility(View.VISIBLE);
        // 更新标题
        historyTitle.setText("最近搜索");
        // 先清空
        if (historyWords.getChildCount() > 0) {
            // Chips are rebuilt from scratch on each call, so repeated updates never stack
            // duplicates; a list of three words always ends with exactly three chips.
            historyWords.removeAllViews();
        }
        // 设置历史记录
        for (String historyWord : history) {
            MTextView text = createHistoryView(historyWord, true);
            historyWords.addView(text);
        }
    }

    /**
     * Each of the five sections is shown only when its data is non-null and non-empty, and each is
     * decided on its own, so a response with keywords but no operations shows just the keyword
     * row.
     */
    private void renderResponse(GetSearchRecResponse response) {
        // 展示推荐词
        if (response.getRecommendKeywords() == null || response.getRecommendKeywords().size() == 0) {
            recommendContainer.setVisibility(View.GONE);
        } else {
            recommendContainer.setVisibility(View.VISIBLE);
            // 更新标题
            recommendTitle.setText("推荐搜索");
            // 设置推荐词条
            recommendWords.removeAllViews();
            for (GetSearchRecResponse.RecommendKeywords keyword : response.getRecommendKeywords()) {
                MTextView text = createKeywordView(keyword, false);
                recommendWords.addView(text);
            }
        }
        // 搜索的词条
        if (response.getHistory() == null || response.getHistory().size() == 0) {
            historyContainer.setVisibility(View.GONE);
            historyDeleteButton.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            historyDeleteButton.setVisibility(View.VISIBLE);
            // 更新标题
            historyTitle.setText("最近搜索");
            // 设置历史记录
            historyWords.removeAllViews();
            for (String historyWord : response.getHistory()) {
                MTextView text = createHistoryView(historyWord, true);
                historyWords.addView(text);
            }
        }
        // 图片运营位
        if (response.getImgOperation() == null ||
                response.getImgOperation().getList() == null ||
                response.getImgOperation().getList().size() == 0) {
            lessonContainer.setVisibility(View.GONE);
        } else {
            lessonContainer.setVisibility(View.VISIBLE);
            lessonTitle.setText(response.getImgOperation().getTitle());
            // A fresh adapter over the response's list replaces any earlier one. The topic and
            // question sections below work the same way.
            lessonAdapter = new GetRecLessonAdapter(response.getImgOperation().getList(), activity);
            lessonList.setAdapter(lessonAdapter);
        }
        // 热门话题运营位
        if (response.getHotTopicOperation() == null ||
                response.getHotTopicOperation().getList() == null ||
                response.getHotTopicOperation().getList().size() == 0) {
            topicContainer.setVisibility(View.GONE);
        } else {
            topicContainer.setVisibility(View.VISIBLE);
            topicTitle.setText(response.getHotTopicOperation().getTitle());
            topicAdapter = new GetRecSeeAdapter(response.getHotTopicOperation().getList(), activity);
            topicList.setAdapter(topicAdapter);
        }
        // 热门问题运营位
        if (response.getHotQuestionOperation() == null ||
                response.getHotQuestionOperation().getList() == null ||
                response.getHotQuestionOperation().getList().size() == 0) {
            questionContainer.setVisibility(View.GONE);
        } else {
            questionContainer.setVisibility(View.VISIBLE);
            questionTitle.setText(response.getHotQuestionOperation().getTitle());
            questionAdapter = new GetRecTalkAdapter(response.getHotQuestionOperation().getList(), activity);
            questionList.setAdapter(questionAdapter);
        }
    }

    /**
     * 创建推荐词条 item
     */
    private MTextView createKeywordView(final GetSearchRecResponse.RecommendKeywords keyword, boolean clickable) {
        // 默认的纵向上下内边距
        int pTV = DensityUtils.dp2px(activity, 6f);
        // 默认的横向左右内边距
        int pLR = DensityUtils.dp2px(activity, 14f);
        // Styled like createHistoryView: 13dip text, the rounded hot-word background, and 6dp
        // vertical and 14dp horizontal padding converted to pixels for the current density.
        MTextView textView = new MTextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        textView.setBackgroundResource(R.drawable.bg_hot_word_with_corner);
        // Only the label is shortened, with truncate(…, 20). The click handler reads
        // keyword.getKeyword() again, so the listener gets the full text.
        textView.setText(StringUtils2.truncate(keyword.getKeyword(), 20));
        textView.setPadding(pLR, pTV, pLR, pTV);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (actionListener != null) {
                    // Passes the keyword's own tab value, while history chips pass -1.
                    actionListener.onItemSelected(keyword.getTab(), keyword.getKeyword());
                }
            }
        });
        return textView;
    }

    /**
     * The clickable flag is captured by the click listener, so a false value gives a chip that
     * shows the word but reports nothing. Both callers pass true.
     */
    private MTextView createHistoryView(final String word, final boolean clickable) {

        // 默认的纵向上下内边距
        int pTV = DensityUtils.dp2px(activity, 6f);
        // 默认的横向左右内边距
        int pLR = DensityUtils.dp2px(activity, 14f);

        MTextView textView = new MTextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        textView.setBackgroundResource(R.drawable.bg_hot_word_with_corner);
        textView.setText(StringUtils2.truncate(word, 20));
        textView.setPadding(pLR, pTV, pLR, pTV);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (actionListener != null && clickable) {
                    // -1 takes the place of the tab value that keyword chips send, and the word
                    // passed is the untruncated one.
                    actionListener.onItemSelected(-1, word);
                }
            }
        });
        return textView;
    }

    /**
     * 设置搜素历史存取的地方
     */
    public void setHistoryStore(SearchHistoryStore historyStore) {
        // Must be called before onCreateView, which hands the store to the ViewModel; the clear
        // button uses it too.
        this.historyStore = historyStore;
    }
}

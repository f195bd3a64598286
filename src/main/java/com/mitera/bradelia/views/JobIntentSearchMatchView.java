/*
 * Search box for job categories that asks for suggestions as the user types and shows them in a
 * ListView supplied from outside. ensureInput builds the box lazily. Each text change goes to
 * onInputChanged, which notifies the callbacks and then either clears the list or sends a
 * GeekPositionSuggestRequest. Results pass through showSuggests, which keeps suggests and the
 * adapter's name list in step so a tapped row maps back to its bean. setSearchListView must run
 * for results to appear; without it only the callbacks fire.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.GeekPositionSuggestRequest;
import net.bradelia.api.GeekSuggestResponse;
import net.bradelia.api.bean.ServerJobNameSuggestBean;
import net.bradelia.api.bean.ServerJobSuggestBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职期望职类的搜索匹配框
 */
public class JobIntentSearchMatchView extends FrameLayout {

    /**
     * 本次职类是否从搜索匹配结果中选出（期望页保存时据此上报来源）
     */
    public static boolean isSearchMatched;

    public JobIntentSearchMatchView(Context context) {
        super(context);
    }

    public JobIntentSearchMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobIntentSearchMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 搜索状态回调。onSearchModeChanged 的参数为输入是否为空（空时回到职类树）；
     * onSuggestVisibilityChanged(true) 表示有输入但没有匹配的职类
     */
    public static abstract class MatchCallBack {
        public void onSearchModeChanged(boolean inputEmpty) {
        }

        public void onSearchCleared() {
        }

        public void onSuggestSelected(ServerJobSuggestBean bean, boolean isRecommend) {
        }

        public void onSuggestVisibilityChanged(boolean show) {
        }
    }

    /** 输入是否为空变化时回调（空时显示推荐） */
    public interface OnSuggestCallback {
        void onSuggest(boolean show);
    }

    private EditText inputView;
    private LinearLayout boxLayout;
    private ListView searchListView;
    private MatchCallBack matchCallBack;
    private OnSuggestCallback suggestCallback;
    /**
     * Parallel to the adapter's strings: row i in the list view is suggests.get(i).
     */
    private final List<ServerJobSuggestBean> suggests = new ArrayList<>();
    private ArrayAdapter<String> suggestAdapter;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Builds the box after XML inflation. setInputString and setNewSearchBoxStyle also call
        // ensureInput, so a view created in code gets its box on the first of those calls.
        ensureInput();
    }

    /**
     * 搜索框：输入框加清除键，输入变化即请求职类联想
     */
    private void ensureInput() {
        // This guard makes repeated calls harmless and keeps a single box.
        if (inputView != null) {
            return;
        }
        Context context = getContext();
        int padding = Scale.dip2px(context, 10);
        boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxLayout.setGravity(Gravity.CENTER_VERTICAL);
        boxLayout.setPadding(padding, 0, padding, 0);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setHint("搜索职位名称");
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        boxLayout.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final TextView clearView = new TextView(context);
        clearView.setText("×");
        clearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        clearView.setPadding(padding, 0, 0, 0);
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(v -> {
            // Setting empty text fires the watcher, so onSearchModeChanged(true) arrives before
            // onSearchCleared.
            inputView.setText("");
            if (matchCallBack != null) {
                matchCallBack.onSearchCleared();
            }
        });
        boxLayout.addView(clearView);
        addView(boxLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input of only spaces is trimmed to empty and sends no request.
                String text = s == null ? "" : s.toString().trim();
                clearView.setVisibility(text.isEmpty() ? GONE : VISIBLE);
                onInputChanged(text);
            }
        });
    }

    private void onInputChanged(final String text) {
        boolean empty = TextUtils.isEmpty(text);
        if (matchCallBack != null) {
            matchCallBack.onSearchModeChanged(empty);
        }
        if (suggestCallback != null) {
            suggestCallback.onSuggest(empty);
        }
        // Empty input clears the list at once, without a request.
        if (empty) {
            showSuggests(new ArrayList<ServerJobSuggestBean>(), text);
            return;
        }
        GeekPositionSuggestRequest request = new GeekPositionSuggestRequest(new ApiRequestCallback<GeekSuggestResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekSuggestResponse> extras) {
                // 结果回来时输入已变，丢弃
                if (!text.equals(getInputString().trim())) {
                    return;
                }
                // Beans for which ServerJobSuggestBean.from returns null are dropped.
                List<ServerJobSuggestBean> list = new ArrayList<>();
                if (extras.value != null && extras.value.itemList != null) {
                    for (ServerJobNameSuggestBean item : extras.value.itemList) {
                        ServerJobSuggestBean bean = ServerJobSuggestBean.from(item);
                        if (bean != null) {
                            list.add(bean);
                        }
                    }
                }
                showSuggests(list, text);
            }

            // A failed request leaves the earlier suggestions on screen.
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        // query is set after construction and before execute, which sends the request.
        request.query = text;
        HttpLauncher.execute(request);
    }

    private void showSuggests(List<ServerJobSuggestBean> list, String text) {
        // Clears before refilling so suggests holds only the latest result.
        suggests.clear();
        suggests.addAll(list);
        // Without setSearchListView there is no adapter, but suggests and the callback are still
        // updated.
        if (suggestAdapter != null) {
            suggestAdapter.clear();
            for (ServerJobSuggestBean bean : suggests) {
                suggestAdapter.add(bean.suggestName);
            }
            suggestAdapter.notifyDataSetChanged();
        }
        if (matchCallBack != null) {
            // Example: text "abc" with no matches gives true; empty text gives false even with no
            // matches.
            matchCallBack.onSuggestVisibilityChanged(!TextUtils.isEmpty(text) && suggests.isEmpty());
        }
    }

    public void setSearchListView(ListView listView) {
        this.searchListView = listView;
        suggestAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(suggestAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The size check ignores positions beyond the current suggestions.
            if (position < suggests.size() && matchCallBack != null) {
                // A static flag shared by every instance. It stays true until code elsewhere
                // resets it; this class only sets it.
                isSearchMatched = true;
                // Picks from this list always pass false for isRecommend.
                matchCallBack.onSuggestSelected(suggests.get(position), false);
            }
        });
    }

    public void setMatchCallBack(MatchCallBack callBack) {
        this.matchCallBack = callBack;
    }

    public void setOnSuggestCallback(OnSuggestCallback callback) {
        this.suggestCallback = callback;
    }

    public void setInputString(String input) {
        ensureInput();
        // Goes through the text watcher, so a non-empty value also starts a suggestion request.
        inputView.setText(input == null ? "" : input);
        // Puts the cursor at the end of the new text.
        inputView.setSelection(inputView.getText().length());
    }

    public String getInputString() {
        // Untrimmed; onSuccess trims it before comparing with the query.
        return inputView == null ? "" : inputView.getText().toString();
    }

    /**
     * 新样式为浅灰底的搜索框
     */
    public void setNewSearchBoxStyle(boolean newStyle) {
        ensureInput();
        boxLayout.setBackgroundColor(newStyle ? Color.parseColor("#F5F5F5") : Color.WHITE);
    }
}

/*
 * Drives a suggestion panel for a job description EditText. On attach it asks the server for
 * starter suggestions while the field is empty, and after each edit it asks for suggestions that
 * match the typed text. Edits reach onInputChanged through textWatcher, which numbers them with
 * changeId so that only the response to the latest edit is shown; that response highlights a range
 * given by the server and fills suggestContainer with horizontal chips. Picking a suggestion
 * writes the text through setTextSafely, which detaches the watcher so the write does not start a
 * new request. Showing suggestions hides defaultLayout and hiding them restores it; once a
 * response reports positionValid false, edits are no longer handled.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub.positiondescassociate;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.PositionDescAssociateRequest;
import net.bradelia.api.PositionDescAssociateResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 描述建议模块工具类
 */

public class DescSuggestHelper {

    private Activity activity;
    private String jobName;
    private int position;
    private EditText inputView;
    private LinearLayout suggestContainer;
    private RelativeLayout defaultLayout;
    /**
     * Only the latest request is kept: each new request cancels the previous one first, and reset
     * cancels it too.
     */
    private PositionDescAssociateRequest request;
    /**
     * Copied from every response, including stale ones; when it is false the watcher ignores edits
     * and the starter list is not shown.
     */
    private boolean positionValid = true;
    /**
     * Counts edits since the helper was created and is never reset. After the first edit the
     * starter suggestions are dropped, and each input request is tagged with the count so that
     * older responses can be recognized.
     */
    private int changeId = 0;
    // 是否显示联想词
    private boolean suggestionsShown = false;
    // 输入框文本监听器
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only afterTextChanged reacts; it fires for user edits but not for writes made by
            // setTextSafely or reset, because both detach this watcher first.
            if (!positionValid)
                return;
            onInputChanged();
        }
    };

    // 创建并初始化DescSuggestHelper
    public static DescSuggestHelper create(Activity activity, String jobName, int position, EditText inputView, LinearLayout suggestContainer, RelativeLayout defaultLayout) {
        DescSuggestHelper helper = new DescSuggestHelper(activity);
        // attach also sends the starter request, so the helper is active as soon as create
        // returns.
        helper.attach(jobName, position, inputView, suggestContainer, defaultLayout);
        return helper;
    }

    private DescSuggestHelper(Activity activity) {
        this.activity = activity;
    }

    // 绑定控件并请求初始联想
    public void attach(String jobName, int position, EditText inputView, LinearLayout suggestContainer, RelativeLayout defaultLayout) {
        this.jobName = jobName;
        this.position = position;
        this.inputView = inputView;
        this.suggestContainer = suggestContainer;
        this.defaultLayout = defaultLayout;
        // Removing before adding keeps a single registration when attach is called again on the
        // same view.
        this.inputView.removeTextChangedListener(textWatcher);
        this.inputView.addTextChangedListener(textWatcher);

        requestPositionDesc();
    }

    // 移除监听器并恢复默认状态
    public void reset() {
        if (inputView == null) {
            return;
        }
        // The watcher is not added back here; only attach registers it again.
        inputView.removeTextChangedListener(textWatcher);
        if (request != null) {
            request.cancelRequest();
        }
        // 恢复主页面到正常状态，并且将光标移动到末尾
        setSuggestionMode(false);
        String text = inputView.getText().toString();
        if (LText.empty(text)) {
            return;
        }
        // Setting the plain String drops any highlight span, and because the watcher is detached
        // this write sends no request.
        inputView.setText(text);
        inputView.setSelection(text.length());// 将光标移到最后
    }


    // 当输入框为空时，构造请求req
    private void requestPositionDesc() {
        // The cancel runs before the empty-text check, so a non-empty field still stops any
        // earlier request.
        if (request != null) {
            request.cancelRequest();
        }
        // Starter suggestions are requested only when the field is empty.
        if (inputView != null && !TextUtils.isEmpty(inputView.getText().toString())) {
            return;
        }

        request = new PositionDescAssociateRequest(new ApiRequestCallback<PositionDescAssociateResponse>() {
            @Override
            public void onSuccess(RequestExtras<PositionDescAssociateResponse> extras) {
                PositionDescAssociateResponse response = extras.value;
                // A null body or a failure shows nothing.
                if (response == null) {
                    return;
                }
                handleStartResponse(response);
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.jobName = jobName;
        request.position = position;
        HttpLauncher.execute(request);
    }


    // 处理请求获得的响应
    private void handleStartResponse(PositionDescAssociateResponse response) {
        // The flag is stored before the other checks, so a false value turns off edit handling
        // even when nothing is shown.
        positionValid = response.positionValid;

        if (!positionValid) {
            return;
        }

        // A changeId above 0 means the user has already typed, so the starter list would be out of
        // date; nothing is added to a finishing activity either.
        if (changeId != 0 || inputView == null || activity == null || activity.isFinishing()) {
            return;
        }

        List<String> suggestions = response.contentList;
        if (LList.isEmpty(suggestions)) {
            return;
        }
        showStartSuggestions(suggestions);
    }

    // 显示首次进入页面的联想标签
    public void showStartSuggestions(List<String> suggestions) {
        // Entering suggestion mode first removes the old views from the container, so repeated
        // calls replace the content instead of stacking it.
        setSuggestionMode(true);

        // 标题
        TextView textView = new TextView(activity);
        textView.setText("你可能想输入这些：");
        textView.setTextColor(Color.parseColor("#12ADA9"));
        textView.setTextSize(12);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(dpToPx(20), dpToPx(10), dpToPx(0), dpToPx(0));
        textView.setLayoutParams(textParams);

        // 联想列表
        RecyclerView recyclerView = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        AssociateOnStartRvAdapter adapter = new AssociateOnStartRvAdapter(activity, suggestions);
        // 响应点击事件
        adapter.setOnItemClickListener(new AssociateOnStartRvAdapter.OnStartItemClickListener() {
            @Override
            public void onItemClick(String item) {
                // Empty items are skipped. Otherwise the pick is tracked with p2 set to 0 (input
                // picks use 1) and replaces the whole field text, with the cursor at the end
                // because the cursor is -1.
                if (inputView == null || TextUtils.isEmpty(item)) {
                    return;
                }
                // 埋点
                AnalyticsTracker.create().setAction("job-desc-associate").putInt("p", position).putInt("p2", 0).put("p3", item).send();
                // 选择的条目直接替换到输入框
                setTextSafely(inputView, item, -1);
                // false leaves the text as just written, since a starter pick has no highlight to
                // clear.
                refreshInput(false);
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));// 设置item之间的分割线
        recyclerView.setAdapter(adapter);
        // The list has a fixed height of 88dp, and rows that do not fit scroll inside it.
        LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(88));
        recyclerViewParams.setMargins(dpToPx(20), dpToPx(0), dpToPx(20), dpToPx(0));
        recyclerView.setLayoutParams(recyclerViewParams);

        suggestContainer.addView(textView);
        suggestContainer.addView(recyclerView);
    }


    // 当用户重新输入时，响应
    private void onInputChanged() {
        // Each edit gets a new id: three quick keystrokes produce ids 1, 2 and 3, and only the
        // response tagged 3 is shown.
        changeId++;
        Log.e("DescSuggestHelper", "mCurrentChangeId = " + changeId);
        // Hides the current suggestions and strips the highlight before asking again, because the
        // old range may no longer match the text.
        refreshInput(true);
        requestInputSuggestions(changeId);
    }

    /**
     * 当用户输入时，构造http请求
     */
    private void requestInputSuggestions(final int requestId) {

        // Cancelling limits stale responses, and the id check in handleInputResponse drops any
        // that still arrive.
        if (request != null) {
            request.cancelRequest();
        }
        // An emptied field sends nothing, and the starter list does not return because
        // requestPositionDesc runs only from attach.
        if (TextUtils.isEmpty(inputView.getText().toString())) {
            return;
        }
        request = new PositionDescAssociateRequest(new ApiRequestCallback<PositionDescAssociateResponse>() {
            public void onSuccess(RequestExtras<PositionDescAssociateResponse> extras) {
                PositionDescAssociateResponse response = extras.value;
                if (response == null) {
                    return;
                }
                // requestId is the changeId captured when this request was built, not its current
                // value.
                handleInputResponse(requestId, response);
            }

            public void onFailed(HttpError error) {
            }

            public void onComplete() {
            }
        });
        request.content = inputView.getText().toString();
        request.jobName = jobName;
        request.position = position;
        HttpLauncher.execute(request);
    }

    /**
     * 处理请求获得的响应
     */
    private synchronized void handleInputResponse(int requestId, PositionDescAssociateResponse response) {
        positionValid = response.positionValid;
        // 只处理最近一次输入对应的响应
        if (requestId != changeId) {
            return;
        }
        if (LList.isEmpty(response.contentList)) {
            return;
        }

        // The checks run before any view is touched, so a finishing activity receives no highlight
        // or chips.
        if (inputView == null || activity == null || activity.isFinishing()) {
            return;
        }

        // 使替换区域高亮
        highlightSuggestion(response);

        showInputSuggestions(response);
    }

    /**
     * Rebuilds the field with a background span over start to end and keeps the cursor at its
     * current selection end; an invalid range just rewrites the plain text.
     */
    private void highlightSuggestion(PositionDescAssociateResponse response) {
        String text = inputView.getText().toString();
        int start = response.startIndex;
        int end = response.endIndex;

        // 判断range索引是否合法
        boolean isRangeValid = isRangeValid(text, start, end);

        // Read before the text is reset, which would otherwise move the cursor.
        int cursor = inputView.getSelectionEnd();
        if (isRangeValid) {
            // 先复制
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the range outside the
            // highlight.
            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#3337C2BC")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTextSafely(inputView, spannableString, cursor);
        } else {
            setTextSafely(inputView, text, cursor);
        }
    }

    // 隐藏联想建议，必要时清除高亮
    private void refreshInput(boolean clearSpan) {
        // Does nothing while no suggestions are visible, so ordinary edits do not rewrite the
        // text.
        if (!suggestionsShown) {
            return;
        }
        setSuggestionMode(false);
        if (clearSpan) {
            // toString drops spans, so writing the plain text back at the same cursor removes the
            // highlight.
            String text = inputView.getText().toString();
            int cursor = inputView.getSelectionEnd();
            setTextSafely(inputView, text, cursor);
            return;
        }
    }

    // 显示输入联想
    private void showInputSuggestions(PositionDescAssociateResponse response) {
        setSuggestionMode(true);

        // 标题
        TextView textView = new TextView(activity);
        textView.setText("输入联想（如有高亮文字将被气泡内容替换）");
        textView.setTextColor(Color.parseColor("#12ADA9"));
        textView.setTextSize(12);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(dpToPx(20), dpToPx(10), dpToPx(0), dpToPx(0));
        textView.setLayoutParams(textParams);

        RecyclerView recyclerView = new RecyclerView(activity);

        // Every chip shares the response's range; only the clicked string differs.
        AssociateOnInputRvAdapter adapter = new AssociateOnInputRvAdapter(activity, response);
        // 响应点击事件
        adapter.setOnItemClickListener(new AssociateOnInputRvAdapter.OnInputItemClickListener() {
            @Override
            public void onItemClick(String replaceText, String suggestion, int start, int end) {
                // 埋点
                AnalyticsTracker.create().setAction("job-desc-associate").putInt("p", position).putInt("p2", 1).put("p3", suggestion).send();
                // Input picks are tracked with p2 set to 1 before the text changes.
                applySuggestion(replaceText, suggestion, start, end);
                // false is enough here because applySuggestion has already written plain text
                // without the span.
                refreshInput(false);
            }
        });
        // Chips are laid out horizontally in a row with a fixed height of 54dp.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(54)));

        suggestContainer.addView(textView);
        suggestContainer.addView(recyclerView);
    }

    // 切换推荐标签页签和主页面
    private void setSuggestionMode(boolean show) {
        if (show) {
            // The old title and list are removed before new ones are added; hiding only changes
            // visibility and leaves the views in place.
            suggestContainer.removeAllViews();
            suggestContainer.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            suggestionsShown = true;
        } else {
            suggestionsShown = false;
            suggestContainer.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
        }
    }

    // 验证range区域是否合法
    private boolean isRangeValid(String text, int start, int end) {
        int length = text.length();
        // Empty ranges and ranges ending at the text end are accepted: for "abcdef" (length 6),
        // 2..6 and 6..6 pass, while 4..2 and 3..7 fail.
        return start >= 0 && start <= end && end <= length;
    }


    // 如果合法，使start end区域替换为suggestion内容
    // 否则，直接在后面拼接
    private void applySuggestion(String replaceText, String suggestion, int start, int end) {
        if (inputView == null) {
            return;
        }
        String text = inputView.getText().toString();
        boolean isRangeValid = isRangeValid(text, start, end);
        StringBuilder builder = new StringBuilder(text);
        if (isRangeValid) {
            builder.replace(start, end, suggestion);
        } else {
            // An invalid range appends the suggestion to the end instead.
            builder.append(suggestion);
        }
        String result = builder.toString();
        // A cursor of -1 places it after the whole new text.
        setTextSafely(inputView, result, -1);
    }


    // 设置输入框文本时暂时移除监听器，避免触发联想
    /**
     * @param editText
     * @param text     新文本
     * @param cursor   设置的光标位置
     */
    private void setTextSafely(EditText editText, CharSequence text, int cursor) {
        // Detaching the watcher keeps this write from counting as an edit, so changeId stays the
        // same and no request is sent.
        editText.removeTextChangedListener(textWatcher);
        editText.setText(text);
        // A negative or too-large cursor falls back to the end: cursor -1 on 11 characters ends up
        // at position 11.
        if (cursor >= 0 && cursor <= text.length()) {
            editText.setSelection(cursor);
        } else {
            editText.setSelection(text.length());
        }
        editText.addTextChangedListener(textWatcher);
    }


    // 将dp转化为px
    public int dpToPx(float dpValue) {
        float scale = this.activity.getResources().getDisplayMetrics().density; // 获取屏幕密度
        // Adding 0.5 before truncating rounds to the nearest pixel: 54dp at density 2.75 gives
        // 148.5 + 0.5, which becomes 149.
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * Builds the keyword picker page in code: a label for the current selection, a free-text box with
 * an add button, a save button, and a list of suggested words. The selection starts from the saved
 * keywords, suggestions are fetched from the server by position code, and both tapping a
 * suggestion and adding typed text go through toggle. toggle enforces the MAX_COUNT cap and
 * refreshes the label. Save refuses an empty selection; otherwise it returns the joined words
 * under DATA_STRING with RESULT_OK.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetPositionSkillsRequest;
import net.bradelia.api.GetPositionSkillsResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 职位关键词：按职位类型向后端取推荐关键词，点选或自己填写，保存时以逗号连接、DATA_STRING 返回
 */
public class PositionSKillFragment extends BaseFragment {

    /**
     * Upper bound enforced by toggle. Adding a ninth word is refused with a toast, but removing a
     * word is always allowed.
     */
    private static final int MAX_COUNT = 8;

    /**
     * Words the user has chosen, kept in insertion order; this list drives the label and is what
     * save returns.
     */
    private final List<String> selected = new ArrayList<>();
    /**
     * Suggestions backing the list view; loadWords replaces its contents in place so the adapter
     * keeps pointing at the same list.
     */
    private final List<String> words = new ArrayList<>();
    private ArrayAdapter<String> wordsAdapter;
    private TextView selectedView;

    /**
     * @param positionCode 三级职类
     * @param skills       已选关键词（逗号分隔）
     * @param description  职位描述（还没有关键词时传入，用于推荐）
     * @param from         来源
     */
    public static Bundle buildArguments(int positionCode, String skills, String description, long jobId, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.DATA_INT, positionCode);
        bundle.putString(AppConstants.DATA_STRING, skills);
        bundle.putString(AppConstants.DATA_STRING2, description);
        bundle.putLong(AppConstants.DATA_LONG, jobId);
        bundle.putInt(AppConstants.DATA_INT_2, from);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty fallback Bundle makes the later reads return null and 0, so a page without
        // arguments loads suggestions for position "0".
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Preloaded words skip the MAX_COUNT check. If more than eight arrive, toggle only permits
        // removals until the count drops below eight.
        selected.addAll(StringUtils2.splitToList(args.getString(AppConstants.DATA_STRING)));
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(PageViews.text(activity, "职位关键词"));
        selectedView = PageViews.text(activity, "");
        content.addView(selectedView);
        final EditText input = new EditText(activity);
        input.setHint("填写关键词");
        content.addView(input);
        PageViews.button(activity, content, "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text is trimmed, so input made only of spaces is ignored and the box keeps
                // its content.
                String word = input.getText().toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    // Skipping toggle for a word that is already chosen matters here, because
                    // toggle would otherwise remove it. The box is cleared anyway, even when the
                    // cap blocks the add.
                    if (!selected.contains(word)) {
                        toggle(word);
                    }
                    input.setText("");
                }
            }
        });
        PageViews.button(activity, content, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection cannot be saved; the toast appears and the page stays open.
                if (selected.isEmpty()) {
                    T.ss("请选择职位关键词");
                    return;
                }
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_STRING, StringUtils2.listToString(selected));
                activity.setResult(Activity.RESULT_OK, data);
                ActivityUtils.finishActivity(activity);
            }
        });
        ListView list = PageViews.list(activity, content, words, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                // The picked index is a position in words, which matches the list because the
                // adapter shows that same list.
                toggle(words.get(index));
            }
        });
        // The adapter is captured before loadWords runs, so the success callback can notify it
        // after swapping the contents of words.
        wordsAdapter = (ArrayAdapter<String>) list.getAdapter();
        // Shows the preloaded selection right away, before any network reply arrives.
        refreshSelected();
        loadWords(args.getInt(AppConstants.DATA_INT));
        return content;
    }

    /**
     * Has three outcomes. A chosen word is removed; a new word is refused with a toast when eight
     * are already chosen; otherwise the word is appended. For example, with 8 chosen, tapping a
     * ninth shows "最多选择8个关键词" and the list stays unchanged.
     */
    private void toggle(String word) {
        if (selected.contains(word)) {
            selected.remove(word);
        } else if (selected.size() >= MAX_COUNT) {
            T.ss("最多选择" + MAX_COUNT + "个关键词");
        } else {
            selected.add(word);
        }
        refreshSelected();
    }

    private void refreshSelected() {
        // Joins with "、", so a selection of A and B reads "已选：A、B".
        selectedView.setText(selected.isEmpty() ? "已选：无" : "已选：" + TextUtils.join("、", selected));
    }

    private void loadWords(int positionCode) {
        GetPositionSkillsRequest request = new GetPositionSkillsRequest(new ApiRequestCallback<GetPositionSkillsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetPositionSkillsResponse> extras) {
                // A null or empty reply leaves the current suggestions in place instead of
                // blanking the list.
                if (extras.value != null && !LList.isEmpty(extras.value.positionSkill)) {
                    words.clear();
                    words.addAll(extras.value.positionSkill);
                    wordsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed request shows only its reason; the page stays usable for typed
                // keywords.
                T.ss(error.getErrorReason());
            }
        });
        // The code is sent as its decimal text, for example 100101 becomes "100101".
        request.position = String.valueOf(positionCode);
        HttpLauncher.execute(request);
    }
}

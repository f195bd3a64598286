/*
 * A fragment that loads a job's skill keyword groups, lets the user pick up to eight keywords as
 * tappable chips, and saves the picks. loadData does one of two things with the response. It
 * either shows a failure panel, when the response has both a title and content, or it fills
 * skillWords and selectedSkills from the server groups, the user's existing skills and per-word
 * flags. selectedSkills is the shared state: chip taps and taps in the horizontal selected list
 * change it, and refreshSelectedArea and refreshSkillContainers redraw from it. saveSkills logs
 * the picks, sends them in skillWords order and closes the activity on success.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bradelia.api.GetJobPerfectRequest;
import net.bradelia.api.JobGetPerfectResponse;
import net.bradelia.api.SKillPerfectUpdateRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class ZPPositionSKillFragment extends BaseFragment {

    private LinearLayout skillContainer;
    private LinearLayout failedLayout;
    private TextView failedTitle;
    private TextView failedDesc;
    private AppTitleView titleView;
    private Group selectionGroup;
    private MTextView skillDesc;
    private ConstraintLayout selectionArea;
    private SkillItemAdapter skillAdapter;
    /**
     * Kept in the order the words were picked. The selected strip shows a reversed copy, and
     * saving reorders the words by skillWords.
     */
    private final List<String> selectedSkills = new ArrayList<>();
    /**
     * Each inner list is drawn as one chip group. The user's custom skills, which appear in no
     * server group, are appended as a final group.
     */
    private final List<List<String>> skillWords = new ArrayList<>();

    /**
     * Both colors are resolved once from the application context when the fragment is constructed,
     * and reused by setSkillStyle.
     */
    private int selectedColor = ContextCompat.getColor(App.getAppContext(), R.color.app_green_dark);
    private int unselectedColor = ContextCompat.getColor(App.getAppContext(), R.color.text_c2);

    /**
     * loadData, trackSearch and saveSkills read these same keys back. A missing job id is read as
     * 0.
     */
    public static Bundle buildArguments(long jobId, String keyword) {
        Bundle arguments = new Bundle();
        arguments.putLong(AppConstants.DATA_LONG, jobId);
        arguments.putString(AppConstants.DATA_STRING, keyword);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zp_position_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.title_view);
        titleView.setBackClickListener();
        titleView.hideDivider();

        skillContainer = view.findViewById(R.id.ll_container);
        failedLayout = view.findViewById(R.id.ll_failed);
        failedTitle = view.findViewById(R.id.mFailedTitle);
        failedDesc = view.findViewById(R.id.mFailedDesc);
        TextView knownBtn = view.findViewById(R.id.mKnown);
        knownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only way out offered on the failure panel: it closes the hosting
                // activity.
                ActivityUtils.finishActivity(activity);
            }
        });
        skillDesc = view.findViewById(R.id.tv_skill_desc);
        selectionArea = view.findViewById(R.id.cl_selection_area);

        RecyclerView selections = view.findViewById(R.id.rv_selections);
        selections.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The adapter starts on the live selectedSkills list, but refreshSelectedArea later gives
        // it a reversed copy.
        skillAdapter = new SkillItemAdapter(selectedSkills);
        skillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object data = adapter.getItem(position);
                if (data instanceof String) {
                    String word = (String) data;
                    // The word is removed by value, so the reversed display order does not matter.
                    // The chip grid is rebuilt because each chip's style was fixed when that chip
                    // was created.
                    selectedSkills.remove(word);
                    refreshSelectedArea();
                    refreshSkillContainers();
                }
            }
        });
        selections.setAdapter(skillAdapter);
        selectionGroup = view.findViewById(R.id.group);
    }

    private void loadData() {
        Bundle arguments = getArguments();
        // Without arguments no request is sent and the screen stays empty.
        if (arguments == null) {
            return;
        }
        final long jobId = arguments.getLong(AppConstants.DATA_LONG, 0);
        GetJobPerfectRequest request = new GetJobPerfectRequest(new ApiRequestCallback<JobGetPerfectResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("加载中...");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<JobGetPerfectResponse> extras) {
                JobGetPerfectResponse data = extras.value;
                if (data == null) {
                    return;
                }

                String title = data.title;
                String content = data.content;
                // The failure panel replaces the selection UI only when both texts are non-empty.
                // In that case no save button is added.
                if (!LText.empty(title) && !LText.empty(content)) {
                    failedLayout.setVisibility(View.VISIBLE);
                    failedTitle.setText(title);
                    failedDesc.setText(content);
                    selectionGroup.setVisibility(View.GONE);
                    selectionArea.setVisibility(View.GONE);
                } else {
                    selectionGroup.setVisibility(View.VISIBLE);
                    titleView.setActionButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveSkills();
                        }
                    });
                    List<List<Integer>> flags = data.flags;

                    // skillWords is cleared so that a later load does not stack its groups on top
                    // of the old ones.
                    skillWords.clear();
                    // 后台返回的所有技能
                    if (!LList.isEmpty(data.skillWords)) {
                        skillWords.addAll(data.skillWords);
                    }

                    // 用户已选择的技能
                    List<String> userSkills = StringUtils2.parseSkillList(data.userSkills);
                    // If the user's skill string parses to null, only the server groups and the
                    // flags decide the selection.
                    if (userSkills != null) {
                        // 已在技能列表中的用户技能加入已选，并从用户技能中移除
                        for (List<String> skills : skillWords) {
                            if (skills == null) {
                                continue;
                            }

                            // Each user skill found in a group is moved into selectedSkills and
                            // removed from userSkills, so a word that appears in two groups is
                            // picked only once. For example, groups [[a,b]] with user skills [b,x]
                            // give selected [b] and leftover [x].
                            for (String skill : skills) {
                                if (!LText.empty(skill) && userSkills.contains(skill)) {
                                    selectedSkills.add(skill);
                                    userSkills.remove(skill);
                                }
                            }
                        }
                        // 如果用户选择的技能并没有在容器内，而是用户自定义的
                        if (LList.getCount(userSkills) > 0) {
                            // The leftover custom words become their own group and are all
                            // selected. With the example above, skillWords becomes [[a,b],[x]] and
                            // the selection becomes [b,x]. The eight-word cap is not applied here.
                            skillWords.add(userSkills);
                            selectedSkills.addAll(userSkills);
                        }
                    }

                    skillDesc.setText(data.jobDesc);
                    // Flags are applied after the user's skills, and selectFlaggedSkills skips
                    // words already picked, so no word is added twice.
                    selectFlaggedSkills(flags);
                    refreshSelectedArea();
                    refreshSkillContainers();
                    // Logged last, so the recorded counts and lists reflect the fully built
                    // selection.
                    trackSearch(jobId);
                }

            }

            @Override
            public void onFailed(HttpError error) {
                // A failed load only shows the error reason as a toast. The panels keep the
                // visibility they already had.
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        HttpLauncher.execute(request);
    }

    /**
     * Records the job id, the entry keyword, every skill word and the selected words with their
     * count. When no keyword is stored, String.valueOf sends the text "null".
     */
    private void trackSearch(long jobId) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String keyword = arguments.getString(AppConstants.DATA_STRING);
        AnalyticsTracker.create().setAction("job-keyword-into")
                .put("p", String.valueOf(jobId))
                .put("p2", String.valueOf(0))
                .put("p3", String.valueOf(keyword))
                .put("p4", allSkillWordsText())
                .put("p5", String.valueOf(LList.getCount(selectedSkills)))
                .put("p6", selectedSkillsText())
                .save();
    }

    /**
     * Each word is followed by a comma, the last one included: [[a,b],[c]] gives "a,b,c,". Null
     * groups are skipped.
     */
    private String allSkillWordsText() {
        StringBuilder builder = new StringBuilder();
        for (List<String> words : skillWords) {
            if (words == null) {
                continue;
            }
            for (String word : words) {
                builder.append(word).append(",");
            }
        }
        return builder.toString();
    }

    private String selectedSkillsText() {
        StringBuilder builder = new StringBuilder();
        for (String skill : selectedSkills) {
            builder.append(skill).append(",");
        }
        return builder.toString();
    }

    /**
     * flags[i][j] == 1 selects skillWords[i][j]. For example, flags [[0,1],[1]] over [[a,b],[c]]
     * selects b and c. Flags are ignored entirely when there are more flag groups than word
     * groups. A word already selected is not added again, and the eight-word cap is not
     * checked here.
     */
    private void selectFlaggedSkills(List<List<Integer>> flags) {
        int skillWordsGroup = LList.getCount(skillWords);
        int flagGroup = LList.getCount(flags);
        if (flagGroup > skillWordsGroup) {
            return;
        }
        if (skillWordsGroup == 0 || flagGroup == 0) {
            return;
        }

        for (int i = 0; i < flagGroup; i++) {
            List<Integer> flagItem = LList.getElement(flags, i);
            if (flagItem != null) {
                int itemCount = LList.getCount(flagItem);
                for (int j = 0; j < itemCount; j++) {
                    Integer flag = LList.getElement(flagItem, j);
                    if (flag != null && flag == 1) {
                        // Index i is always a valid group here, because there are no more flag
                        // groups than word groups.
                        List<String> skillWordItem = LList.getElement(skillWords, i);
                        String word = LList.getElement(skillWordItem, j);
                        if (!LText.empty(word) && !selectedSkills.contains(word)) {
                            selectedSkills.add(word);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every chip group from scratch, one inflated container per skillWords entry. A null
     * group yields an empty container, and empty words get no chip.
     */
    private void refreshSkillContainers() {
        skillContainer.removeAllViews();
        int count = LList.getCount(skillWords);
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_position_skill_container, null);
            FlexboxLayout layout = view.findViewById(R.id.fl_skills);
            List<String> skillDatas = LList.getElement(skillWords, i);
            if (skillDatas != null) {
                for (String data : skillDatas) {
                    if (!LText.empty(data)) {
                        layout.addView(createSkillView(data));
                    }
                }
            }
            skillContainer.addView(view);
        }
    }

    private View createSkillView(final String skill) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_skill, null);
        final MTextView skillText = view.findViewById(R.id.tv_text);
        skillText.setText(skill);
        // The chip's initial look comes from the selection at the moment the chip is built.
        setSkillStyle(skillText, selectedSkills.contains(skill));
        skillText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a selected chip deselects it. Tapping an unselected one selects it
                // unless eight are already picked, in which case isSelectionFull shows a toast and
                // nothing changes. Only this chip is restyled; the grid is not rebuilt.
                if (selectedSkills.contains(skill)) {
                    selectedSkills.remove(skill);
                    setSkillStyle(skillText, false);
                } else if (!isSelectionFull()) {
                    selectedSkills.add(skill);
                    setSkillStyle(skillText, true);
                }
                refreshSelectedArea();
            }
        });
        return view;
    }

    private void setSkillStyle(TextView view, boolean selected) {
        int resId = selected ? R.drawable.bg_skill_word_select : R.drawable.bg_skill_word_unselect;
        int colorId = selected ? selectedColor : unselectedColor;
        view.setBackgroundResource(resId);
        view.setTextColor(colorId);
    }

    private boolean isSelectionFull() {
        // Uses >= because loading can select more than eight words. Once that happens, adding is
        // blocked until the count drops below eight.
        if (selectedSkills.size() >= 8) {
            T.ss("输入或选择关键词，最多8个");
            return true;
        }
        return false;
    }

    /**
     * The save event is logged only when arguments exist. The request needs them too, for the job
     * id. onComplete is empty, so no progress dialog is shown while saving.
     */
    private void saveSkills() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String keyword = arguments.getString(AppConstants.DATA_STRING);
            AnalyticsTracker.create().setAction("boss-add-job")
                    .put("p", "5")
                    .put("p11", selectedSkillsJoined())
                    .put("p12", keyword)
                    .save();
        }
        SKillPerfectUpdateRequest request = new SKillPerfectUpdateRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> extras) {
                T.ss("保存成功");
                ActivityUtils.finishActivity(activity);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        Bundle requestArguments = getArguments();
        if (requestArguments == null) {
            return;
        }
        request.jobId = requestArguments.getLong(AppConstants.DATA_LONG, 0);
        // Words are sent in skillWords order rather than in the order they were tapped.
        request.skillsStr = StringUtils2.joinSkillList(collectSelectedSkills());
        HttpLauncher.execute(request);
    }

    /**
     * Produces the same trailing-comma format as selectedSkillsText, e.g. [a,b] gives "a,b,".
     */
    private String selectedSkillsJoined() {
        StringBuilder builder = new StringBuilder();
        for (String skillWord : selectedSkills) {
            builder.append(skillWord).append(",");
        }
        return builder.toString();
    }

    /**
     * Walks the groups in order and keeps the words that are selected. With skillWords [[a,b],[c]]
     * and selected [c,a] the result is [a,c]. A selected word that sits in two groups appears
     * twice, and a selected word found in no group is left out.
     */
    private List<String> collectSelectedSkills() {
        List<String> skills = new ArrayList<>();
        for (List<String> skillWordsItem : skillWords) {
            if (LList.isEmpty(skillWordsItem)) {
                continue;
            }

            for (String skillWord : skillWordsItem) {
                if (!LText.empty(skillWord) && selectedSkills.contains(skillWord)) {
                    skills.add(skillWord);
                }
            }
        }
        return skills;
    }

    private void refreshSelectedArea() {
        // A reversed copy puts the newest pick first: selected [a,b,c] is shown as [c,b,a]. The
        // adapter gets the copy, not the live list.
        List<String> reversed = new ArrayList<>(selectedSkills);
        Collections.reverse(reversed);
        // The whole selected area is hidden when nothing is picked.
        if (LList.isEmpty(reversed)) {
            selectionArea.setVisibility(View.GONE);
        } else {
            selectionArea.setVisibility(View.VISIBLE);
        }
        if (skillAdapter != null) {
            skillAdapter.setNewData(reversed);
        }
    }

    /**
     * Shows each selected word as the text of a round button in the horizontal strip.
     */
    static class SkillItemAdapter extends BaseRvAdapter {

        SkillItemAdapter(List data) {
            super(R.layout.item_position_skill_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindText(helper, (String) item);
        }

        protected void bindText(BaseViewHolder holder, String text) {
            ZPUIRoundButton button = holder.getView(R.id.btn_skill);
            button.setText(text);
        }
    }
}

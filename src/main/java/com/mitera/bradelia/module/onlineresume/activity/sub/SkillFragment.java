/*
 * Lets the user pick up to three skill tags for a position and hands the choice back to the
 * calling activity as its result. Arguments built by createArguments carry the position id, the
 * already chosen skills as one string, and whether an empty choice is refused. onViewCreated reads
 * them, seeds selectedSkills and starts loadSkills. The request's success handler fills
 * positionSkills and calls renderSkills, which rebuilds every chip from the two shared lists. Chip
 * taps and the custom-entry dialog change selectedSkills, and the title's action button calls
 * confirmSelection to return the joined string and finish the activity.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.dialog.SkillInputDialog;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.my.activity.SkillWordChecker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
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
 * 技能要求选择页
 */
public class SkillFragment extends BaseFragment {
    // 主容器
    private FlexboxLayout skillContainer;

    // 颜色
    private int selectedColor;
    private int unselectedColor;

    // 数据
    private final List<String> positionSkills = new ArrayList<>();
    /**
     * Holds the selection state; chip views only mirror it and are rebuilt from it by
     * renderSkills. Taps and the custom dialog add entries only after isLimitReached has been
     * checked.
     */
    private final List<String> selectedSkills = new ArrayList<>();
    /**
     * When true, confirmSelection refuses to return an empty choice; it stays false if no
     * arguments are set.
     */
    private boolean requireSelection;

    /**
     * Kept so the checker callback in addCustomSkill can dismiss the dialog that supplied the
     * word; it is replaced each time the dialog opens.
     */
    private SkillInputDialog inputDialog;

    /**
     * Keys must match the ones onViewCreated reads: the int is sent as the request's position, and
     * the string is split into the starting selection.
     */
    public static Bundle createArguments(int positionId, String selectSkillWord, boolean isConfirm) {
        Bundle args = new Bundle();
        args.putInt(AppConstants.DATA_INT, positionId);
        args.putString(AppConstants.DATA_STRING, selectSkillWord);
        args.putBoolean(AppConstants.DATA_BOOLEAN, isConfirm);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors are resolved once here and reused by setItemSelected for every chip.
        selectedColor = ContextCompat.getColor(activity, R.color.app_green_dark);
        unselectedColor = ContextCompat.getColor(activity, R.color.text_c2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These defaults let the page still load when no arguments are supplied, requesting
        // position 0 with no preselection.
        int positionId = 0;
        String selectSkillWord = "";
        Bundle args = getArguments();
        if (args != null) {
            positionId = args.getInt(AppConstants.DATA_INT, 0);
            selectSkillWord = args.getString(AppConstants.DATA_STRING);
            requireSelection = args.getBoolean(AppConstants.DATA_BOOLEAN, false);
        }

        initViews(view);
        List<String> skillList = StringUtils2.splitToList(selectSkillWord);
        // The selection is seeded before loadSkills so that its success handler can merge these
        // words into the chip list.
        selectedSkills.clear();
        if (!LList.isEmpty(skillList)) {
            selectedSkills.addAll(skillList);
        }

        loadSkills(positionId);
    }

    private void initViews(View view) {
        AppTitleView titleView = (AppTitleView) view.findViewById(R.id.title_view);
        titleView.setBackClickListener();
        titleView.setDividerInvisible();
        // The action button is the path to confirmSelection and so to setting a result.
        titleView.setActionButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });

        skillContainer = (FlexboxLayout) view.findViewById(R.id.fl_skills);
        MTextView tvSkillTitle = (MTextView) view.findViewById(R.id.tv_skill_title);
        MTextView tvSkillDesc = (MTextView) view.findViewById(R.id.tv_skill_desc);

        tvSkillTitle.setText(UserManager.isBoss() ? "" : "");
        // The hint text depends on the user's role but states the same limit of three that
        // isLimitReached enforces.
        tvSkillDesc.setText(UserManager.isBoss() ? "输入或选择技能要求，最多3个" : "输入或选择技能标签，最多3个");
    }

    /**
     * 加载技能列表
     */
    private void loadSkills(int positionId) {
        GetPositionSkillsRequest request = new GetPositionSkillsRequest(new ApiRequestCallback<GetPositionSkillsResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<GetPositionSkillsResponse> extras) {
                GetPositionSkillsResponse response = extras.value;
                // A null response leaves both lists and the chip container untouched.
                if (response != null) {
                    positionSkills.clear();
                    if (!LList.isEmpty(response.positionSkill)) {
                        positionSkills.addAll(response.positionSkill);
                    }

                    // 把已选中但不在列表中的添加到列表
                    if (!selectedSkills.isEmpty()) {
                        for (String skill : selectedSkills) {
                            if (!TextUtils.isEmpty(skill) && !positionSkills.contains(skill)) {
                                positionSkills.add(skill);
                            }
                        }
                    }

                    renderSkills();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The request takes the position id as a string.
        request.position = String.valueOf(positionId);
        HttpLauncher.execute(request);
    }

    /**
     * 渲染技能列表
     */
    private void renderSkills() {
        // Clearing first makes repeated calls, such as after a custom word is added, rebuild the
        // chips instead of duplicating them; the custom-entry chip is always added last.
        skillContainer.removeAllViews();

        // 添加职位技能
        for (final String skill : positionSkills) {
            if (TextUtils.isEmpty(skill)) {
                continue;
            }

            View skillView = createSkillView(skill);
            skillContainer.addView(skillView);
        }

        // 添加自定义按钮
        View customView = createCustomView();
        skillContainer.addView(customView);
    }

    private View createSkillView(final String skill) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_skill, null);
        final MTextView skillText = (MTextView) itemView.findViewById(R.id.tv_text);
        skillText.setText(skill);

        // The initial look comes from selectedSkills; after that, the click handler changes the
        // look together with the list.
        boolean isSelected = selectedSkills.contains(skill);
        setItemSelected(skillText, isSelected);

        skillText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselection is checked first, so a chip can always be removed even at the limit;
                // with three selected, tapping a fourth one leaves the state unchanged.
                if (selectedSkills.contains(skill)) {
                    selectedSkills.remove(skill);
                    setItemSelected(skillText, false);
                } else if (!isLimitReached()) {
                    selectedSkills.add(skill);
                    setItemSelected(skillText, true);
                }
            }
        });

        return itemView;
    }

    private void setItemSelected(TextView textView, boolean selected) {
        textView.setBackgroundResource(selected ? R.drawable.bg_skill_word_select : R.drawable.bg_skill_word_unselect);
        textView.setTextColor(selected ? selectedColor : unselectedColor);
    }

    private View createCustomView() {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_skill_custom, null);
        MTextView customText = (MTextView) itemView.findViewById(R.id.tv_text);
        customText.setText("");
        customText.setBackgroundResource(R.drawable.bg_skill_word_custom);
        customText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked before the dialog opens, so the dialog only appears while
                // fewer than three skills are selected.
                if (!isLimitReached()) {
                    showCustomInputDialog();
                }
            }
        });
        return itemView;
    }

    private boolean isLimitReached() {
        // Returns true and passes the warning to T.ss when three or more skills are selected,
        // which blocks both chip selection and custom entry.
        if (selectedSkills.size() >= 3) {
            T.ss("输入或选择技能标签，最多3个");
            return true;
        }
        return false;
    }

    private void confirmSelection() {
        // An empty choice is refused only when requireSelection is set; otherwise the joined
        // result of an empty list is returned.
        if (requireSelection && selectedSkills.size() <= 0) {
            T.ss("至少选择一个标签");
            return;
        }

        String selectedWord = StringUtils2.join(selectedSkills);
        // The result reuses the activity's own launch intent, adding the joined words under
        // DATA_STRING before setting RESULT_OK and finishing.
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_STRING, selectedWord);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }

    private void showCustomInputDialog() {
        inputDialog = new SkillInputDialog(activity, skillWord -> onCustomSkillEntered(skillWord));
        inputDialog.show();
    }

    private void onCustomSkillEntered(String skillWord) {
        // Duplicates are rejected against both lists, so a word already shown as a chip, whether
        // selected or not, can't be added twice.
        if (selectedSkills.contains(skillWord) || positionSkills.contains(skillWord)) {
            T.ss("标签不能重复添加");
        } else {
            addCustomSkill(skillWord);
        }
    }

    private void addCustomSkill(final String skillWord) {
        // The word is added only in the passed callback; if that callback never fires, the dialog
        // stays open and neither list changes.
        SkillWordChecker.checkSkillWordByModel(skillWord, "", new SkillWordChecker.SkillWordCallback() {
            @Override
            public void onCheckStart() {
                showProgressDialog("");
            }

            @Override
            public void onCheckPassed() {
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
                // The word goes into both lists, so the rebuilt chip row shows the new word
                // already selected.
                positionSkills.add(skillWord);
                selectedSkills.add(skillWord);
                renderSkills();
            }

            @Override
            public void onCheckComplete() {
                dismissProgressDialog();
            }
        });
    }
}

/*
 * Lets the boss choose hobby tags and character tags, then saves each set as one joined string.
 * onCreate builds each option list from BaseDataManager's default words plus any earlier selection
 * that is not already in it, so past custom tags can still be chosen. The selections passed in are
 * copied into savedHobbies and savedCharacters as the baseline. Two BossPersonalityView widgets
 * hold the live selection. Custom tags typed in a text dialog are added to both the options and
 * the selection, and the widget is then bound again. hasChanges compares each widget's selection
 * with its baseline; saving with changes sends one update request and finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.TextInputDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.boss.holder.BossPersonalityView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossPersonalityUpdateRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class BossEditPersonalityActivity extends BaseActivity {

    /**
     * The extra keys are prefixed with the package name; start and onCreate must use the same two
     * keys.
     */
    private static final String hobbyExtraKey = AppConstants.PACKAGE_NAME + ".SELECTED_HOBBY";
    private static final String characterExtraKey = AppConstants.PACKAGE_NAME + ".SELECTED_CHARACTER";

    /**
     * The selections received at launch. They are filled once in onCreate and only read after
     * that, by hasChanges.
     */
    private List<String> savedHobbies = new ArrayList<>();
    private List<String> savedCharacters = new ArrayList<>();

    private BossPersonalityView hobbyView;
    private BossPersonalityView characterView;

    /**
     * The tags each widget offers. showCustomInputDialog appends typed tags to these lists.
     */
    private List<String> hobbyOptions = new ArrayList<>();
    private List<String> characterOptions = new ArrayList<>();

    // ==================== 启动方法 ====================

    public static void start(Context context, ArrayList<String> hobbyList, ArrayList<String> characterList, int requestCode) {
        Intent intent = new Intent(context, BossEditPersonalityActivity.class);
        intent.putExtra(hobbyExtraKey, hobbyList);
        intent.putExtra(characterExtraKey, characterList);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    // ==================== 生命周期 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        //爱好选项
        List<String> defaultHobbyList = BaseDataManager.getInstance().getHobbyWords();
        if (!LList.isEmpty(defaultHobbyList)) {
            hobbyOptions.addAll(defaultHobbyList);
        }
        // A missing or empty extra leaves the baseline empty, so any selection made later counts
        // as a change.
        ArrayList<String> selectHobbyList = intent.getStringArrayListExtra(hobbyExtraKey);
        if (!LList.isEmpty(selectHobbyList)) {
            savedHobbies.addAll(selectHobbyList);
        }
        // Example: defaults [A, B] and saved [B, C, ""] give the options [A, B, C]. The blank
        // entry is skipped and B is not added a second time.
        for (String hobby : savedHobbies) {
            if (TextUtils.isEmpty(hobby) || hobbyOptions.contains(hobby)) {
                continue;
            }
            hobbyOptions.add(hobby);
        }

        //性格选项
        List<String> defaultCharacterList = BaseDataManager.getInstance().getCharacterWords();
        if (!LList.isEmpty(defaultCharacterList)) {
            characterOptions.addAll(defaultCharacterList);
        }
        ArrayList<String> selectCharacterList = intent.getStringArrayListExtra(characterExtraKey);
        if (!LList.isEmpty(selectCharacterList)) {
            savedCharacters.addAll(selectCharacterList);
        }
        for (String character : savedCharacters) {
            if (TextUtils.isEmpty(character) || characterOptions.contains(character)) {
                continue;
            }
            characterOptions.add(character);
        }


        setContentView(R.layout.activity_boss_edit_personality);
        initViews();
        // The widgets receive the lists read from the intent, which are null when no extra was
        // passed, rather than the baseline copies.
        bindHobbyView(selectHobbyList);
        bindCharacterView(selectCharacterList);
    }

    // ==================== 初始化 ====================

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.string_edit_personality_title);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChanges()) {
                    confirmExit();
                } else {
                    ActivityUtils.finishActivity((Context) BossEditPersonalityActivity.this);
                }
            }
        });
        // The title action and the bottom btn_save share saveClickListener, so both go through
        // saveChanges.
        titleView.setActionButton(R.string.string_save, saveClickListener);

        findViewById(R.id.btn_save).setOnClickListener(saveClickListener);

        hobbyView = findViewById(R.id.hobby_view);
        characterView = findViewById(R.id.character_view);
    }

    private void bindHobbyView(List<String> selectedHobbies) {
        // Called again after each custom tag is added, with the updated option list and selection.
        hobbyView.bind("你有哪些不为人知的斜杠", hobbyOptions, selectedHobbies);
        hobbyView.setOnBossPersonalityCustomListener(new BossPersonalityView.TagCreateListener() {
            @Override
            public void onCreateTagClick() {
                // Type 1 means hobby and 2 means character; these values must match the branches
                // in showCustomInputDialog.
                BossEditPersonalityActivity.this.showCustomInputDialog(1);
            }
        });
    }

    private void bindCharacterView(List<String> selectedCharacters) {
        characterView.bind("三个词形容你的个性", characterOptions, selectedCharacters);
        characterView.setOnBossPersonalityCustomListener(new BossPersonalityView.TagCreateListener() {
            @Override
            public void onCreateTagClick() {
                BossEditPersonalityActivity.this.showCustomInputDialog(2);
            }
        });
    }

    // ==================== 弹窗逻辑 ====================

    private void showCustomInputDialog(int type) {
        new TextInputDialog(this)
                .showMaxLengthHint(8)
                .setCancelText(getString(R.string.string_cancel))
                .setConfirmAction(getString(R.string.string_confirm), new TextInputDialog.InputCallback() {
                    @Override
                    public void onInput(String text) {
                        // A custom tag is added both as an option and as selected, then the view
                        // is re-bound. A text already present is not added a second time.
                        if (type == 1) { // 爱好
                            if (!hobbyOptions.contains(text)) {
                                hobbyOptions.add(text);
                            }
                            // The new text is appended to the current selection if it is missing,
                            // and the list is then bound as the new selection. The result is that
                            // the new tag appears already chosen.
                            List<String> hobbies = hobbyView.getCurrentSelectItems();
                            if (!hobbies.contains(text)) {
                                hobbies.add(text);
                            }
                            bindHobbyView(hobbies);
                        } else if (type == 2) { // 性格词
                            if (!characterOptions.contains(text)) {
                                characterOptions.add(text);
                            }
                            List<String> characters = characterView.getCurrentSelectItems();
                            if (!characters.contains(text)) {
                                characters.add(text);
                            }
                            bindCharacterView(characters);
                        }
                    }
                })
                .show();
    }

    // ==================== 保存逻辑 ====================

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveChanges();
        }
    };

    private void saveChanges() {
        // With no changes, the screen closes without sending a request.
        if (!hasChanges()) {
            ActivityUtils.finishActivity((Context) BossEditPersonalityActivity.this);
            return;
        }

        List<String> characterList = characterView.getCurrentSelectItems();
        List<String> hobbyList = hobbyView.getCurrentSelectItems();
        // Each selection is collapsed into one string by StringUtils2.join before it is put on the
        // request.
        String characterStr = StringUtils2.join(characterList);
        String hobbyStr = StringUtils2.join(hobbyList);

        BossPersonalityUpdateRequest request = new BossPersonalityUpdateRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> requestExtras) {
                // On success only the result is set and the screen closes. A failure shows the
                // error reason and keeps the screen open.
                setResult(RESULT_OK);
                ActivityUtils.finishActivity((Context) BossEditPersonalityActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        request.hobby = hobbyStr;
        request.character = characterStr;
        HttpLauncher.execute(request);
    }

    // ==================== 返回/退出 ====================

    public boolean hasChanges() {
        // Order is ignored: the counts are compared, then each selected item is checked against
        // the baseline. Saved [A, B] and selected [B, A] give false; selected [A] gives true
        // because the counts differ. Saved [A, B] and selected [A, A] also give false, because the
        // counts match and every item is contained.
        boolean result = false;

        if (LList.getCount(savedHobbies) != LList.getCount(hobbyView.getCurrentSelectItems())) {
            result = true;
        }
        // The break ends only this loop; the character checks below still run, though they can
        // only set result to true.
        for (String selectContent : hobbyView.getCurrentSelectItems()) {
            if (!savedHobbies.contains(selectContent)) {
                result = true;
                break;
            }
        }


        if (LList.getCount(savedCharacters) != LList.getCount(characterView.getCurrentSelectItems())) {
            result = true;
        }
        for (String selectContent : characterView.getCurrentSelectItems()) {
            if (!savedCharacters.contains(selectContent)) {
                result = true;
                break;
            }
        }

        return result;
    }

    public void confirmExit() {
        // The positive "give up" action finishes without saving; cancel just closes the dialog.
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt).setDesc(R.string.string_content_has_not_save).setNegativeAction(R.string.string_cancel).setPositiveAction(R.string.string_give_up, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity((Context) BossEditPersonalityActivity.this);
            }
        }).build().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same pattern as the title back button: with unsaved changes the dialog is shown and
        // false is returned; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges()) {
                confirmExit();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Swipe-back is turned on for this screen through the BaseActivity hook.
        return true;
    }

}

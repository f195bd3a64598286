/*
 * Lets a boss pick personality tags from preset words and custom ones, then returns the picks to
 * the caller. onCreate merges the preset lists from BaseDataManager with the tags passed in, so
 * earlier custom tags stay selectable, and then binds the hobby view while the character view
 * stays hidden. Custom tags typed into a text dialog are added to both the options and the
 * selection, and the view is bound again. Saving compares the current picks with those passed in
 * and, if they differ, returns the hobby picks in option order, both as a list and as a joined
 * string.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Boss 个人资料编辑-性格标签页面
 * <p>
 * 功能描述：
 * 1. 显示爱好标签选择（性格标签视图默认隐藏）
 * 2. 支持自定义标签添加
 * 3. 提供保存和取消功能
 * <p>
 */
public class BossHomeEditLableActivity extends BaseActivity {

  /**
   * Intent extra keys are prefixed with the package name.
   */
  private static final String EXTRA_SELECTED_HOBBY = AppConstants.PACKAGE_NAME + ".SELECTED_HOBBY";
  private static final String EXTRA_SELECTED_CHARACTER = AppConstants.PACKAGE_NAME + ".SELECTED_CHARACTER";

  /**
   * The initial lists hold copies of the tags passed in and are the baseline for isModified; the
   * option lists are what each view offers.
   */
  private List<String> initialHobbies = new ArrayList<>();
  private List<String> initialCharacters = new ArrayList<>();
  private List<String> hobbyOptions = new ArrayList<>();
  private List<String> characterOptions = new ArrayList<>();
  private BossPersonalityView hobbyView;
  private BossPersonalityView characterView;

  public static void launch(Context context, ArrayList<String> hobbyList, ArrayList<String> characterList, int requestCode) {
    Intent intent = new Intent(context, BossHomeEditLableActivity.class);
    intent.putExtra(EXTRA_SELECTED_HOBBY, hobbyList);
    intent.putExtra(EXTRA_SELECTED_CHARACTER, characterList);
    ActivityUtils.startActivityForResult(context, intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    List<String> defaultHobbies = BaseDataManager.getInstance().getHobbyWords();
    List<String> defaultCharacters = BaseDataManager.getInstance().getCharacterWords();

    // Hobby options become the hobby words followed by the character words, but only when the
    // hobby word list is non-empty.
    if (!LList.isEmpty(defaultHobbies)) {
      hobbyOptions.addAll(defaultHobbies);
      hobbyOptions.addAll(defaultCharacters);
    }
    ArrayList<String> savedHobbies = intent.getStringArrayListExtra(EXTRA_SELECTED_HOBBY);
    if (!LList.isEmpty(savedHobbies)) {
      initialHobbies.addAll(savedHobbies);
    }
    // 没有提前将自定义的标签添加进去
    for (String str : initialHobbies) {
      if (TextUtils.isEmpty(str) || hobbyOptions.contains(str)) {
        continue;
      }
      hobbyOptions.add(str);
    }

    if (!LList.isEmpty(defaultCharacters)) {
      characterOptions.addAll(defaultCharacters);
    }
    ArrayList<String> savedCharacters = intent.getStringArrayListExtra(EXTRA_SELECTED_CHARACTER);
    if (!LList.isEmpty(savedCharacters)) {
      initialCharacters.addAll(savedCharacters);
    }
    for (String str : initialCharacters) {
      if (TextUtils.isEmpty(str) || characterOptions.contains(str)) {
        continue;
      }
      characterOptions.add(str);
    }
    setContentView(R.layout.activity_boss_edit_personality);
    initView();
    // The view is bound with the list taken straight from the intent, which may be null, to
    // preselect the saved tags.
    setupHobbyView(savedHobbies);
  }

  private void initView() {
    AppTitleView titleView = findViewById(R.id.title_view);
    titleView.setTitle(R.string.string_edit_personality_title);
    titleView.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isModified()) {
          showUnsavedDialog();
        } else {
          ActivityUtils.finishActivity(BossHomeEditLableActivity.this);
        }
      }
    });
    titleView.setActionButton(R.string.string_save, saveClickListener);
    findViewById(R.id.btn_save).setOnClickListener(saveClickListener);

    hobbyView = findViewById(R.id.hobby_view);
    characterView = findViewById(R.id.character_view);
    characterView.setVisibility(View.GONE);
  }


  private void setupHobbyView(List<String> hobbyList) {
    hobbyView.bind("添加个性标签", hobbyOptions, hobbyList);
    hobbyView.setOnBossPersonalityCustomListener(new BossPersonalityView.TagCreateListener() {
      @Override
      public void onCreateTagClick() {
        showCustomTagDialog(1);
      }
    });
    // The limit of six picks is applied again on every bind, because adding a custom tag rebinds
    // through this method.
    hobbyView.setMaxSelection(6);
  }

  private void setupCharacterView(List<String> characterList) {
    characterView.bind("三个词形容你的个性", characterOptions, characterList);
    characterView.setOnBossPersonalityCustomListener(new BossPersonalityView.TagCreateListener() {
      @Override
      public void onCreateTagClick() {
        showCustomTagDialog(2);
      }
    });
  }

  private void showCustomTagDialog(int type) {

    new TextInputDialog(this)
            .showMaxLengthHint(8)
            .setCancelText(getString(R.string.string_cancel))
            .setConfirmAction(getString(R.string.string_confirm), new TextInputDialog.InputCallback() {
              @Override
              public void onInput(String text) {
                // The new tag is added to the options and to the current picks only if each lacks
                // it, and rebinding shows it already selected; for example, picks [A] plus "Z"
                // rebind with [A, Z].
                if (type == 1) {
                  if (!hobbyOptions.contains(text)) {
                    hobbyOptions.add(text);
                  }
                  List<String> currentSelectItems = hobbyView.getCurrentSelectItems();
                  if (!currentSelectItems.contains(text)) {
                    currentSelectItems.add(text);
                  }
                  setupHobbyView(currentSelectItems);
                } else if (type == 2) {
                  characterOptions.add(text);
                  List<String> currentSelectItems = characterView.getCurrentSelectItems();
                  currentSelectItems.add(text);
                  setupCharacterView(currentSelectItems);
                }
              }
            })
            .show();
  }
  private View.OnClickListener saveClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      saveSelection();
    }
  };

  private void saveSelection() {
    if (!isModified()) {
      ActivityUtils.finishActivity(this);
    } else {
      Intent resultIntent = new Intent();

      List<String> selectedCharacters = characterView.getCurrentSelectItems();

      List<String> selectedHobbies = hobbyView.getCurrentSelectItems();
      // Walks the options rather than the picks, so the result follows option order; for example,
      // options [A, B, X] with picks [X, A] give [A, X].
      List<String> finalHobbies = new ArrayList<>();
      //处理自定义的标签, 进行排序
      for (String str : hobbyOptions) {
        if (selectedHobbies.contains(str)) {
          finalHobbies.add(str);
        }
      }

      StringUtils2.listToString(selectedCharacters);
      String hobbyString = StringUtils2.listToString(finalHobbies);

      // The cast holds because finalHobbies is created as an ArrayList; only hobbies are put into
      // the result.
      resultIntent.putStringArrayListExtra("hobbyList", (ArrayList<String>)finalHobbies);
      resultIntent.putExtra("hobbyString", hobbyString);
      setResult(RESULT_OK, resultIntent);
      ActivityUtils.finishActivity(this);
    }
  }

  public boolean isModified() {
    boolean isModify = false;
    // Counts a change if the number of picks differs or any current pick was not among the initial
    // tags, so [A, B] to [B, A] is unchanged while [A, B] to [A, C] is changed; characters are
    // checked the same way.
    isModify = LList.getCount(initialHobbies) != LList.getCount(hobbyView.getCurrentSelectItems());
    List<String> currentSelectedHobbies = hobbyView.getCurrentSelectItems();
    for (String str : currentSelectedHobbies) {
      if (!initialHobbies.contains(str)) {
        isModify = true;
        break;
      }
    }

    boolean isCharacterModify = false;
    isCharacterModify = LList.getCount(initialCharacters) != LList.getCount(characterView.getCurrentSelectItems());
    List<String> currentSelectedCharacters = characterView.getCurrentSelectItems();
    for (String str : currentSelectedCharacters) {
      if (!initialCharacters.contains(str)) {
        isCharacterModify = true;
        break;
      }
    }
    return isModify || isCharacterModify;
  }

  public void showUnsavedDialog() {
    DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this);
    builder.setDoubleButton().setTitle(R.string.warm_prompt).setDesc(R.string.string_content_has_not_save).setNegativeAction(R.string.string_cancel).setPositiveAction(R.string.string_give_up, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ActivityUtils.finishActivity(BossHomeEditLableActivity.this);
      }
    }).build().show();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && isModified()) {
      showUnsavedDialog();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected boolean isSwipeBackEnabled() {
    return true;
  }
}

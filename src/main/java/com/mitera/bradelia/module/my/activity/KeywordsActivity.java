/*
 * Shows a grid of selectable keyword tiles, lets the user pick up to eight and add custom ones,
 * then either submits the selection to the server or hands it straight back to the caller.
 * onCreate reads the mode and the initial selection string and builds the title bar. loadKeywords
 * merges the saved keyword list with the current selection, appends a trailing "+" tile and
 * renders the tiles. bindKeywordClicks then attaches listeners by tile position. The click
 * handlers and the custom-add path share allKeywords, selectedKeywords and the modified flag, and
 * a custom add re-runs rendering and binding.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InputDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.KeywordView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.UserUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * On commit, the joined selection goes back under AppConstants.DATA_STRING with RESULT_OK; closing
 * through the discard path sets no result here.
 */
public class KeywordsActivity extends BaseActivity {

    /**
     * True makes the commit icon send the selection to the server; false returns it to the caller
     * without a request.
     */
    private boolean editMode;
    private KeywordView keywordView;
    /**
     * Every tile in display order; after loadKeywords the last entry is the "+" add tile, and
     * custom keywords are inserted just before it.
     */
    private List<String> allKeywords = new ArrayList<>();
    /**
     * Replaced in loadKeywords by the parsed initial selection; the click handlers keep it at no
     * more than 8 entries.
     */
    private List<String> selectedKeywords = new ArrayList<>();
    /**
     * Initial encoded selection; in edit mode it is overwritten by the logged-in user's stored
     * value when that user has bossInfo.
     */
    private String advantageKeywords = "";
    /**
     * Set by any tile tap or custom add and never cleared, so closing after any change asks for
     * confirmation.
     */
    private boolean modified = false;

    /**
     * 编辑模式下提交到服务器，否则直接把选中的标签返回给调用页面
     */
    private void initTitleBar() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("团队亮点");
        // Both branches give the same close behaviour; only the commit action differs, server
        // submit versus local return.
        if (editMode) {
            titleView.setBackButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (modified) {
                        confirmDiscardChanges();
                    } else {
                        ActivityUtils.finishActivity(KeywordsActivity.this, ActivityUtils.ANIM_EXTEND);
                    }
                }
            });
            titleView.setActionIcon(R.mipmap.ic_action_commit_black, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitKeywords();
                }
            });
        } else {
            titleView.setBackButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (modified) {
                        confirmDiscardChanges();
                    } else {
                        ActivityUtils.finishActivity(KeywordsActivity.this, ActivityUtils.ANIM_EXTEND);
                    }
                }
            });
            titleView.setActionIcon(R.mipmap.ic_action_commit_black, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveKeywordsAndFinish();
                }
            });
        }
    }

    @Override
    protected boolean isFeatureEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to false when the caller passes no flag.
        editMode = intent.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
        // May be null if the caller omits it; in edit mode it can be replaced in loadKeywords.
        advantageKeywords = intent.getStringExtra(AppConstants.DATA_STRING);

        setContentView(R.layout.activity_keywords);
        initTitleBar();

        keywordView = (KeywordView) findViewById(R.id.kv_keywords);

        // Rendering must come first because bindKeywordClicks finds the tiles by child index.
        loadKeywords();
        bindKeywordClicks();
    }

    private void loadKeywords() {
        if (editMode) {
            // In edit mode the saved keyword list is used only when a logged-in user with bossInfo
            // exists; otherwise allKeywords starts empty.
            UserBean user = UserManager.getLoginUser();
            if (user != null && user.bossInfo != null) {
                advantageKeywords = user.bossInfo.advantageKeywords;

                List<String> keywordsSaved = BaseDataManager.getInstance().getLurkeyWords();
                if (!LList.isEmpty(keywordsSaved)) {
                    allKeywords.addAll(keywordsSaved);
                }
            }
        } else {
            List<String> keywordsSaved = BaseDataManager.getInstance().getLurkeyWords();
            if (!LList.isEmpty(keywordsSaved)) {
                allKeywords.addAll(keywordsSaved);
            }
        }

        // Selected keywords missing from the saved list are appended so they still show; e.g.
        // saved [A,B] and selection [B,C] give [A,B,C], then "+" makes [A,B,C,+].
        selectedKeywords = StringUtils2.parseSkillList(advantageKeywords);

        for (int i = 0; i < selectedKeywords.size(); i++) {
            String alreadySelectedKeyword = selectedKeywords.get(i);
            if (!allKeywords.contains(alreadySelectedKeyword)) {
                allKeywords.add(alreadySelectedKeyword);
            }
        }

        // 末尾的"+"用于添加自定义标签
        if (allKeywords.isEmpty() || !LText.equal(allKeywords.get(allKeywords.size() - 1), "+")) {
            allKeywords.add("+");
        }

        renderKeywordViews();
    }

    private void renderKeywordViews() {
        // Clears old tiles so a re-render after a custom add does not duplicate them.
        keywordView.removeAllViewsInLayout();

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object with weight 1 and 12dp right and bottom margins is shared by every
        // tile.
        TableRow.LayoutParams trParams = new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        trParams.setMargins(0, 0, Scale.dip2px(this, 12), Scale.dip2px(this, 12));
        LinearLayout ll;
        MTextView tvLabelView;
        int count = allKeywords.size();
        String keywordText;
        for (int i = 0; i < count; i++) {
            keywordText = allKeywords.get(i);
            // Empty entries get no tile.
            if (TextUtils.isEmpty(keywordText)) {
                continue;
            }
            ll = new LinearLayout(this);
            ll.setLayoutParams(llParams);

            tvLabelView = new MTextView(this);
            tvLabelView.setText(keywordText);
            tvLabelView.setGravity(Gravity.CENTER);
            // Only the last index, the "+" tile, gets the add style with larger text and wider
            // padding; it never shows a selected state.
            if (i != count - 1) {
                if (selectedKeywords.contains(keywordText)) {
                    tvLabelView.setBackgroundResource(R.drawable.bg_keyword_selected);
                    tvLabelView.setTextColor(0xFFFFFFFF);
                } else {
                    tvLabelView.setBackgroundResource(R.drawable.bg_keyword_unselect);
                    tvLabelView.setTextColor(getResources().getColor(R.color.text_c2));
                }
                tvLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvLabelView.setPadding(Scale.dip2px(this, 8), Scale.dip2px(this, 5),
                        Scale.dip2px(this, 8), Scale.dip2px(this, 5));
            } else {
                tvLabelView.setBackgroundResource(R.drawable.bg_keyword_customize);
                tvLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tvLabelView.setPadding(Scale.dip2px(this, 20), Scale.dip2px(this, 3),
                        Scale.dip2px(this, 20), Scale.dip2px(this, 3));
                tvLabelView.setTextColor(getResources().getColor(R.color.app_green));
            }
            //设置参数
            tvLabelView.setLayoutParams(trParams);
            ll.addView(tvLabelView);

            keywordView.addView(ll);
        }
    }

    /**
     * 为关键词标签绑定点击事件
     */
    private void bindKeywordClicks() {
        LinearLayout ll;
        int count = allKeywords.size();
        for (int i = 0; i < count; i++) {
            // Child i is taken as the wrapper for allKeywords entry i, relying on
            // renderKeywordViews adding one wrapper per entry in list order with the label as its
            // first child.
            ll = (LinearLayout) keywordView.getChildAt(i);
            final MTextView tvLabelView = (MTextView) ll.getChildAt(0);
            if (i != count - 1) {
                tvLabelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        modified = true;
                        // Uses the tile's own trimmed text as the key, then toggles its membership
                        // and restyles the tile in place without a re-render.
                        String textClicked = tvLabelView.getText().toString().trim();
                        if (selectedKeywords.contains(textClicked)) {
                            selectedKeywords.remove(textClicked);
                            tvLabelView.setBackgroundResource(R.drawable.bg_keyword_unselect);
                            tvLabelView.setTextColor(getResources().getColor(R.color.text_c2));
                        } else {
                            // The limit applies only to adding; deselecting always works. At 8
                            // selected, tapping an unselected tile shows a toast and leaves it
                            // unselected, though modified is already true.
                            if (selectedKeywords.size() >= 8) {
                                T.ss("最多8个标签");
                                return;
                            }
                            selectedKeywords.add(textClicked);
                            tvLabelView.setBackgroundResource(R.drawable.bg_keyword_selected);
                            tvLabelView.setTextColor(0xFFFFFFFF);
                        }
                    }
                });
            } else {
                tvLabelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked before the dialog opens, so a custom add cannot push the
                        // selection past 8.
                        if (selectedKeywords.size() >= 8) {
                            T.ss("最多8个标签");
                            return;
                        }
                        showCustomKeywordDialog();
                    }
                });
            }
        }
    }

    private void showCustomKeywordDialog() {
        // Input is capped at 6 characters; the confirmed text goes to addCustomKeyword.
        new DialogUtils.InputDialogBuilder(this).setTitle("自定义标签").setMaxLength(6)
                .setHint("自定义标签(最多可输入6个字)").setNegativeAction(R.string.string_cancel)
                .setPositiveAction("添加", (InputDialog.InputConfirmListener) textInput -> addCustomKeyword(textInput)).build()
                .show();
    }

    private void addCustomKeyword(String keyword) {
        // Text containing "#&#" is refused with a toast and nothing changes.
        if (keyword.contains("#&#")) {
            T.ss("输入的内容不能包含特殊字符");
            return;
        }
        // Duplicates are checked against both lists, so a custom keyword equal to an existing tile
        // is refused instead of selected.
        if (allKeywords.contains(keyword) || selectedKeywords.contains(keyword)) {
            T.ss("亮点标签不能重复");
            return;
        }
        // A custom keyword is selected as soon as it is added.
        modified = true;
        selectedKeywords.add(keyword);
        // Inserting at size - 1 keeps "+" last; e.g. [A,B,+] plus "C" becomes [A,B,C,+].
        allKeywords.add(allKeywords.size() - 1, keyword);

        // A full rebuild and rebind is needed because the new tile shifts the "+" tile's index.
        renderKeywordViews();
        bindKeywordClicks();
    }

    /**
     * 提交选中的标签，成功后更新本地用户缓存、返回结果并关闭该Activity
     */
    private void submitKeywords() {
        // Joined once and captured by the callbacks, so the request, the cached user and the
        // returned extra all use the same string.
        final String advantageText = StringUtils2.joinSkillList(selectedKeywords);
        UserUpdateBaseInfoRequest request = new UserUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                // The progress dialog stays up until onComplete dismisses it.
                showProgressDialog("信息保存中，请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> responseRequestExtras) {
                // On success the caller receives the same joined string that was sent.
                T.ss("提交成功");
                Intent intent = getIntent();
                intent.putExtra(AppConstants.DATA_STRING, advantageText);
                setResult(RESULT_OK, intent);
                ActivityUtils.finishActivity(KeywordsActivity.this, ActivityUtils.ANIM_EXTEND);
            }

            @Override
            public void handleInChildThread(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                // The cached login user is updated and saved only when the response carries a
                // value and the user has bossInfo.
                if (extras.value != null) {
                    UserBean user = UserManager.getLoginUser();
                    if (user != null && user.bossInfo != null) {
                        user.bossInfo.advantageKeywords = advantageText;
                        UserManager.saveLoginUser(user);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only a toast is shown; the activity stays open with the selection
                // kept.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        // The joined selection is sent under the "lureKeyWords" key of the request's extra map.
        request.extra_map.put("lureKeyWords", advantageText);
        HttpLauncher.execute(request);
    }

    /**
     * 将选中的标签返回给调用页面并关闭该Activity
     */
    private void saveKeywordsAndFinish() {
        // No request is made; the joined selection goes straight back to the caller.
        String advantageText = StringUtils2.joinSkillList(selectedKeywords);

        Intent intent = getIntent();
        intent.putExtra(AppConstants.DATA_STRING, advantageText);
        setResult(RESULT_OK, intent);
        ActivityUtils.finishActivity(this, ActivityUtils.ANIM_EXTEND);
    }

    /**
     * Confirming finishes without setting a result; the negative button only closes the dialog and
     * keeps the edits.
     */
    private void confirmDiscardChanges() {
        new DialogUtils.DialogBuilder(this).setDoubleButton()
                .setTitle(R.string.warm_prompt).setDesc(R.string.string_content_has_not_save)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtils.finishActivity(KeywordsActivity.this, ActivityUtils.ANIM_EXTEND);
                    }
                }).setNegativeAction(R.string.string_cancel).build().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With unsaved changes, back opens the confirmation and the event is not passed on, so the
        // activity stays open; otherwise default handling applies.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (modified) {
                confirmDiscardChanges();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and calls onDestroy on the shared BaseDataManager instance
        // that supplied the saved keywords.
        BaseDataManager.getInstance().onDestroy();
    }
}

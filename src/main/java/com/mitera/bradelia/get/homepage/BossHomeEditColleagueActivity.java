/*
 * Screen for adding a colleague entry on a boss's home page, or for editing, deleting or restoring
 * one. The caller passes a brand id and an optional ColleagueBean through start. onCreate reads
 * them, initViews binds the views, and setupPage picks a mode from the bean and fills the form.
 * Presenter work reports back through the ColleagueView callbacks, which either finish the screen
 * with RESULT_OK or re-enable the buttons. The mode and colleague fields are shared state that
 * change when a recommended or picked colleague is chosen, and the original* fields hold the
 * baseline that back navigation compares against to detect unsaved edits.
 */
package com.mitera.bradelia.get.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.dialog.AvatarPickDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.module.boss.presenter.ColleaguePresenter;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.views.ColleagueSelectDialog;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.utils.AvatarIcons;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import net.bradelia.api.GetRecommendColleaguesResponse;
import net.bradelia.api.bean.ColleagueBean;

/**
 * Acts as its own click handler, presenter view and recommendation-dialog listener, so every
 * asynchronous result lands back in this activity.
 */
public class BossHomeEditColleagueActivity extends BaseActivity implements View.OnClickListener, ColleaguePresenter.ColleagueView, ColleagueSelectDialog.OnItemClickListener {
    private AppTitleView titleView;

    private MTextView pageTitle;

    private FrameLayout addPicLayout;
    private MTextView addPicText;
    private SimpleDraweeView avatar;

    private MEditText nameEdit;
    private MEditText positionEdit;
    private MEditText introduceEdit;
    private MTextView countText;

    private MButton deleteButton;
    private MButton commitButton;

    private InputLimiter nameLimit;
    private InputLimiter introLimit;

    /**
     * Modes decide which boss id and source the commit sends: COMPANY when no bean was passed,
     * BOSS when the bean has colType 1, BOSS_EDIT for any other bean, and REC after a recommended
     * or picked colleague replaces the bean.
     */
    private final static int MODE_COMPANY = 0;
    private final static int MODE_BOSS = 1;
    private final static int MODE_REC = 2;
    private final static int MODE_BOSS_EDIT = 3;
    private int mode = MODE_COMPANY;

    private ColleaguePresenter presenter;

    private long brandId;
    private ColleagueBean colleague;
    /**
     * Baseline values refreshed by fillColleagueInfo; they start empty so a new blank form counts
     * as unchanged on back.
     */
    private String originalHead = "";
    private String originalName = "";
    private String originalJob = "";
    private String originalDesc = "";

    /**
     * The extra keys must match the ones onCreate reads, and requestCode is both stored as an
     * extra and used as the result request code.
     */
    public static void start(Context context, long brandId, ColleagueBean colleague, int requestCode) {
        Intent intent = new Intent(context, BossHomeEditColleagueActivity.class);
        intent.putExtra("key_request_code", requestCode);
        intent.putExtra("brandId", brandId);
        intent.putExtra("colleagueBean", colleague);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing brandId becomes 0; a missing bean leaves colleague null, which setupPage
        // treats as MODE_COMPANY.
        brandId = getIntent().getLongExtra("brandId", 0);
        colleague = (ColleagueBean) getIntent().getSerializableExtra("colleagueBean");
        // The layout must be set before initViews, whose findViewById calls would otherwise find
        // nothing.
        setContentView(GetResources.LayoutRes.get_boss_home_page_edit_colleague);
        initViews();
        setupPage();
    }

    private void initViews() {
        titleView = (AppTitleView) findViewById(GetResources.IdRes.title_view);
        pageTitle = (MTextView) findViewById(GetResources.IdRes.tv_page_title);
        addPicLayout = (FrameLayout) findViewById(GetResources.IdRes.fl_add_pic);
        addPicText = (MTextView) findViewById(GetResources.IdRes.tv_add_pic);
        avatar = (SimpleDraweeView) findViewById(GetResources.IdRes.sdv_avatar);
        nameEdit = (MEditText) findViewById(GetResources.IdRes.et_name);
        positionEdit = (MEditText) findViewById(GetResources.IdRes.et_position);
        introduceEdit = (MEditText) findViewById(GetResources.IdRes.et_introduce);
        countText = (MTextView) findViewById(GetResources.IdRes.tv_count);
        deleteButton = (MButton) findViewById(GetResources.IdRes.bt_delete);
        commitButton = (MButton) findViewById(GetResources.IdRes.bt_commit);
    }

    private void setupPage() {
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // introLimit drives both the live character counter and the over-limit check in
        // submitColleague, whose toast states a 50-character cap.
        nameLimit = new InputLimiter(this, 1, 50);
        introLimit = new InputLimiter(this, 1, 50);

        presenter = new ColleaguePresenter(this, this);

        setDeleteVisible(false);
        // Example: a null bean gets a blank ColleagueBean and triggers a recommendation load; a
        // bean with colType 1 is shown for introduction; any other bean opens for editing with the
        // delete button visible.
        if (colleague == null) {
            mode = MODE_COMPANY;
            pageTitle.setText("介绍工作伙伴");
            colleague = new ColleagueBean();
            presenter.loadRecommendColleagues(brandId);
        } else if (colleague.colType == 1) {
            mode = MODE_BOSS;
            pageTitle.setText("介绍工作伙伴");
            fillColleagueInfo();
        } else {
            mode = MODE_BOSS_EDIT;
            pageTitle.setText("编辑同事资料");
            fillColleagueInfo();
            setDeleteVisible(true);
        }

        // Only an existing entry whose source is 1 keeps the name editable; onClick applies the
        // same source rule to block avatar changes.
        if (mode != MODE_COMPANY) {
            if (colleague.source != 1) {
                lockNameInput();
            }
        }
        // The counter is refreshed once here because fillColleagueInfo set the intro text before
        // the watcher was attached.
        introLimit.updateCount(countText, introduceEdit.getText().toString().trim());
        introduceEdit.addTextChangedListener(introWatcher);

        addPicLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GetResources.IdRes.bt_delete) {
            showDeleteDialog();
        } else if (id == GetResources.IdRes.bt_commit) {
            // Commit mapping: COMPANY sends the current uid with source 1; BOSS sends
            // colleague.bossId with source 0; REC sends the current uid with source 0; BOSS_EDIT
            // sends the current uid with the bean's own source.
            switch (mode) {
                case MODE_COMPANY:
                    submitColleague(UserManager.getUid(), 1);
                    break;
                case MODE_BOSS:
                    submitColleague(colleague.bossId, 0);
                    break;
                case MODE_REC:
                    submitColleague(UserManager.getUid(), 0);
                    break;
                case MODE_BOSS_EDIT:
                    submitColleague(UserManager.getUid(), colleague.source);
                    break;
                default:
                    break;
            }
        } else if (id == GetResources.IdRes.fl_add_pic) {
            // Same condition as the name lock in setupPage. In company mode the avatar can always
            // be changed.
            if (mode != MODE_COMPANY && colleague.source != 1) {
                ToastUtils.showText(this, "已认证用户不可更改头像");
                return;
            }
            AvatarPickDialog selectDialog = new AvatarPickDialog(this);
            selectDialog.setDefaultAvatarEnabled(true);
            selectDialog.show(new AvatarPickDialog.AvatarPickListener() {
                @Override
                public void onCameraClickListener() {
                    PhotoPicker.takePhoto(BossHomeEditColleagueActivity.this, new PhotoPicker.CameraCallback() {
                        @Override
                        public void onCameraCallback(File photoFile) {
                            uploadAvatar(photoFile);
                        }
                    });
                }

                @Override
                public void onGalleryClickListener() {
                    PhotoPicker.pickSinglePhoto(BossHomeEditColleagueActivity.this, new PhotoPicker.GallerySingleListener() {
                        @Override
                        public void onGalleryListener(File photoFile) {
                            uploadAvatar(photoFile);
                        }
                    });
                }

                @Override
                public void onDefaultAvatarClickListener(int index, int avatarIndex) {
                    // A default avatar is stored as its index in string form, for example "3".
                    // fillColleagueInfo recognises all-digit heads and maps them back into
                    // AvatarIcons.AVATARS.
                    colleague.colleaguesHead = "" + index;
                    avatar.setImageURI(StringUtils2.getResourceUri(AvatarIcons.AVATARS[index]));
                    avatar.setVisibility(View.VISIBLE);
                    addPicText.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showDeleteDialog() {

        String message = "";
        if (colleague.deleted == 1) {
            message = "确定要恢复吗？";
        } else {
            message = "确定要删除吗？";
        }

        // deleted 0 maps to action 2 (delete) and any other value maps to 0 (restore), which
        // matches the message chosen above. Example: deleted 1 gives 0.
        final int finalAction = colleague.deleted == 0 ? 2 : 0;

        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this);
        builder.setDoubleButton().setTitle(GetResources.StringRes.warm_prompt).setDesc(message).
                setNegativeAction(GetResources.StringRes.string_cancel).
                setPositiveAction(GetResources.StringRes.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons stay disabled until the presenter answers; onRequestFailed
                        // re-enables them and the success callbacks finish the screen.
                        deleteButton.setEnabled(false);
                        commitButton.setEnabled(false);
                        presenter.updateColleagueStatus(colleague.colleaguesId, finalAction);
                    }
                }).build().show();
    }

    @Override
    public void onColleagueUpdated() {
        // On success the caller gets RESULT_OK and a refresh broadcast is sent before the screen
        // closes; onStatusUpdated does the same after a delete or restore.
        T.ss("操作成功");
        setResult(Activity.RESULT_OK);
        BossHomeManager.sendRefreshBaseInfoBroadcast();
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onRequestFailed() {
        deleteButton.setEnabled(true);
        commitButton.setEnabled(true);
    }

    @Override
    public void onStatusUpdated() {
        T.ss("操作成功");
        setResult(Activity.RESULT_OK);
        BossHomeManager.sendRefreshBaseInfoBroadcast();
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onColleaguesLoaded(GetRecommendColleaguesResponse response) {
        // The picker appears only for a non-empty list; otherwise the user fills the blank form by
        // hand.
        List<ColleagueBean> list = response.recommendColleaguesVos;
        if (list != null && list.size() > 0) {
            ColleagueSelectDialog selectDialog = new ColleagueSelectDialog(this, list);
            selectDialog.setOnItemClickListener(this);
            selectDialog.show();
        }
    }

    @Override
    public void onItemClick(ColleagueBean bean) {
        // Replacing the bean also resets the back-navigation baseline through fillColleagueInfo.
        // The mode switches to REC so the commit sends the current uid with source 0, and the name
        // becomes read-only.
        colleague = bean;
        fillColleagueInfo();
        mode = MODE_REC;
        lockNameInput();
    }

    @Override
    public void onHeadUploaded(String url) {
        // Uploaded heads are stored as the returned URL, so fillColleagueInfo treats them as URIs
        // rather than avatar indexes.
        colleague.colleaguesHead = url;
        avatar.setImageURI(StringUtils2.toUri(url));
        avatar.setVisibility(View.VISIBLE);
        addPicText.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100 that carries a CompanyMateBean replaces the
        // working bean. The new bean copies user id, head, name and position, and it is then
        // handled like a recommended pick.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            CompanyMateBean buddyEntity = data.getParcelableExtra(AppConstants.DATA_ENTITY);
            if (buddyEntity != null) {
                colleague = new ColleagueBean();
                colleague.colleaguesUserId = buddyEntity.userId;
                colleague.colleaguesHead = buddyEntity.tiny;
                colleague.colleaguesName = buddyEntity.name;
                colleague.colleaguesJob = buddyEntity.position;
                fillColleagueInfo();
                mode = MODE_REC;
                lockNameInput();
            }
        }
    }

    private TextWatcher introWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Guard before reading the text so the counter is only updated from real content.
            if (s == null) {
                return;
            }
            String content = s.toString();
            introLimit.updateCount(countText, content);
        }
    };

    /**
     * Making the field non-focusable stops editing, and taps show a toast instead. Nothing in this
     * class unlocks it again.
     */
    private void lockNameInput() {
        nameEdit.setFocusable(false);
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showText(BossHomeEditColleagueActivity.this, "已认证用户不可更改姓名");
            }
        });
    }

    /**
     * Validation runs in order (head, name, job, description, length). The first failure shows a
     * message and returns without any request, so the buttons stay enabled.
     */
    private void submitColleague(long bossId, int source) {
        long colleaguesId = 0;
        long colleaguesUserId = 0;
        String colleaguesHead = "";
        int deleted = 0;
        long brandId = this.brandId;

        // With no bean, ids stay 0, the head stays empty and deleted stays 0, so the head check
        // below stops the commit.
        if (colleague != null) {
            colleaguesId = colleague.colleaguesId;
            colleaguesUserId = colleague.colleaguesUserId;
            colleaguesHead = colleague.colleaguesHead;
            deleted = colleague.deleted;
        }

        // In company mode a new bean has no head until the user picks a default avatar or finishes
        // an upload.
        if (TextUtils.isEmpty(colleaguesHead)) {
            T.ss("未添加伙伴照片");
            return;
        }

        String colleaguesName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(colleaguesName)) {
            ErrorTipUtils.showError(nameEdit);
            T.ss("姓名不能为空");
            return;
        }

        String colleaguesJob = positionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(colleaguesJob)) {
            ErrorTipUtils.showError(positionEdit);
            T.ss("职位不能为空");
            return;
        }

        String colleaguesDesc = introduceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(colleaguesDesc)) {
            T.ss("介绍不能为空");
            ErrorTipUtils.showError(introduceEdit);
            return;
        }

        // The length check runs after the emptiness check, on the same trimmed text.
        String content = introduceEdit.getText().toString().trim();
        if (introLimit.isOverLimit(content)) {
            T.ss("介绍最多50个字");
            ErrorTipUtils.showError(introduceEdit);
            return;
        }

        // Disabling both buttons prevents a second request while this one is in flight.
        deleteButton.setEnabled(false);
        commitButton.setEnabled(false);

        presenter.updateColleague(colleaguesId, bossId, colleaguesUserId, brandId, colleaguesHead, colleaguesName, colleaguesJob, colleaguesDesc, deleted, source);
    }

    /**
     * Upload starts only for an existing file; the resulting URL arrives through onHeadUploaded.
     */
    private void uploadAvatar(File file) {
        if (file == null || !file.exists()) {
            T.ss("文件不存在");
        } else {
            presenter.uploadHeadImage(file);
        }
    }

    private void fillColleagueInfo() {
        if (!TextUtils.isEmpty(colleague.colleaguesHead)) {
            // "[0-9]*" matches all-digit heads, and the emptiness check above excludes the empty
            // case. Example: "3" loads AVATARS[3] when the array is long enough; otherwise no
            // image is set but the avatar view is still shown.
            Pattern pattern = Pattern.compile("[0-9]*");
            // 校验是否是数字
            if (pattern.matcher(colleague.colleaguesHead).matches()) {
                int headIdx = Integer.parseInt(colleague.colleaguesHead);
                if (headIdx < AvatarIcons.AVATARS.length) {
                    avatar.setImageURI(StringUtils2.getResourceUri(AvatarIcons.AVATARS[headIdx]));
                }
            } else {
                avatar.setImageURI(StringUtils2.toUri(colleague.colleaguesHead));
            }
            avatar.setVisibility(View.VISIBLE);
            addPicText.setVisibility(View.GONE);
        }
        nameEdit.setText(colleague.colleaguesName);
        positionEdit.setText(colleague.colleaguesJob);
        introduceEdit.setText(colleague.colleaguesDesc);
        // Nulls become "" so the equals comparisons in onBackPressed can run against the trimmed
        // field text.
        originalHead = colleague.colleaguesHead == null ? "" : colleague.colleaguesHead;
        originalName = colleague.colleaguesName == null ? "" : colleague.colleaguesName;
        originalJob = colleague.colleaguesJob == null ? "" : colleague.colleaguesJob;
        originalDesc = colleague.colleaguesDesc == null ? "" : colleague.colleaguesDesc;
    }

    protected void setDeleteVisible(boolean visible) {
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the back key through onBackPressed makes it go through the unsaved-changes
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        String colleaguesName = nameEdit.getText().toString().trim();
        String colleaguesJob = positionEdit.getText().toString().trim();
        String colleaguesDesc = introduceEdit.getText().toString().trim();
        // && binds tighter than ||, so a head difference counts only when the head is non-null.
        // Example: changing the name from "A" to "B" opens the confirmation dialog.
        if (colleague.colleaguesHead != null && !originalHead.equals(colleague.colleaguesHead)
                || !colleaguesName.equals(originalName)
                || !colleaguesJob.equals(originalJob)
                || !colleaguesDesc.equals(originalDesc)) {
            DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this);
            builder.setDoubleButton().setTitle("温馨提示").setDesc("内容尚未保存，是否离开").setPositiveAction(getString(GetResources.StringRes.string_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming calls finish directly, leaving without RESULT_OK.
                    BossHomeEditColleagueActivity.this.finish();
                }
            }).setNegativeAction(getString(GetResources.StringRes.string_cancel)).build().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isFeatureEnabled() {
        return true;
    }
}

/*
 * Screen for adding a colleague profile under a brand, or for editing, deleting or restoring one.
 * initUI picks a mode from the colleague passed in the intent, and the confirm button acts on that
 * mode. ColleaguePresenter does the uploads and requests and answers through the ColleagueView
 * callbacks, which either close the page with RESULT_OK or re-enable the button. Picking a
 * recommended colleague or a returned company mate refills the form, switches to recommend mode
 * and locks the name. fillForm snapshots the shown values into the *_bak fields, and onBackPressed
 * compares against them to warn about unsaved edits.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.AvatarPickDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.presenter.ColleaguePresenter;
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

public class BossEditColleagueActivity extends BaseActivity implements View.OnClickListener, ColleaguePresenter.ColleagueView, ColleagueSelectDialog.OnItemClickListener {
    private AppTitleView mTitleView;
    private MTextView mPageTitle;
    private ColleaguePresenter mPresenter;
    private long mBrandId;
    /**
     * The colleague being built or edited. initUI creates an empty one when none is passed, so
     * later code reads it without a null check, except submitColleague.
     */
    private ColleagueBean mColleague;
    /**
     * Set in initUI and changed to PAGE_MODE_RECOMMEND after a pick. onClick reads it to choose
     * which submission the confirm button makes.
     */
    private int mMode = PAGE_MODE_ADD;
    private InputLimiter mNameLimiter;
    private InputLimiter mIntroduceLimiter;
    private FrameLayout mAddPicLayout;
    private MTextView mAddPicText;
    private SimpleDraweeView mAvatarImg;
    private MEditText mNameEdit;
    private MEditText mPositionEdit;
    private MEditText mIntroduceEdit;
    private MButton mBtnConfirm;

    private final static int PAGE_MODE_ADD = 0;
    private final static int PAGE_MODE_SET = 1;
    private final static int PAGE_MODE_RECOMMEND = 2;
    private final static int PAGE_MODE_EDIT = 3;
    /**
     * Values last loaded by fillForm, with null turned into "". They stay "" in add mode until a
     * colleague is picked, so any typed text counts as a change on back.
     */
    private String mhead_bak = "";
    private String mname_bak = "";
    private String mjob_bak = "";
    private String mdesc_bak = "";

    /**
     * The extra keys must match the ones onCreate reads. The result comes back to the caller under
     * requestCode.
     */
    public static void launch(Context context, long brandId, ColleagueBean colleagueBean, int requestCode) {
        Intent intent = new Intent(context, BossEditColleagueActivity.class);
        intent.putExtra("key_request_code", requestCode);
        intent.putExtra("brandId", brandId);
        intent.putExtra("colleagueBean", colleagueBean);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing brand id becomes 0 and is passed as is to the recommend request and to
        // submissions.
        mBrandId = intent.getLongExtra("brandId", 0);
        mColleague = (ColleagueBean) intent.getSerializableExtra("colleagueBean");
        setContentView(R.layout.activity_boss_edit_colleague);

        findViews();
        initUI();
    }

    private void findViews() {
        mTitleView = (AppTitleView) findViewById(R.id.title_view);
        mPageTitle = (MTextView) findViewById(R.id.tv_page_title);
        mAddPicLayout = (FrameLayout) findViewById(R.id.fl_add_pic);
        mAddPicText = (MTextView) findViewById(R.id.tv_add_pic);
        mAvatarImg = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
        mNameEdit = (MEditText) findViewById(R.id.et_name);
        mPositionEdit = (MEditText) findViewById(R.id.et_position);
        mIntroduceEdit = (MEditText) findViewById(R.id.et_introduce);
        mBtnConfirm = (MButton) findViewById(R.id.btn_confirm);

    }

    private void initUI() {
        mTitleView.showBackButton();
        mTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The bounds 1/50 and 15/1500 line up with the "at least 1" and "at least 15" messages in
        // submitColleague. The name limiter also checks the position field.
        mNameLimiter = new InputLimiter(this, 1, 50);
        mIntroduceLimiter = new InputLimiter(this, 15, 1500);

        mPresenter = new ColleaguePresenter(this, this);

        // No colleague means add mode and a recommend request. colType 1 means set mode. Any other
        // colType means edit mode, which turns the confirm button into delete or restore and puts
        // the save action in the title bar.
        if (mColleague == null) {
            mMode = PAGE_MODE_ADD;
            mPageTitle.setText("介绍工作伙伴");
            mColleague = new ColleagueBean();
            mPresenter.loadRecommendColleagues(mBrandId);
        } else if (mColleague.colType == 1) {
            mMode = PAGE_MODE_SET;
            mPageTitle.setText("介绍工作伙伴");
            fillForm();
        } else {
            mMode = PAGE_MODE_EDIT;
            mPageTitle.setText("编辑同事资料");
            fillForm();
            setupDeleteButton();
            mTitleView.setActionButton("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save keeps the colleague's own source, unlike the confirm paths, which pass
                    // a fixed 1 or 0.
                    submitColleague(UserManager.getUid(), mColleague.source);
                }
            });
        }

        // For any passed colleague whose source is not 1, the name cannot be edited. onClick
        // blocks avatar changes under the same condition.
        if(mMode!=PAGE_MODE_ADD&&mColleague.source!= 1){
            lockNameField();
        }

        mAddPicLayout.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Submissions differ only in the boss id and source sent. Add sends the current uid
            // with source 1, set sends the colleague's bossId with 0, and recommend sends the uid
            // with 0.
            switch (mMode) {
                case PAGE_MODE_ADD:
                    submitColleague(UserManager.getUid(), 1);
                    break;
                case PAGE_MODE_SET:
                    submitColleague(mColleague.bossId, 0);
                    break;
                case PAGE_MODE_RECOMMEND:
                    submitColleague(UserManager.getUid(), 0);
                    break;
                case PAGE_MODE_EDIT:
                    // deleted 1 asks to restore and any other value asks to delete. The status
                    // sent is 2 only when deleted is 0 and 0 otherwise, so a record marked 1 goes
                    // back to 0.
                    String deleteConfirmMsg = mColleague.deleted == 1 ? "确定要恢复吗？" : "确定要删除吗？";
                    final int doWhat = mColleague.deleted == 0 ? 2 : 0;
                    new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt).setDesc(deleteConfirmMsg).setNegativeAction(R.string.string_cancel).setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabled until the presenter answers. onStatusUpdated closes the
                            // page, and onRequestFailed re-enables the button.
                            mBtnConfirm.setEnabled(false);
                            mPresenter.updateColleagueStatus(mColleague.colleaguesId, doWhat);
                        }
                    }).build().show();
                    break;
            }
        } else if (id == R.id.fl_add_pic) {
            // Uses the current mColleague, so after a recommended pick its source decides whether
            // the avatar stays locked.
            if (mMode != PAGE_MODE_ADD && mColleague.source != 1) {
                ToastUtils.showText(this, "已认证用户不可更改头像");
                return;
            }
            final AvatarPickDialog pickDialog = new AvatarPickDialog(this);
            pickDialog.setDefaultAvatarEnabled(true);
            pickDialog.show(new AvatarPickDialog.AvatarPickListener() {
                @Override
                public void onCameraClickListener() {
                    PhotoPicker.takePhoto(BossEditColleagueActivity.this, new PhotoPicker.CameraCallback() {
                        @Override
                        public void onCameraCallback(File file) {
                            uploadAvatar(file);
                        }
                    });
                }

                @Override
                public void onGalleryClickListener() {
                    PhotoPicker.pickSinglePhoto(BossEditColleagueActivity.this, new PhotoPicker.GallerySingleListener() {
                        @Override
                        public void onGalleryListener(File file) {
                            uploadAvatar(file);
                        }
                    });
                }

                @Override
                public void onDefaultAvatarClickListener(int avatarIndex, int sex) {
                    // The index is stored as a numeric string. fillForm later treats an all-digit
                    // head as an index into AvatarIcons.AVATARS, so this choice survives a reload.
                    mColleague.colleaguesHead = avatarIndex + "";
                    mAvatarImg.setImageURI(StringUtils2.getResourceUri(AvatarIcons.AVATARS[avatarIndex]));
                    mAvatarImg.setVisibility(View.VISIBLE);
                    mAddPicText.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override
    public void onColleagueUpdated() {
        // Shared by updateColleague and the other presenter calls. The caller gets RESULT_OK and
        // can refresh its list.
        T.ss("操作成功");
        setResult(Activity.RESULT_OK);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onRequestFailed() {
        mBtnConfirm.setEnabled(true);
    }

    @Override
    public void onStatusUpdated() {
        T.ss("操作成功");
        setResult(Activity.RESULT_OK);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onColleaguesLoaded(GetRecommendColleaguesResponse response) {
        // With a null or empty list, no dialog is shown and the form stays blank in add mode.
        List<ColleagueBean> colleagues = response.recommendColleaguesVos;
        if (colleagues != null && colleagues.size() > 0) {
            ColleagueSelectDialog dialog = new ColleagueSelectDialog(this, colleagues);
            dialog.setOnItemClickListener(this);
            dialog.show();
        }
    }

    @Override
    public void onItemClick(ColleagueBean colleague) {
        // The picked bean replaces the empty one from initUI. fillForm runs before the mode change
        // so that the snapshots match the prefilled values and back does not warn about them.
        mColleague = colleague;
        fillForm();
        mMode = PAGE_MODE_RECOMMEND;
        lockNameField();
    }

    @Override
    public void onHeadUploaded(String path) {
        // The path returned by the upload becomes the head value sent by submitColleague.
        mColleague.colleaguesHead = path;
        mAvatarImg.setImageURI(StringUtils2.toUri(path));
        mAvatarImg.setVisibility(View.VISIBLE);
        mAddPicText.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results do nothing. Only request code 100 is handled, and it needs a
        // CompanyMateBean under AppConstants.DATA_ENTITY.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            CompanyMateBean matebean = data.getParcelableExtra(AppConstants.DATA_ENTITY);
            if(matebean!=null){
                // A fresh bean takes only the mate's user id, avatar, name and position. Id,
                // description and deleted keep their defaults, so the submission is sent as new
                // with an empty introduction.
                mColleague = new ColleagueBean();
                mColleague.colleaguesUserId = matebean.userId;
                mColleague.colleaguesHead = matebean.tiny;
                mColleague.colleaguesName = matebean.name;
                mColleague.colleaguesJob = matebean.position;
                fillForm();
                mMode = PAGE_MODE_RECOMMEND;
                lockNameField();
            }
        }
    }

    /**
     * Tapping the locked field shows a toast instead of opening the keyboard. Nothing here undoes
     * the lock, so it lasts for the rest of the page.
     */
    private void lockNameField(){
        mNameEdit.setFocusable(false);
        mNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showText(BossEditColleagueActivity.this, "已认证用户不可更改姓名");
            }
        });
    }

    /**
     * Checks run in order (head, name, position, introduction), and the first failure shows a
     * message and stops. A null mColleague leaves an empty head, so submission stops at the first
     * check.
     */
    private void submitColleague(long bossId, int source) {
        long brandId = mBrandId;
        long id = 0;
        long userId = 0;
        String head = "";
        int deleted = 0;
        if (mColleague != null) {
            id = mColleague.colleaguesId;
            userId = mColleague.colleaguesUserId;
            head = mColleague.colleaguesHead;
            deleted = mColleague.deleted;
        }
        // Both null and "" count as no photo, whether the head came from an upload, a default
        // avatar or fillForm.
        if (TextUtils.isEmpty(head)) {
            T.ss("未添加伙伴照片");
            return;
        }
        // Text is trimmed before checks and submission, so whitespace alone fails the empty check.
        String name = mNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name) || mNameLimiter.isOutOfRange(name)) {
            ErrorTipUtils.showError(mNameEdit);
            T.ss("姓名最少1个字");
            return;
        }
        String position = mPositionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(position) || mNameLimiter.isOutOfRange(position)) {
            ErrorTipUtils.showError(mPositionEdit);
            T.ss("职位最少1个字");
            return;
        }
        String introduce = mIntroduceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(introduce) || mIntroduceLimiter.isOutOfRange(introduce)) {
            T.ss("介绍最少15个字");
            ErrorTipUtils.showError(mIntroduceEdit);
            return;
        }
        // onRequestFailed re-enables the button. onColleagueUpdated closes the page instead.
        mBtnConfirm.setEnabled(false);
        mPresenter.updateColleague(id, bossId, userId, brandId, head, name, position, introduce, deleted, source);
    }

    private void uploadAvatar(File file) {
        // Covers a picker that returns nothing or a file that has since gone away. Nothing is
        // uploaded in either case.
        if (file == null || !file.exists()) {
            T.ss("文件不存在");
            return;
        }
        mPresenter.uploadHeadImage(file);
    }

    private void fillForm() {
        // An empty or null head leaves the placeholder text shown. The regex can then only match a
        // non-empty digit string, such as "3", which loads AVATARS[3].
        if (!TextUtils.isEmpty(mColleague.colleaguesHead)) {
            // a purely numeric head value is an index into the built-in avatars
            if(Pattern.compile("[0-9]*").matcher(mColleague.colleaguesHead).matches()){
                int index = Integer.parseInt(mColleague.colleaguesHead);
                // An index past the end of the array sets no image, but the view is still shown
                // and the placeholder is hidden below.
                if(index<AvatarIcons.AVATARS.length){
                    mAvatarImg.setImageURI(StringUtils2.getResourceUri(AvatarIcons.AVATARS[index]));
                }
            }else {
                mAvatarImg.setImageURI(StringUtils2.toUri(mColleague.colleaguesHead));
            }
            mAvatarImg.setVisibility(View.VISIBLE);
            mAddPicText.setVisibility(View.GONE);
        }
        mNameEdit.setText(mColleague.colleaguesName);
        mPositionEdit.setText(mColleague.colleaguesJob);
        mIntroduceEdit.setText(mColleague.colleaguesDesc);
        // Nulls become "" so that onBackPressed can compare with equals against the trimmed field
        // text.
        mhead_bak = mColleague.colleaguesHead == null ? "" : mColleague.colleaguesHead;
        mname_bak = mColleague.colleaguesName == null ? "" : mColleague.colleaguesName;
        mjob_bak = mColleague.colleaguesJob == null ? "" : mColleague.colleaguesJob;
        mdesc_bak = mColleague.colleaguesDesc == null ? "" : mColleague.colleaguesDesc;
    }

    protected void setupDeleteButton() {
        // Used only in edit mode. The confirm button then stands for delete or restore, and
        // onClick's PAGE_MODE_EDIT branch does the work.
        mBtnConfirm.setText(getResources().getString(R.string.delete_mate));
        mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
        mBtnConfirm.setBackgroundResource(R.drawable.bg_selector_red_button);
        mBtnConfirm.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through the unsaved-changes check and consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        String name_now = mNameEdit.getText().toString().trim();
        String job_now = mPositionEdit.getText().toString().trim();
        String desc_now = mIntroduceEdit.getText().toString().trim();
        // Because && binds tighter than ||, a head change counts only when the head is non-null
        // and differs from its snapshot. Any change to the trimmed name, job or description also
        // triggers the prompt.
        if (mColleague.colleaguesHead != null && !mhead_bak.equals(mColleague.colleaguesHead)
                || !name_now.equals(mname_bak)
                || !job_now.equals(mjob_bak)
                || !desc_now.equals(mdesc_bak)) {
            DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(this).setDoubleButton();
            dialogBuilder.setTitle("温馨提示").setDesc("内容尚未保存，是否离开").setPositiveAction(getString(R.string.string_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Leaving calls finish() directly, so the warning does not show again
                            // and no result is set.
                            finish();
                        }
                    })
                    .setNegativeAction(getString(R.string.string_cancel)).build().show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-back is turned on for this screen.
        return true;
    }
}

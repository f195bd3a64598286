/*
 * Hosts a single compose screen that publishes one of three post kinds, chosen by the
 * "key_post_entry" extra: 1 for a knowledge post, 2 for a question and 3 for an answer. onCreate
 * binds the views and shared listeners first. initMode then picks the matching PostModeContract
 * from modeMap, lets it restyle the screen in onEnter, and starts loading the anonymous identity
 * shown in the avatar slot. The publish button calls mode.submit. PostMode.submit uploads any
 * chosen images, then hands the upload result to the mode's publishWithPics, which builds a
 * request body and sends it with a PostResponseCallback that runs the mode's onPublished and
 * closes the screen. The intent extras act as shared configuration, and "key_topic_id" is also
 * rewritten at run time. realFlag and anonymityModel carry the chosen identity into every publish.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.common.ActivityResultHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.are.AREditText;
import com.mitera.bradelia.get.are.styles.toolbar.AREToolbar;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.AnswerQuestionBody;
import com.mitera.bradelia.get.helper.ImageUploadTask;
import com.mitera.bradelia.get.helper.PostContentBody;
import com.mitera.bradelia.get.helper.PostRequestHelper;
import com.mitera.bradelia.get.net.request.GetExpectInfoRequest;
import com.mitera.bradelia.get.net.request.GetExpectInfoResponse;
import com.mitera.bradelia.get.net.request.GetPostResponse;
import com.mitera.bradelia.get.net.request.GetPublishInfoRequest;
import com.mitera.bradelia.get.net.request.GetPublishInfoResponse;
import com.mitera.bradelia.get.net.request.GetPublishInfoWithoutTopicRequest;
import com.mitera.bradelia.get.net.request.GetPublishInfoWithoutTopicResponse;
import com.mitera.bradelia.get.net.request.GetQuestionInfoRequest;
import com.mitera.bradelia.get.net.request.GetQuestionInfoResponse;
import com.mitera.bradelia.get.net.request.GetTopicApplyRequest;
import com.mitera.bradelia.get.text.StatusBarUtils;
import com.mitera.bradelia.get.widget.PostQuestionHelperView;
import com.mitera.bradelia.get.widget.PostQuestionOptionView;
import com.mitera.bradelia.get.widget.PostTopicSuggestDialog;
import com.mitera.bradelia.module.boss.activity.SnsUploadBrowseActivity;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.callback.ValueConsumer;
import com.mitera.bradelia.utils.callback.ValueSupplier;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.ImageChooserView2;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.RealNameDialog;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.GetMineHomeRequest;
import net.bradelia.api.GetMineHomeResponse;
import net.bradelia.api.bean.user.GetRealNameAnonymityModel;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Implements OnClickListener only for richEditButton, which is the one view registered with this;
 * every other view gets its own anonymous listener.
 */
public class GetPostActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Maps the post entry value to its mode strategy; entry values with no entry here, including
     * the default 0, make initMode finish the activity.
     */
    private final SparseArray<PostModeContract> modeMap = new SparseArray<>();
    /**
     * Holds "1" or "0" and is sent as isReal in every publish body; it is written only by
     * loadAnonymousInfo and by the identity popup's selection, so it stays null until one of them
     * succeeds.
     */
    private String realFlag;
    /**
     * The identity currently shown in avatarView; the popup replaces the whole object on
     * selection, and showRichEditPopup passes it back in so the popup opens on the current choice.
     */
    private GetRealNameAnonymityModel anonymityModel = new GetRealNameAnonymityModel();
    /**
     * Created on the first avatar tap and then reused; onPause closes it.
     */
    private RealNameDialog richEditPopup;
    private AppTitleView titleView;
    private MEditText titleEditor;
    private AREditText contentEditor;
    private TextView questionIconText;
    private MTextView tipsText;
    private MTextView topicText;
    private MTextView contentCountText;
    /**
     * Its selected and remaining counts drive the draft-empty check, the picker limit and whether
     * submit uploads anything.
     */
    private ImageChooserView2<Image> imageChooser;
    /**
     * Bound to contentEditor in initViews; it is shown and hidden by richEditButton and by taps
     * outside it in dispatchTouchEvent.
     */
    private AREToolbar richEditToolbar;
    private MTextView richEditButton;
    private MTextView picButton;
    private MTextView peerButton;
    private MTextView voteButton;
    private LinearLayout tipsLayout;

    //拓展
    private View questionDivider;
    private PostQuestionOptionView optionView;
    private FrameLayout expectEntryLayout;
    private ZPUIRoundButton expectationButton;
    private ImageView exitPeerView;

    private FrameLayout avatarLayout;
    private SimpleDraweeView avatarView;

    private FrameLayout middleContentLayout;


    private TextView voteNameText;

    /**
     * Assigned only after the chosen mode's onEnter has returned, so it stays null when initMode
     * finishes the activity for an unknown entry.
     */
    private PostModeContract mode;

    {
        // Instance initializer, so all three modes exist before onCreate runs; each inner mode is
        // bound to this activity instance.
        modeMap.put(1, new KnowledgePostMode());
        modeMap.put(2, new QuestionPostMode());
        modeMap.put(3, new AnswerPostMode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_post);

        // Views must be bound before listeners are attached and before the mode's onEnter
        // overwrites hints, titles and visibility.
        initViews();
        initListeners();
        initMode();
        trackPublishClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a popup that was never opened, since it is created lazily on the
        // first avatar tap.
        if(richEditPopup!=null&&richEditPopup.isShowing()){
            richEditPopup.dismiss();
        }
    }

    private void initViews() {
        titleView = findViewById(GetResources.IdRes.appTitleView);

        tipsText = findViewById(GetResources.IdRes.tvTips);
        tipsLayout = findViewById(GetResources.IdRes.llTips);
        questionIconText = findViewById(GetResources.IdRes.tv_post_question_icon);
        questionDivider = findViewById(GetResources.IdRes.questionDivider);
        voteNameText = findViewById(GetResources.IdRes.tvVoteName);

        optionView = findViewById(GetResources.IdRes.pqov);
        titleEditor = findViewById(GetResources.IdRes.etPostTitle);
        contentEditor = findViewById(GetResources.IdRes.etPostContent);
        imageChooser = findViewById(GetResources.IdRes.igvChoosedPics);
        expectEntryLayout = findViewById(GetResources.IdRes.expectEntryLayout);
        expectEntryLayout = findViewById(GetResources.IdRes.expectEntryLayout);
        expectationButton = findViewById(GetResources.IdRes.zpuirbExpectation);
        exitPeerView = findViewById(GetResources.IdRes.exitPeer);

        topicText = findViewById(GetResources.IdRes.zpuirbTopic);
        contentCountText = findViewById(GetResources.IdRes.tvContentCount);
        picButton = findViewById(GetResources.IdRes.tvPic);
        peerButton = findViewById(GetResources.IdRes.tvPeer);
        voteButton = findViewById(GetResources.IdRes.tvVote);

        avatarLayout = findViewById(GetResources.IdRes.flAvatar);
        avatarView = findViewById(GetResources.IdRes.sdvAvatar);

        middleContentLayout = findViewById(GetResources.IdRes.fl_middle_content);

        richEditButton = findViewById(GetResources.IdRes.tvRichEdit);
        // Clicks on this button reach the activity's onClick, which toggles and positions the rich
        // edit toolbar.
        richEditButton.setOnClickListener(this);

        richEditToolbar = findViewById(GetResources.IdRes.get_are_toolbar);
        // The toolbar and editor are linked both ways so toolbar styles apply to the editor and
        // the editor can report back to the toolbar.
        richEditToolbar.setEditText(contentEditor);
        contentEditor.setFixedToolbar(richEditToolbar);

        // Publish starts disabled; each mode's text watcher, or updateSubmitState in knowledge
        // mode, enables it later.
        setPublishEnabled(false);
        imageChooser.setVisibility(View.GONE);
        // The vote name label is shown only when "key_vote_name" is present and non-empty; answer
        // mode fills in its text.
        if (LText.isEmptyOrNull(getVoteName())) {
            voteNameText.setVisibility(View.GONE);
        } else {
            voteNameText.setVisibility(View.VISIBLE);
        }

        // Posted 300 ms later on the main handler instead of being called directly in onCreate.
        // Question mode (entry 2) focuses the title and every other mode focuses the content
        // editor.
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getPostEntry() == 2) {
                    ActivityUtils.showSoftInput(GetPostActivity.this, titleEditor);
                } else {
                    ActivityUtils.showSoftInput(GetPostActivity.this, contentEditor);
                }
            }
        }, 300);

    }

    private void initListeners() {
        // Hides the keyboard before the possible leave dialog, then applies the same leave rules
        // as the hardware back key.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideSoftInput(GetPostActivity.this);
                confirmLeave();
            }
        });
        // Publishing goes straight to the current mode's submit, which validates its own fields
        // first.
        titleView.setActionButton("发布", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onPublishClick();
            }
        });
        picButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });
        // Tapping an image opens the browse screen with request code 200; onActivityResult handles
        // that code and replaces the selection with the paths the screen returns.
        imageChooser.setCallback(new ImageChooserView2.ImageChooserCallback<Image>() {
            @Override
            public void onImageClick(ArrayList<Image> images, int position) {
                ArrayList<String> urls = new ArrayList<>();
                if (images != null) {
                    for (Image image : images) {
                        urls.add(image.getUrl());
                    }
                }
                SnsUploadBrowseActivity.startForResult(GetPostActivity.this, urls, position, 200);
            }

            @Override
            public void onAddClick(int position) {
                pickImages();

            }

            @Override
            public void onImageRemoved(Image image, int position) {
                // The callback passes the number of images still selected (ImageChooserView2 sends
                // the list size less its add tile): a value above zero keeps the image grid
                // visible. A count of 0 hides the grid and unlocks the question extras.
                mode.onImageCountChanged(position);
            }
        });
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The identity popup is anchored to the bottom bar and laid over the middle
                // content area, and opens on the current anonymityModel.
                showRichEditPopup(findViewById(GetResources.IdRes.llBottomBar),middleContentLayout,anonymityModel);
            }
        });
        // Moving the selection can change which styles are active under the cursor, so the
        // button's color and icon are refreshed.
        contentEditor.setOnSelectChangeListener(new AREditText.SelectChangeListener() {
            @Override
            public void onSelectChange(boolean selected) {
                updateRichEditButton();
            }
        });
        // Rich edit is tied to content focus: gaining focus restores full alpha and recolors the
        // button; losing focus disables and grays it.
        contentEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    richEditButton.setAlpha(1f);
                    updateRichEditButton();
                } else {
                    richEditButton.setEnabled(false);

                    disableRichEdit();
                }
            }
        });
        // A markdown status change from the toolbar also refreshes the button's active color and
        // icon.
        richEditToolbar.setOnMarkdownStatusChangeListener(() -> updateRichEditButton());
    }

    /**
     * Grays out and disables the rich edit button at 0.4 alpha; updateRichEditButton later
     * re-enables it but leaves alpha to the focus listener.
     */
    private void disableRichEdit() {
        richEditButton.setEnabled(false);
        richEditButton.setAlpha(0.4f);
        richEditButton.setTextColor(getResources().getColor(GetResources.ColorRes.text_c2));
        Drawable richEditBtnDrawable = getResources().getDrawable(GetResources.DrawableRes.get_ic_rich_edit_gray);
        // setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
        // variant, so the bounds must be set first or the icon is not drawn at its size.
        richEditBtnDrawable.setBounds(0, 0, richEditBtnDrawable.getMinimumWidth(), richEditBtnDrawable.getMinimumHeight());
        richEditButton.setCompoundDrawables(richEditBtnDrawable, null, null, null);
    }

    private void initMode() {
        // A missing "key_post_entry" extra reads as 0, which has no mode, so the screen shows an
        // error toast and closes.
        int postEntry = getPostEntry();
        PostModeContract mode = modeMap.get(postEntry);
        if (mode == null) {
            ToastUtils.showText("数据错误，请稍候重试");
            ActivityUtils.finishActivity(this);
            return;
        }
        // onEnter runs before the field is set; listeners it installs only reach mode when they
        // fire later, by which time it is assigned.
        mode.onEnter();
        this.mode = mode;
        // Runs for every mode once the mode is known, to fill the avatar and realFlag.
        loadAnonymousInfo();
    }

    /**
     * Sends one analytics event per screen open; p5 carries the topic id when present and falls
     * back to the question id. getTopicId never returns null, so the equals call is always safe.
     */
    private void trackPublishClick() {
        AnalyticsTracker.create().setAction("get-publish-click")
                .put("p", String.valueOf(getPostEntry()))
                .put("p2", String.valueOf(getSourceType()))
                .put("p4", getLid())
                .put("p5", !getTopicId().equals("") ? getTopicId() : getQuestionId())
                .send();
    }

    /**
     * Fetches the user's anonymous profile. On success with anonymousUserInfo it updates the
     * shared model, the avatar and realFlag. A response without that info is ignored silently, and
     * a failure only shows the error reason.
     */
    private void loadAnonymousInfo() {
        GetMineHomeRequest getMineHomeRequest = new GetMineHomeRequest(new ApiRequestCallback<GetMineHomeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(RequestExtras<GetMineHomeResponse> extras) {
                if (extras == null || extras.value == null || extras.value.anonymousUserInfo == null) {
                    return;
                }
                // isReal is forced to true just before realFlag is derived from it, so this path
                // always sets realFlag to "1".
                anonymityModel.isReal = true;
                anonymityModel.setCurNickAvatar(extras.value.anonymousUserInfo.avatar);
                anonymityModel.setCurNickName(extras.value.anonymousUserInfo.nickName);
                avatarView.setImageURI(anonymityModel.getCurAvatar());
                realFlag = anonymityModel.isReal ? "1" : "0";
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        getMineHomeRequest.execute();
    }

    /**
     * Both the enabled state and the text color are set, because the color is set explicitly and
     * does not follow the enabled state by itself.
     */
    private void setPublishEnabled(boolean enabled) {
        titleView.getTvBtnAction().setEnabled(enabled);
        titleView.getTvBtnAction().setTextColor(Color.parseColor(enabled ? "#12ADA9" : "#AAAAAA"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the draft check in confirmLeave always runs first; all other
        // keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmLeave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes at once when nothing was entered; otherwise asks first. The positive action closes
     * the screen, and the negative action only dismisses the dialog and keeps the draft.
     */
    private void confirmLeave() {
        if (isDraftEmpty()) {
            ActivityUtils.finishActivity(this);
        } else {
            new DialogUtils.DialogBuilder(this).setDoubleButton()
                    .setTitle(getString(GetResources.StringRes.get_leave_post_tips))
                    .setPositiveAction(GetResources.StringRes.get_leave_post_tips_back, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.finishActivity(GetPostActivity.this);
                        }
                    })
                    .setNegativeAction(GetResources.StringRes.get_leave_post_tips_stay)
                    .build()
                    .show();
        }
    }

    /**
     * Only question mode (entry 2) counts the title. For example, a question with just a title
     * typed is not empty and triggers the leave dialog, while in other modes a stray title is
     * ignored.
     */
    private boolean isDraftEmpty() {
        int postEntry = getPostEntry();
        if (postEntry == 2) {
            return TextUtils.isEmpty(titleEditor.getText())
                    && TextUtils.isEmpty(contentEditor.getText())
                    && imageChooser.getSelectedImagesCount() <= 0;
        } else {
            return TextUtils.isEmpty(contentEditor.getText())
                    && imageChooser.getSelectedImagesCount() <= 0;
        }
    }

    private void onPublishClick() {
        mode.submit();
    }

    private void pickImages() {
        // The chooser reports how many more images fit; at 0 a toast asks the user to remove one,
        // otherwise the picker is limited to that many.
        int remainCounts = imageChooser.getRemainingImagesCount();
        if (remainCounts == 0) {
            ToastUtils.showText("最多选择9张图片，请点击图片移除后再选择其他图片");
            return;
        }
        PhotoPicker.pickPhotos(
                this,
                remainCounts,
                (requestCode, resultCode, data) -> onImagePicked(requestCode, resultCode, data)
        );
    }

    /**
     * Handles the photo picker result. A non-OK result, a null intent or an empty path list each
     * leave the current selection untouched.
     */
    private void onImagePicked(int requestCode, int resultCode, Intent intent) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (intent == null) {
            return;
        }
        List<String> urls = com.zhihu.matisse.Matisse.obtainPathResult(intent);
        if (LList.getCount(urls) <= 0) {
            return;
        }
        // The picked paths are copied into an ArrayList to turn them into Image objects for the
        // chooser.
        ArrayList<String> md5s = new ArrayList<>(urls);
        ArrayList<Image> choosed = ImageChooserView2.toImages(md5s);
        imageChooser.setImages(choosed);
        // Grid visibility follows the number just picked, so any successful pick shows it.
        updateImageVisibility(LList.getCount(md5s));
        // Lets the mode react, for example question mode locking the vote and expectation buttons.
        mode.onImagesChanged(choosed);
    }

    private void updateImageVisibility(int count) {
        // Shows the image grid for a count of 1 or more and removes it from layout at 0 or below.
        imageChooser.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Strategy for one post kind. initMode calls onEnter once; image picks and browse results call
     * onImagesChanged; removals call onImageCountChanged; publish calls submit; PostMode.submit
     * calls publishWithPics after any upload.
     */
    private interface PostModeContract {

        void onEnter();

        void onImageCountChanged(int counts);

        void publishWithPics(String picUrls);

        void onImagesChanged(ArrayList<Image> images);

        void submit();
    }

    /**
     * Base for the three modes. It supplies no-op hooks, default grid handling and the shared
     * submit flow, and each mode instance owns one response callback.
     */
    private abstract class PostMode implements PostModeContract {

        /**
         * One callback per mode instance, reused across publish attempts; only knowledge mode
         * stores a body in it.
         */
        PostResponseCallback responseCallback = new PostResponseCallback();

        @Override
        public void onImagesChanged(ArrayList<Image> images) {

        }

        @Override
        public void onEnter() {

        }

        @Override
        public void onImageCountChanged(int counts) {
            updateImageVisibility(counts);

        }

        @Override
        public void submit() {
            // The progress dialog opened here stays up through the upload and is closed either by
            // the upload failure branch or by PostResponseCallback.onComplete.
            showProgressDialog("发布中…");
            if (imageChooser.getSelectedImagesCount() > 0) {
                // Uploads the final selection's paths; on success the upload result string goes to
                // publishWithPics, on failure the progress is closed and a generic failure toast
                // is shown without sending the post.
                ArrayList<String> paths = ImageChooserView2.getUrlsFromImages(imageChooser.getFinalSelectImages());
                new ImageUploadTask(paths, new ImageUploadTask.UploadCallback() {
                    @Override
                    public void onSuccess(String s, String extra) {
                        publishWithPics(s);
                    }

                    @Override
                    public void onFailed(String msg) {
                        dismissProgressDialog();
                        L.d(GetPostActivity.class.getSimpleName(), msg);
                        showPublishFailed();
                    }
                }).execute();
            } else {
                // With no images the mode publishes with a null picture string; question mode
                // treats that as a post without pictures and picks its other question types.
                publishWithPics((String) null);
            }
        }

        void showPublishFailed() {
            ToastUtils.showText("发布失败，请稍后重试");
        }

        void showPublishSuccess() {
            ToastUtils.showText("发布成功");
        }

        /**
         * Handles the publish response. Success shows a toast, runs the mode's onPublished with
         * the stored body and the response value, then closes the activity; failure shows the
         * server reason and keeps the draft open.
         */
        class PostResponseCallback extends ApiRequestCallback<GetPostResponse> {

            PostContentBody body;

            /**
             * Returns this so it can be chained when passed to the request helper; question and
             * answer modes never call it, so their body stays null.
             */
            PostResponseCallback setBody(PostContentBody body) {
                this.body = body;
                return this;
            }

            @Override
            public void onSuccess(RequestExtras<GetPostResponse> extras) {
                showPublishSuccess();
                onPublished(body, extras.value);
                ActivityUtils.finishActivity(GetPostActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                L.d(GetPostActivity.class.getSimpleName(), error.getErrorReason());
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog that submit opened.
                dismissProgressDialog();
            }
        }

        /**
         * Hook run on success before the activity closes, so a mode can set a result or open the
         * next screen.
         */
        void onPublished(PostContentBody body, GetPostResponse data) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200, from the image browse screen, is handled here; the picker and the
        // position picker deliver their results through callbacks instead.
        if (resultCode == RESULT_OK && requestCode == 200) {
            // The browse screen returns the remaining local paths under "key_image_local_paths";
            // they replace the chooser's selection and drive grid visibility and the mode's image
            // hook.
            ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("key_image_local_paths");
            ArrayList<Image> choosed = ImageChooserView2.toImages(paths);
            imageChooser.setSelectedImages(choosed);
            updateImageVisibility(LList.getCount(paths));
            mode.onImagesChanged(choosed);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 富文本工具栏显示时，点击工具栏和富文本按钮之外的区域则收起
        if (ev.getAction() == MotionEvent.ACTION_UP && richEditToolbar.getVisibility() == View.VISIBLE) {
            int[] j = new int[2];
            richEditButton.getLocationOnScreen(j);
            int top = j[1];
            // The toolbar's bounds come from its layout position inside its parent, and are
            // compared with the event's coordinates.
            if (!((ev.getY() >= richEditToolbar.getTop()
                    && ev.getY() <= richEditToolbar.getBottom())
                    && ev.getX() >= richEditToolbar.getLeft()
                    && ev.getX() <= richEditToolbar.getRight())) {
                // The button's vertical range comes from its on-screen top and height, and its
                // horizontal range from its layout left and right. A tap on the button is left for
                // onClick, which toggles the toolbar itself.
                if (!(ev.getY() > top
                        && ev.getY() < (top + richEditButton.getHeight())
                        && ev.getX() > richEditButton.getLeft()
                        && ev.getX() < richEditButton.getRight())) {
                    setRichEditPopupVisible(false);
                }
            }
        }

        // The event is always passed on, so the tap that hides the toolbar still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the identity popup. The listener is set again on every call, replacing the previous
     * one.
     */
    private void showRichEditPopup(View affixBar, ViewGroup container, GetRealNameAnonymityModel anonymityModel) {
        if(richEditPopup==null){
            richEditPopup = new RealNameDialog(this);
        }
        richEditPopup.setListener(new RealNameDialog.RealNameDialogListener() {
            @Override
            public void onShow(boolean isSelect) {
                // On show the status bar takes a dark overlay color to match the popup; onDismiss
                // restores the white style.
                StatusBarUtils.setStatusBarStyle(getWindow(), ContextCompat.getColor(GetPostActivity.this, GetResources.ColorRes.color_26black), true);
            }

            @Override
            public void onDismiss(boolean isSelect) {
                StatusBarUtils.setStatusBarStyle(getWindow(), ContextCompat.getColor(GetPostActivity.this,GetResources.ColorRes.app_white), true);
            }

            @Override
            public void onModelSelected(GetRealNameAnonymityModel model) {
                // A selection replaces the shared model and updates the avatar and realFlag, which
                // the next publish sends.
                GetPostActivity.this.anonymityModel = model;
                avatarView.setImageURI(model.getCurAvatar());
                realFlag = model.isReal ? "1" : "0";
            }
        });
        richEditPopup.show(affixBar,container,anonymityModel);
    }

    @Override
    public void onClick(View v) {
        // A second tap while the toolbar is shown hides it; otherwise the toolbar is positioned
        // next to the button before it is shown.
        if (v.equals(richEditButton)) {
            if (richEditToolbar.getVisibility() == View.VISIBLE) {
                setRichEditPopupVisible(false);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) richEditToolbar.getLayoutParams();
                // In question mode the toolbar is anchored bottom-end, with its right margin set
                // to the screen width minus the button's right edge minus 30dp, floored at 0. For
                // example, on a 1080 px screen with the button's right edge at 400 px and 30dp at
                // 90 px, the margin is 590 px.
                if (getPostEntry() == 2) {
                    params.gravity = Gravity.END | Gravity.BOTTOM;
                    int leftPadding = richEditButton.getRight();
                    leftPadding = DisplayUtils.getScreenWidth(this) - leftPadding - DisplayUtils.dpToPxWithContext(this, 30);
                    leftPadding = Math.max(leftPadding, 0);
                    params.rightMargin = leftPadding;
                } else {
                    // Other modes anchor the toolbar bottom-start, with its left margin set to the
                    // button's left edge minus 10dp and clamped at 0; a button at 20 px with 10dp
                    // at 30 px gives max(-10, 0) = 0.
                    richEditToolbar.setBackgroundImg(GetResources.DrawableRes.get_bg_rich_edit_left);
                    params.gravity = Gravity.START | Gravity.BOTTOM;
                    int leftPadding = richEditButton.getLeft();
                    leftPadding = Math.max(leftPadding - DisplayUtils.dpToPxWithContext(this, 10), 0);
                    params.leftMargin = leftPadding;
                }
                // The bottom margin is the button height less 25dp and can be negative, which puts
                // the toolbar's bottom edge below the button's top.
                params.bottomMargin = richEditButton.getHeight() - DisplayUtils.dpToPxWithContext(this, 25);
                richEditToolbar.setLayoutParams(params);
                setRichEditPopupVisible(true);
            }
        }
    }

    /**
     * Knowledge post: it needs a topic and 10 to 2000 characters of trimmed content. The topic id
     * lives in the "key_topic_id" extra, so setTopic and clearTopic rewrite it and every
     * getTopicId call sees the change.
     */
    private class KnowledgePostMode extends PostMode {

        private InputLimiter limiter;

        @Override
        public void onEnter() {
            super.onEnter();
            titleView.setTitle("知识点");

            contentEditor.setHint("分享一个小知识点");

            topicText.setTextColor(Color.parseColor("#12ADA9"));
            topicText.setVisibility(View.VISIBLE);

            // The same limiter supplies the live counter and the minimum and maximum checks in
            // submit.
            limiter = new InputLimiter(GetPostActivity.this, 10, 2000);
            contentEditor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    limiter.updateCount(contentCountText, content);
                    // Every edit re-evaluates publish, which also depends on a topic being set.
                    updateSubmitState();
                }
            });
            // Without a topic id, only placeholders and counts are loaded. With one, the publish
            // info is requested for category 0 and the returned topic is applied, or cleared when
            // empty.
            if (LText.empty(getTopicId())) {
                loadWithoutTopic();
            } else {
                requestPublishInfo(new ValueConsumer<GetPublishInfoResponse>() {
                    @Override
                    public void accept(GetPublishInfoResponse value) {

                        if (LText.empty(value.topicId)) {
                            clearTopic();
                        } else {
                            setTopic(value.topicId, value.topicName);
                        }

                        tipsText.setVisibility(View.GONE);
                        String content = value.contentPlaceholder;
                        String hint = LText.empty(content) ? "分享一个小知识点" : content;
                        contentEditor.setHint(hint);
                    }
                }, new ValueSupplier<Integer>() {
                    @Override
                    public Integer get() {
                        // 0 是知识点
                        return 0;
                    }
                });
            }
            if (getSourceType() == 11) {
                // For source type 11 the topic suggestion dialog opens on its own, posted so it
                // runs after onEnter has returned.
                topicText.post(KnowledgePostMode.this::showTopicSuggest);
            }
        }



        /**
         * Loads placeholder text and the user summary when no topic was given. Success and failure
         * both clear the topic, so the add-topic chip and the disabled publish state are set up
         * either way.
         */
        private void loadWithoutTopic() {
            new GetPublishInfoWithoutTopicRequest(new ApiRequestCallback<GetPublishInfoWithoutTopicResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetPublishInfoWithoutTopicResponse> extras) {
                    GetPublishInfoWithoutTopicResponse data = extras.value;

                    tipsText.setTextColor(Color.parseColor("#F8A120"));
                    tipsLayout.setBackgroundColor(Color.parseColor("#FFF5ED"));
                    clearTopic();

                    int seeCount = data.seeCount;
                    tipsText.setVisibility(View.GONE);
                    // The count text is set only for a positive seeCount; for example 120 becomes
                    // "…帮助 120 人", formatted with the default locale.
                    if (seeCount > 0) {
                        tipsText.setText(String.format(Locale.getDefault(), "你分享的知识点预计可以帮助 %d 人", seeCount));
                    }

                    String content = data.contentPlaceholder;
                    String hint = LText.empty(content) ? "分享一个小知识点" : content;
                    contentEditor.setHint(hint);

                    if (data.userInfo != null) {
                        String avatar = data.userInfo.avatar;
                        String nickName = data.userInfo.nickname;
                        // The avatar slot is shown only when both the avatar and the nickname are
                        // non-empty.
                        avatarLayout.setVisibility(LText.empty(avatar) || LText.empty(nickName) ? View.GONE : View.VISIBLE);
                    } else {
                        avatarLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    clearTopic();
                }

                @Override
                public void onComplete() {

                }
            }).execute();
        }

        private void clearTopic() {
            // A null extra makes getTopicId return "", so updateSubmitState below disables
            // publish.
            getIntent().putExtra("key_topic_id", (String) null);
            topicText.setText("添加话题");
            topicText.setBackgroundResource(GetResources.TopicDrawableRes.get_bg_non_topic);
            // Padding is set again after setBackgroundResource because a background with its own
            // padding replaces the view's padding.
            int h = Scale.dip2px(getApplicationContext(), 15f);
            int v = Scale.dip2px(getApplicationContext(), 8f);
            topicText.setPadding(h, v, h, v);
            // Restyles the chip as an add-topic button with a leading icon; tapping it opens the
            // suggestion dialog.
            topicText.setCompoundDrawablesWithIntrinsicBounds(GetResources.TopicDrawableRes.get_ic_add_topic, 0, 0, 0);
            topicText.setCompoundDrawablePadding(Scale.dip2px(getApplicationContext(), 3f));
            topicText.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    showTopicSuggest();
                }
            });

            updateSubmitState();
        }

        /**
         * Publish is enabled only when the trimmed content and the topic id are both non-empty;
         * content of only spaces keeps it disabled. The 10-character minimum is checked only in
         * submit.
         */
        private void updateSubmitState() {
            String content = contentEditor.getTextContent().trim();
            String topicId = getTopicId();
            boolean enabled = !LText.empty(content) && !LText.empty(topicId);
            setPublishEnabled(enabled);
        }

        /**
         * Picking a suggestion sets the topic. Submitting a search query that has no match opens a
         * second dialog to apply for a new topic, prefilled as "#" plus the query.
         */
        private void showTopicSuggest() {
            PostTopicSuggestDialog dialog = PostTopicSuggestDialog.newInstance();
            dialog.setSelectListener(new PostTopicSuggestDialog.TopicSelectListener() {
                @Override
                public void onTopicSelected(String topicId, String topicName) {
                    setTopic(topicId, topicName);
                }

                @Override
                public void onQuerySubmitted(String key) {
                    View dialogView = LayoutInflater.from(GetPostActivity.this).inflate(GetResources.LayoutRes.get_apply_new_topic_dialog_view, null);
                    MEditText topicEditor = dialogView.findViewById(GetResources.IdRes.topicEditor);
                    MTextView negativeView = dialogView.findViewById(GetResources.IdRes.tv_negative);
                    MTextView positiveView = dialogView.findViewById(GetResources.IdRes.tv_positive);

                    AlertDialog applyDialog = new AlertDialog.Builder(GetPostActivity.this).setView(dialogView).create();
                    topicEditor.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Keeps a leading "#" in place when the field is cleared. The watcher
                            // is detached while writing so the write does not call
                            // afterTextChanged again.
                            if (LText.empty(s.toString())) {
                                topicEditor.removeTextChangedListener(this);
                                topicEditor.setTextWithSelection("#");
                                topicEditor.addTextChangedListener(this);
                            }
                        }
                    });
                    topicEditor.setTextWithSelection(String.format(Locale.getDefault(), "#%s", key));

                    negativeView.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            applyDialog.dismiss();
                        }
                    });
                    positiveView.setOnClickListener(new SingleClickListener() {
                        // Caps the new topic name at 12 characters; one limiter is created per
                        // apply dialog.
                        private final InputLimiter limiter = new InputLimiter(GetPostActivity.this, 12);

                        @Override
                        public void onSingleClick(View v) {
                            String topic = topicEditor.getTextContent();
                            // The prefix watcher keeps at least the "#" in the field, so
                            // substring(1) has a character to drop; "#面试" becomes "面试" and a bare
                            // "#" becomes "".
                            String topicName = topic.substring(1);
                            if ("#".equals(topic)) {
                                ErrorTipUtils.showError(topicEditor, "请输入要申请的新话题");
                                return;
                            }
                            if (limiter.isOverLimit(topicName)) {
                                ErrorTipUtils.showError(topicEditor, "最多12个字");
                                return;
                            }
                            // On success a toast is shown and the apply dialog closes; on failure
                            // only the reason is shown and the dialog stays open for another try.
                            GetTopicApplyRequest request = new GetTopicApplyRequest(new ApiRequestCallback<HttpResponse>() {
                                @Override
                                public void onSuccess(RequestExtras<HttpResponse> extras) {
                                    ToastUtils.showText("新话题已申请！");
                                    applyDialog.dismiss();
                                }

                                @Override
                                public void onFailed(HttpError error) {
                                    ToastUtils.showText(error.getErrorReason());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                            request.topicName = topicName;
                            request.execute();
                        }
                    });

                    // Back and outside taps cannot close this dialog; it closes only through the
                    // negative button or a successful apply.
                    applyDialog.setCancelable(false);
                    applyDialog.setCanceledOnTouchOutside(false);
                    applyDialog.show();
                }
            });
            dialog.show(getSupportFragmentManager(), "tag_post_topic_suggest_dialog");
        }

        private void setTopic(String topicId, String topicName) {
            // Stored in the intent so getTopicId, and through it submit and publishWithPics, pick
            // up the new topic.
            getIntent().putExtra("key_topic_id", topicId);

            topicText.setText(String.format(Locale.getDefault(), "#%s", topicName));
            topicText.setBackgroundResource(GetResources.TopicDrawableRes.get_bg_has_topic);
            int h = Scale.dip2px(getApplicationContext(), 15f);
            int v = Scale.dip2px(getApplicationContext(), 8f);
            topicText.setPadding(h, v, h, v);
            // The chip switches to a trailing remove icon, and tapping it now clears the topic
            // instead of opening the suggestions.
            topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, GetResources.TopicDrawableRes.get_ic_remove_topic, 0);
            topicText.setCompoundDrawablePadding(Scale.dip2px(getApplicationContext(), 7f));
            topicText.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    clearTopic();
                }
            });

            updateSubmitState();

            // The keyboard reopens on the content editor 500 ms later, once a topic has been
            // chosen.
            topicText.postDelayed(KnowledgePostMode.this::showKeyboard, 500);
        }

        private void showKeyboard() {
            ActivityUtils.showSoftInput(GetPostActivity.this, contentEditor);
        }

        @Override
        public void submit() {
            String content = contentEditor.getTextContent().trim();
            // Checks the trimmed plain text against the 10 and 2000 limits before any upload
            // starts; a failure shows an inline error and publishes nothing.
            if (limiter.isUnderMin(content)) {
                ErrorTipUtils.showError(contentEditor, "请至少输入 10 个字");
                return;
            }
            if (limiter.isOverLimit(content)) {
                ErrorTipUtils.showError(contentEditor, "最多支持输入 2000 字，请删减后发布");
                return;
            }
            super.submit();
        }

        @Override
        public void publishWithPics(String paths) {
            // Sends the toolbar's markdown as content and the plain text as a backup, together
            // with the uploaded picture string (null without images), the lid and the identity
            // flag.
            PostContentBody post = PostContentBody.obj()
                    .setTopicId(getTopicId())
                    .setContentDescBackup(contentEditor.getTextContent())
                    .setContent(contentEditor.getMarkdown())
                    .setPicUrls(paths)
                    .setLid(getLid())
                    .setIsReal(realFlag);
            // The body is stored in the callback so onPublished receives it.
            PostRequestHelper.publishContent(post, responseCallback.setBody(post));
        }

        @Override
        void onPublished(PostContentBody body, GetPostResponse data) {
            super.onPublished(body, data);
            Intent intent = new Intent();
            intent.putExtra("key_sort_type", 0);
            // The result is set here, before the callback closes the activity, so the caller
            // receives sort type 0 with RESULT_OK.
            setResult(RESULT_OK, intent);

            // For source type 11 a dismiss broadcast is also sent and the topic page opens with
            // sort type 0.
            if (getSourceType() == 11) {
                BroadcastUtils.sendBroadcast(GetPostActivity.this, new Intent("ACTION_DISMISS_DIALOG"));
                GetRouter.openTopic(GetPostActivity.this, GetRouter.Get.obj().setTopicId(getTopicId()).setSortType(0));
            }
        }
    }

    /**
     * Question post: it needs a single-line title of 5 to 50 characters and an optional
     * description of up to 2000. At most one extra is active at a time: pictures, an expectation
     * (question type "11") or a two-option vote ("12"), kept apart by locking the other entry
     * buttons.
     */
    private class QuestionPostMode extends PostMode {


        private PostQuestionHelperView helperView;
        private GetPublishInfoResponse publishInfo;
        private final InputLimiter titleLimiter = new InputLimiter(GetPostActivity.this, 5, 50);
        private final InputLimiter contentLimiter = new InputLimiter(GetPostActivity.this, 2000);
        /**
         * Strips newlines from any text typed or pasted into the title, so it stays on one line;
         * the Enter key itself is handled by the key listener below.
         */
        private final InputFilter newlineFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replace("\n", "");
            }
        };

        @Override
        public void onEnter() {
            super.onEnter();
            // Rich edit starts disabled; the content editor's focus listener re-enables it once
            // that editor gains focus.
            disableRichEdit();
            titleView.setTitle("提问");
            titleEditor.setHint("想问大家…");
            contentEditor.setHint("对问题补充说明，可以获得更多回答（选填）");

            titleEditor.setVisibility(View.VISIBLE);
            questionDivider.setVisibility(View.VISIBLE);
            peerButton.setVisibility(View.VISIBLE);
            voteButton.setVisibility(View.VISIBLE);

            titleEditor.setFilters(new InputFilter[]{newlineFilter});
            // The suggestion overlay fills the whole window above the layout and stays hidden
            // until showSuggestions is called; the title watcher positions its content below the
            // divider.
            helperView = new PostQuestionHelperView(GetPostActivity.this);
            helperView.setVisibility(View.GONE);
            addContentView(helperView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleEditor.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter on the title is consumed: it hides the suggestions and moves focus to
                    // the vote option when shown, otherwise to the description.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        focusInvalidInput();
                        return true;
                    }
                    return false;
                }
            });
            titleEditor.addTextChangedListener(new TextWatcher() {

                private final int[] location = new int[2];

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Publish depends on the title alone. Input over 50 characters is cut back to the
                // first 50 with an error, with the watcher detached during the write; on that pass
                // the suggestions are not refreshed.
                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    setPublishEnabled(!LText.empty(content));
                    updatePosition();
                    if (content.length() > 50) {
                        ErrorTipUtils.showError(titleEditor, "最多可输入50字");
                        titleEditor.removeTextChangedListener(this);
                        titleEditor.setTextWithSelection(content.substring(0, 50));
                        titleEditor.addTextChangedListener(this);
                        return;
                    }
                    helperView.showSuggestions(content);
                }

                // Aligns the suggestion content just under the divider: topMargin is the divider's
                // window Y minus the content root's window Y plus 1dp. For example, a root at 72
                // px, a divider at 300 px and 1dp at 3 px give 231 px.
                private void updatePosition() {
                    findViewById(android.R.id.content).getLocationInWindow(location);
                    int eTopLoc = (location[1]);
                    questionDivider.getLocationInWindow(location);
                    int pTop = location[1];
                    View helperContentV = helperView.getPqhv();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) helperContentV.getLayoutParams();
                    params.topMargin = pTop - eTopLoc + Scale.dip2px(getApplicationContext(), 1f);
                    helperContentV.setLayoutParams(params);
                }
            });
            contentEditor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    // The description only updates its counter and never affects the publish
                    // state.
                    contentLimiter.updateCount(contentCountText, content);
                }
            });
            exitPeerView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    setExpectVisible(false);
                }
            });
            expectationButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = ThreeLevelPositionPickActivity.createIntent(GetPostActivity.this);
                    // Opens the three-level position picker with request code 100; whenever data
                    // comes back non-null, the three picked levels become the expectation.
                    ActivityResultHelper.of(GetPostActivity.this).startForResult(intent, 100, new ActivityResultHelper.ResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            LevelBean firstItem;
                            LevelBean secondItem;
                            LevelBean thirdItem;
                            if (data != null) {
                                firstItem = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
                                secondItem = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                                thirdItem = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                                showExpectation(new LevelBean[]{firstItem, secondItem, thirdItem});
                            }
                        }
                    });
                }
            });
            optionView.setOptionViewCallback(new PostQuestionOptionView.OptionViewCallback() {
                @Override
                public void onClose() {
                    // Closing the vote options unlocks the other buttons and restores the normal
                    // title hint for question type "10".
                    setOptionVisible(false);
                    setTitleHint("10");
                }
            });
            peerButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Shows the expectation entry and the peer hint at once, then fills it with
                    // the server's default expectation levels; a failure is only logged, leaving
                    // the placeholder text.
                    setExpectVisible(true);
                    setTitleHint("11");
                    new GetExpectInfoRequest(new ApiRequestCallback<GetExpectInfoResponse>() {
                        @Override
                        public void onSuccess(RequestExtras<GetExpectInfoResponse> extras) {
                            GetExpectInfoResponse data = extras.value;
                            showExpectation(new LevelBean[]{new LevelBean(LText.getLong(data.expectIdV1), data.expectNameV1),
                                    new LevelBean(LText.getLong(data.expectIdV2), data.expectNameV2),
                                    new LevelBean(LText.getLong(data.expectIdV3), data.expectNameV3)});
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            L.d(GetPostActivity.class.getSimpleName(), String.format(Locale.getDefault(), "GetExpectInfoRequest:%s", error.getErrorReason()));
                        }

                        @Override
                        public void onComplete() {

                        }
                    }).execute();
                }
            });
            voteButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    setOptionVisible(true);
                    setTitleHint("12");
                }
            });

            // Category 1 requests the question placeholders. The response is kept so later
            // setTitleHint calls can switch hints without another request, and a failed request
            // closes the activity inside requestPublishInfo.
            requestPublishInfo(new ValueConsumer<GetPublishInfoResponse>() {

                @Override
                public void accept(GetPublishInfoResponse value) {
                    publishInfo = value;
                    // 提问内容描述
                    String content = value.questionContentPlaceholder;
                    String hint = LText.empty(content) ? "对问题补充说明，可以获得更多回答（选填）" : content;
                    contentEditor.setHint(hint);
                    // 提问标题提示
                    setTitleHint(getActivity().getQuestionType());
                }
            }, new ValueSupplier<Integer>() {
                @Override
                public Integer get() {
                    // 1 是提问
                    return 1;
                }
            });
            // A question type of "11" or "12" from the intent opens the peer or vote extra by
            // simulating a click, posted so it runs after this setup and after mode has been
            // assigned.
            String type = getQuestionType();
            if (type != null) {
                switch (type) {
                    case "11":
                        peerButton.post(this::clickPeer);
                        break;
                    case "12":
                        voteButton.post(this::clickVote);
                        break;
                }
            }
        }

        private void clickPeer() {
            peerButton.performClick();
        }

        private void clickVote() {
            voteButton.performClick();
        }

        /**
         * Maps question type "10", "11" or "12" to its placeholder. An unknown type, a null type,
         * publish info not yet loaded or an empty placeholder all fall back to the default hint.
         */
        private void setTitleHint(String type) {
            String hintText = null;
            if (type != null && publishInfo != null) {
                switch (type) {
                    case "10":
                        hintText = publishInfo.normalQuestionTitlePlaceholder;
                        break;
                    case "11":
                        hintText = publishInfo.peerQuestionTitlePlaceholder;
                        break;
                    case "12":
                        hintText = publishInfo.chooseQuestionTitlePlaceholder;
                        break;
                }
            }
            hintText = LText.empty(hintText) ? "想问大家…" : hintText;
            titleEditor.setHint(hintText);
        }

        /**
         * Hides the suggestion overlay before moving focus, so it no longer covers the field being
         * focused.
         */
        private void focusInvalidInput() {
            helperView.setVisibility(View.GONE);
            if (isVoteVisible()) {
                optionView.focusOption();
            } else {
                contentEditor.requestFocus();
            }
        }

        private String getExpectationText() {
            return expectationButton.getText().toString().trim();
        }

        /**
         * Reads back the levels showExpectation stored as view tags; a missing tag or a
         * non-LevelBean value becomes null.
         */
        private LevelBean[] getExpectationLevels() {
            Object object;

            object = expectationButton.getTag(GetResources.IdRes.firstItem);
            LevelBean first = object instanceof LevelBean ? (LevelBean) object : null;
            object = expectationButton.getTag(GetResources.IdRes.secondItem);
            LevelBean second = object instanceof LevelBean ? (LevelBean) object : null;
            object = expectationButton.getTag(GetResources.IdRes.thirdItem);
            LevelBean third = object instanceof LevelBean ? (LevelBean) object : null;

            return new LevelBean[]{first, second, third};
        }

        @Override
        public void onImagesChanged(ArrayList<Image> images) {
            super.onImagesChanged(images);
            // Any image locks the expectation and vote buttons and marks the picture button
            // selected; clearing the images unlocks them and resets the title hint.
            boolean imagePic = LList.getCount(images) > 0;
            updateEntryState(imagePic);
            setEntryButtonState(picButton, imagePic);
        }

        @Override
        public void onImageCountChanged(int counts) {
            super.onImageCountChanged(counts);
            boolean imagePic = counts > 0;
            updateEntryState(imagePic);
            setEntryButtonState(picButton, imagePic);
        }

        /**
         * 这理有个状态切换的逻辑。
         * 1、点击图片后，其他扩展按钮（专家问、选择题）按钮置灰
         * 2、移除掉所有图片后，专家问、选择题按钮恢复可用状态
         */
        private void updateEntryState(boolean imagePic) {
            // Locking disables all three buttons, including the active one; the
            // setEntryButtonState call that follows re-enables only the selected button, so this
            // order is required.
            setEntryButtonsLocked(imagePic);
            if (!imagePic) {
                setTitleHint("10");
            }
        }

        private void setOptionVisible(boolean visible) {
            optionView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Closing the vote also goes through updateEntryState, which unlocks the other buttons
            // and restores the "10" hint.
            updateEntryState(visible);
            setEntryButtonState(voteButton, visible);
        }

        private void setExpectVisible(boolean visible) {
            expectEntryLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            updateEntryState(visible);
            setEntryButtonState(peerButton, visible);
        }

        /**
         * A selected button is re-enabled, made unclickable and drawn as selected. A deselected
         * button becomes clickable again, and its enabled state is left to setEntryButtonsLocked.
         */
        private void setEntryButtonState(MTextView button, boolean selected) {
            if (selected) {
                button.setEnabled(true);
            }
            button.setClickable(!selected);
            button.setSelected(selected);
        }

        private void setEntryButtonsLocked(boolean locked) {
            picButton.setEnabled(!locked);
            peerButton.setEnabled(!locked);
            voteButton.setEnabled(!locked);
        }

        @Override
        public void submit() {
            // Checks run in this order: title minimum of 5, description maximum of 2000, then the
            // active extra. The 50-character title maximum is already enforced by the title
            // watcher.
            String t = titleEditor.getTextContent().trim();
            if (titleLimiter.isUnderMin(t)) {
                ErrorTipUtils.showError(titleEditor, "标题请至少输入5 个字");
                return;
            }
            String c = contentEditor.getTextContent().trim();
            if (contentLimiter.isOverLimit(c)) {
                ErrorTipUtils.showError(contentEditor, "描述最多支持输入 2000 字，请删减后发布");
                return;
            }
            if (isExpectationVisible()) {
                String text = getExpectationText();
                // The placeholder text from showExpectation means that no second-level expectation
                // was chosen.
                boolean empty = "＠选择期望".equals(text);
                if (empty) {
                    ToastUtils.showText("请选择期望");
                    focusInvalidInput();
                    return;
                }
            } else if (isVoteVisible()) {
                String[] arr = optionView.getLeftRightOptions();
                String leftTx = arr[0];
                String rightTx = arr[1];
                // A vote needs both the left and the right option text.
                if (LText.empty(leftTx) || LText.empty(rightTx)) {
                    ToastUtils.showText("请填写选项");
                    focusInvalidInput();
                    return;
                }
            }
            super.submit();
        }

        @Override
        void onPublished(PostContentBody body, GetPostResponse data) {
            super.onPublished(body, data);
            // Opens the detail page of the new question by the returned content id and broadcasts
            // the success action.
            GetRouter.openContentDetail(GetPostActivity.this, data.contentId);
            BroadcastUtils.sendBroadcast(GetPostActivity.this, new Intent("action_question_post_success"));
        }

        @Override
        public void publishWithPics(String paths) {
            PostContentBody post = PostContentBody.obj()
                    .setTopicId(getTopicId())
                    .setTitle(titleEditor.getTextContent())
                    .setContent(contentEditor.getMarkdown())
                    .setContentDescBackup(contentEditor.getTextContent())
                    .setLid(getLid())
                    .setCourseId(getCourseId())
                    .setIsReal(realFlag)
                    .setSourceSymbol("0");
            // The question type comes from one extra, in a fixed priority: uploaded pictures ("10"
            // with picture urls), then a shown expectation ("11"), then shown vote options ("12"),
            // and otherwise a plain "10".
            if (!LText.empty(paths)) {
                // 图片的优先级排第一
                post.setQuestionType("10")
                        .setPicUrls(paths);
            } else if (isExpectationVisible()) {
                // 选择期望排在第二优先级。
                LevelBean[] arr = getExpectationLevels();
                LevelBean first = arr[0];
                LevelBean second = arr[1];
                LevelBean third = arr[2];

                // A missing level sends "" for both its id and its name; a present one sends its
                // code through String.valueOf and its name.
                post.setQuestionType("11")
                        .setExpectIdV1(String.valueOf(first != null ? first.code : ""))
                        .setExpectIdV2(String.valueOf(second != null ? second.code : ""))
                        .setExpectIdV3(String.valueOf(third != null ? third.code : ""))
                        .setExpectNameV1(first != null ? first.name : "")
                        .setExpectNameV2(second != null ? second.name : "")
                        .setExpectNameV3(third != null ? third.name : "");
            } else if (isVoteVisible()) {
                // 选择题是第三级优先级。
                String[] arr = optionView.getLeftRightOptions();
                post.setQuestionType("12")
                        .setLeftOption(arr[0])
                        .setRightOption(arr[1]);
            } else {
                // 普通提问是第四优先级。
                post.setQuestionType("10");
            }
            // Sent without setBody, so this mode's onPublished receives a null body.
            PostRequestHelper.publishTitledContent(post, responseCallback);
        }

        private boolean isVoteVisible() {
            return optionView.getVisibility() == View.VISIBLE;
        }

        private boolean isExpectationVisible() {
            return expectEntryLayout.getVisibility() == View.VISIBLE;
        }

        final GetPostActivity getActivity() {
            return GetPostActivity.this;
        }

        /**
         * Builds the expectation label from the second and third levels and stores all three as
         * tags for publishing. For example, "Java" and "Android" give "＠Java · Android". A null
         * third level, or empty names on both, gives "＠" plus the second name, or the placeholder
         * when that name is also empty. The first level is stored but never shown.
         */
        private void showExpectation(LevelBean[] items) {
            LevelBean firstItem = items[0];
            LevelBean secondItem = items[1];
            LevelBean thirdItem = items[2];
            String text;
            if ((thirdItem == null || secondItem == null) || (LText.empty(thirdItem.name) && LText.empty(secondItem.name))) {
                if (secondItem == null || LText.empty(secondItem.name)) {
                    text = "＠选择期望";
                } else {
                    text = "＠" + secondItem.name;
                }
            } else {
                text = "＠" + StringUtils2.join(" · ", new String[]{secondItem.name, thirdItem.name});
            }
            expectationButton.setText(text);
            expectationButton.setTag(GetResources.IdRes.firstItem, firstItem);
            expectationButton.setTag(GetResources.IdRes.secondItem, secondItem);
            expectationButton.setTag(GetResources.IdRes.thirdItem, thirdItem);
        }
    }

    /**
     * Answer to an existing question: trimmed content must be 10 to 2000 characters, and a vote
     * name from the intent is put in front of the submitted text.
     */
    private class AnswerPostMode extends PostMode {
        private InputLimiter limiter;

        @Override
        public void onEnter() {
            super.onEnter();
            titleView.setTitle("回答");

            tipsText.setTextColor(Color.parseColor("#666666"));
            tipsLayout.setBackgroundColor(Color.parseColor("#F8F8F8"));

            // The vote description from the intent, when present, takes priority over the default
            // answer hint.
            String voteDesc = getVoteDesc();
            if (!LText.isEmptyOrNull(voteDesc)) {
                contentEditor.setHint(getVoteDesc());
            } else {
                contentEditor.setHint("认真的回答会带来大量的 Get");
            }
            limiter = new InputLimiter(GetPostActivity.this, 10, 2000);
            contentEditor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    // Publish is enabled as soon as any content exists; the 10-character minimum
                    // is checked only in submit.
                    setPublishEnabled(!LText.empty(content));
                    limiter.updateCount(contentCountText, content);
                }
            });
            voteNameText.setText(getVoteName());
            loadQuestionInfo();
        }

        /**
         * Loads the question being answered behind a progress dialog. A failure only shows the
         * reason and keeps the screen open, unlike requestPublishInfo, which closes it.
         */
        private void loadQuestionInfo() {
            GetQuestionInfoRequest request = new GetQuestionInfoRequest(new ApiRequestCallback<GetQuestionInfoResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog("加载中…");
                }

                @Override
                public void onSuccess(RequestExtras<GetQuestionInfoResponse> extras) {
                    bindQuestionInfo(extras.value);

                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.getErrorReason());
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });

            request.questionId = getQuestionId();
            HttpLauncher.execute(request);
        }

        /**
         * Shows the question title in the tips bar with its icon and the question's topic as a
         * plain label. Hint priority is the vote description, then the server's placeholder, then
         * the default. An empty server placeholder selects the default even when a vote
         * description exists.
         */
        private void bindQuestionInfo(GetQuestionInfoResponse response) {
            String questionTitle = response.questionTitle;
            if (!LText.empty(questionTitle)) {
                showQuestionTitle(questionTitle);
                tipsText.setVisibility(View.VISIBLE);
            } else {
                L.d(GetPostActivity.class.getSimpleName(), "server error，questionTitle is empty.");
            }

            String answerPlaceholder = response.answerPlaceholder;
            if (!LText.empty(answerPlaceholder)) {
                if (!LText.isEmptyOrNull(getVoteDesc())) {
                    contentEditor.setHint(getVoteDesc());
                } else {
                    contentEditor.setHint(answerPlaceholder);
                }

            } else {
                contentEditor.setHint("认真的回答会带来大量的 Get");

            }

            String topicName = response.topicName;
            if (!LText.empty(topicName)) {
                topicText.setText("#" + topicName);
                topicText.setVisibility(View.VISIBLE);
            } else {
                topicText.setVisibility(View.GONE);
                L.d(GetPostActivity.class.getSimpleName(), "server error，topicName is empty.");
            }

            // The avatar slot is only shown here, never hidden, so a missing userInfo leaves its
            // current visibility.
            if (response.userInfo != null) {
                avatarLayout.setVisibility(View.VISIBLE);
            } else {
                L.d(GetPostActivity.class.getSimpleName(), "server error，userInfo is null.");
            }
        }

        private void showQuestionTitle(String title) {
            tipsText.setText(title);
            questionIconText.setVisibility(View.VISIBLE);
        }

        @Override
        public void submit() {
            String content = contentEditor.getTextContent().trim();
            if (limiter.isUnderMin(content)) {
                ErrorTipUtils.showError(contentEditor, "请至少输入 10 个字");
                return;
            }
            if (limiter.isOverLimit(content)) {
                ErrorTipUtils.showError(contentEditor, "最多支持输入 2000 字，请删减后发布");
                return;
            }
            super.submit();
        }

        @Override
        public void publishWithPics(String paths) {
            // With a vote name both the markdown and the plain text get the name and a newline in
            // front; vote name "A" and content "xyz" are sent as "A\nxyz".
            String field = LText.isEmptyOrNull(getVoteName()) ?
                    contentEditor.getMarkdown() : getVoteName() + "\n" + contentEditor.getMarkdown();
            String content = LText.isEmptyOrNull(getVoteName()) ?
                    contentEditor.getTextContent() : getVoteName() + "\n" + contentEditor.getTextContent();

            AnswerQuestionBody post = new AnswerQuestionBody(
                    getQuestionId(),
                    paths,
                    field,
                    content,
                    getLid(),
                    realFlag
            );
            PostRequestHelper.answerQuestion(post, responseCallback);
        }

        @Override
        void onPublished(PostContentBody body, GetPostResponse data) {
            super.onPublished(body, data);
            // Without successInfo the question detail opens with the new content id and the
            // identity flag. Otherwise the question id is stamped into successInfo, which is
            // serialized to JSON with Gson for the answer success page.
            if (data.successInfo == null) {
                GetRouter.openQuestionDetail(GetPostActivity.this, getQuestionId(), true, LText.equal(realFlag, "1"), data.contentId, "post");
            } else {
                data.successInfo.questionId = GetPostActivity.this.getQuestionId();
                Gson gson = new Gson();
                String successInfo = gson.toJson(data.successInfo);
                GetRouter.openAnswerSuccess(GetPostActivity.this, successInfo);
            }
        }
    }

    private void setRichEditPopupVisible(boolean visible) {
        richEditToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The button's color and icon are refreshed whenever the toolbar is shown or hidden.
        updateRichEditButton();
    }

    private void updateRichEditButton() {
        // Always re-enables the button and picks the active or inactive color and icon from
        // isStyleActive; alpha is left unchanged.
        richEditButton.setEnabled(true);
        richEditButton.setTextColor(getResources().getColor(
                richEditToolbar.isStyleActive()
                        ? GetResources.ColorRes.app_green_dark
                        : GetResources.ColorRes.text_c2
        ));
        Drawable richEditBtnDrawable = getResources().getDrawable(
                richEditToolbar.isStyleActive()
                        ? GetResources.DrawableRes.get_ic_rich_edit_blue
                        : GetResources.DrawableRes.get_ic_rich_edit_gray
        );
        richEditBtnDrawable.setBounds(0, 0, richEditBtnDrawable.getMinimumWidth(), richEditBtnDrawable.getMinimumHeight());
        richEditButton.setCompoundDrawables(richEditBtnDrawable, null, null, null);
    }

    private int getPostEntry() {
        // Defaults to 0 when absent, which matches no mode.
        return getIntent().getIntExtra("key_post_entry", 0);
    }

    private int getSourceType() {
        return getIntent().getIntExtra("key_post_source_type", 0);
    }

    private String getVoteName() {
        return getIntent().getStringExtra("key_vote_name");
    }

    private String getVoteDesc() {
        return getIntent().getStringExtra("key_vote_desc");
    }

    private String getLid() {
        return getIntent().getStringExtra("key_lid");
    }

    private String getQuestionId() {
        return getIntent().getStringExtra("key_question_id");
    }

    private String getTopicId() {
        // Null becomes "", so callers can use equals and emptiness checks without null guards;
        // clearTopic relies on this when it writes null into the extra.
        String topicId = getIntent().getStringExtra("key_topic_id");
        return topicId == null ? "" : topicId;
    }

    private String getCourseId() {
        // Null becomes "" as for the topic id.
        String topicId = getIntent().getStringExtra("key_course_id");
        return topicId == null ? "" : topicId;
    }

    private String getQuestionType() {
        // May be null; setTitleHint and the auto-click switch in question mode both accept null.
        return getIntent().getStringExtra("key_post_question_type");
    }

    /**
     * Fetches publish settings for a topic and category behind a progress dialog. The mode's
     * consumer runs first; then the shared topic label and avatar bindings below run and override
     * any topic text or visibility the consumer set. A failure shows the reason and closes the
     * activity.
     */
    private void requestPublishInfo(final ValueConsumer<GetPublishInfoResponse> success, ValueSupplier<Integer> category) {
        GetPublishInfoRequest request = new GetPublishInfoRequest(new ApiRequestCallback<GetPublishInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中…");
            }

            @Override
            public void onSuccess(RequestExtras<GetPublishInfoResponse> extras) {
                GetPublishInfoResponse data = extras.value;

                tipsText.setTextColor(Color.parseColor("#F8A120"));
                tipsLayout.setBackgroundColor(Color.parseColor("#FFF5ED"));

                success.accept(data);

                String topicName = data.topicName;
                if (LText.empty(topicName)) {
                    topicText.setVisibility(View.GONE);
                } else {
                    String name = "#" + topicName;
                    topicText.setText(name);
                    topicText.setVisibility(View.VISIBLE);
                }
                if (data.userInfo != null) {
                    String avatar = data.userInfo.avatar;
                    String nickName = data.userInfo.nickname;
                    avatarLayout.setVisibility(LText.empty(avatar) || LText.empty(nickName) ? View.GONE : View.VISIBLE);
                } else {
                    avatarLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                ActivityUtils.finishActivity(GetPostActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.topicId = getTopicId();
        // The supplier's Integer goes through its string form and back to int, so 0 stays 0 and 1
        // stays 1.
        request.category = LText.getInt(String.valueOf(category.get()));
        HttpLauncher.execute(request);
    }
}

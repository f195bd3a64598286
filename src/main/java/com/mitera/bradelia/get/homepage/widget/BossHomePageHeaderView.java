/*
 * Custom header view for a boss's home page that shows avatar with sticker, name, title, medal
 * count and a background image, and lets the owner change the background. bindProfile fills the
 * views and sets editable, which decides click behaviour: when editable, tapping the header opens
 * a menu for pendant settings or background change; otherwise tapping the avatar opens a full-size
 * preview. A background change goes either through a bottom sheet of server-provided default
 * images or through the photo picker, whose file is uploaded first; both paths end in
 * saveBackground, which stores the URL on the server and redraws the background. Dialogs and
 * progress indicators need a BaseActivity supplied through setBaseActivity and held weakly.
 */
package com.mitera.bradelia.get.homepage.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.homepage.dialog.HeadPendantSettingDialog;
import com.mitera.bradelia.get.homepage.dialog.PendantMenuDialog;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StatusBarUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.HeadPendantView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.GetDefaultImageRequest;
import net.bradelia.api.GetDefaultImageResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.SaveOrUpdateBackGroundImgRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BossHomePageHeaderView extends FrameLayout {
    /**
     * Context passed to the constructor; the pendant dialogs cast it to Activity, so the view must
     * be built with an activity context for those to open.
     */
    private Context context;
    /**
     * Held weakly so the view does not keep the activity alive; dialog paths read it via
     * getBaseActivity and return early when it is null.
     */
    public WeakReference<BaseActivity> activityRef;
    private ConstraintLayout headerLayout;
    private HeadPendantView avatarView;
    private TextView nameText;
    private TextView titleText;
    /**
     * Last sticker URL seen by setAvatarSticker, compared with the next one to detect a sticker
     * being removed.
     */
    private String avatarSticker;
    private SimpleDraweeView backgroundImage;
    private Uri backgroundUri;
    /**
     * Only one bottom sheet is tracked; a new chooser dismisses the previous one before replacing
     * this reference.
     */
    private BottomViewDialog bottomDialog;
    private BossHomepageBasicInfoResponse.BossProfileVo profile;
    private ZPUIRoundButton medalButton;
    /**
     * Set on each bindProfile call; true turns header taps into the edit menu and makes avatar
     * taps do nothing.
     */
    private boolean editable;

    public BossHomePageHeaderView(Context context) {
        this(context, null);
    }

    public BossHomePageHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossHomePageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindClickListener();
    }

    private void bindClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable) return;
                showEditMenu();
            }
        });
    }

    private void initViews() {
        // Inflates into this FrameLayout itself, so the lookups below search the inflated
        // children.
        inflate(getContext(), GetResources.LayoutRes.get_layout_boss_home_page_header, this);
        backgroundImage = findViewById(GetResources.IdRes.bossProfileBackgroundImage);
        headerLayout = findViewById(GetResources.IdRes.headerLayout);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) headerLayout.getLayoutParams();
        // Pushes the header content down by the status bar height; setting the params again makes
        // the layout pick up the changed margin.
        params.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        headerLayout.setLayoutParams(headerLayout.getLayoutParams());
        avatarView = findViewById(GetResources.IdRes.bossProfileImage);
        medalButton = findViewById(GetResources.IdRes.medal_tv);
        nameText = findViewById(GetResources.IdRes.title_tv);
        titleText = findViewById(GetResources.IdRes.bossTitleText);
    }

    /**
     * Does nothing without a live BaseActivity. The pendant option opens the pendant settings
     * dialog on the Activity-cast context, and the background option goes to
     * showBackgroundChooser.
     */
    public void showEditMenu() {
        final BaseActivity activity = getBaseActivity();
        if (activity != null) {
            new PendantMenuDialog(activity).setListener(
                    new PendantMenuDialog.PendantMenuListener() {
                        @Override
                        public void onPendantSetting() {
                            new HeadPendantSettingDialog((Activity) context).show();
                        }

                        @Override
                        public void onBackgroundChange() {
                            showBackgroundChooser();
                        }
                    }
            ).show();
        }
    }

    /**
     * Opens the same pendant dialog as the menu entry, directly; the cast requires the view's
     * context to be an Activity.
     */
    public void showPendantSetting() {
        new HeadPendantSettingDialog((Activity) context).show();
    }

    /**
     * Only name and title are hidden for an empty profile; avatar, medal and background keep
     * whatever they showed before.
     */
    private void setEmptyContent(boolean empty) {
        nameText.setVisibility(empty ? GONE : VISIBLE);
        titleText.setVisibility(empty ? GONE : VISIBLE);
    }

    /**
     * editable is stored before the null check, so a null profile still switches the click
     * behaviour, and the profile field is only overwritten by non-null input.
     */
    public void bindProfile(BossHomepageBasicInfoResponse.BossProfileVo profile, boolean editable) {
        this.editable = editable;
        if (profile == null) {
            setEmptyContent(true);
            return;
        }
        this.profile = profile;
        setEmptyContent(false);
        medalButton.setText(String.format(Locale.CHINESE, "", profile.medalCount));
        // The listener reads the profile passed in this call and opens medalUrl through
        // ProtocolHandler; an empty or null URL makes the tap do nothing.
        medalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(profile.medalUrl)) {
                    new ProtocolHandler(getContext(), profile.medalUrl).handle();
                }
            }
        });
        final int gender = profile.gender;
        final String backgroundUrl = profile.backgroundImg;
        // gender picks the placeholder drawable shown behind or instead of the background image.
        setBackgroundImage(backgroundUrl, gender);
        String name = profile.bossName;
        setBossName(name);
        setBossTitle(StringUtils2.format("", new String[]{}));
        // tiny is shown in the header, large only in the preview opened from the avatar.
        bindAvatar(profile.tiny, profile.large, profile.avatarStickerUrl);
    }

    private void setBossName(String name) {
        nameText.setText(name);
    }

    private void setBossTitle(String title) {
        titleText.setText(title);
    }

    private void bindAvatar(String tinyUrl, final String largeUrl, final String avatarSticker) {
        avatarView.setImages(tinyUrl, avatarSticker, 66, 88);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the tap is ignored here; otherwise the preview opens with the
                // single large image, passing index 0 and the avatar's position in the window
                // through ExtraParams.
                if (editable) return;
                Intent preview = ImagePreviewBuilder
                        .with((Activity) v.getContext())
                        .images(java.util.Collections.singletonList(new Image(largeUrl)))
                        .setExtraParams(new ExtraParams(0, CommonUiUtils.getViewAxisInWindow(v)))
                        .build();
                ImagePreviewActivity.start((Activity) v.getContext(), preview);
            }
        });
        // Runs after setImages so a removed sticker is detected against the previously bound one.
        setAvatarSticker(avatarSticker);
    }

    /**
     * Changes only the view's empty background image; unlike setAvatarSticker it neither records
     * the sticker nor clears stored data.
     */
    public void setBossAvatarSticker(String sticker) {
        avatarView.setEmptyBgImage(sticker);
    }

    /**
     * Acts only on a change from a non-empty stored sticker to an empty one: it clears the view's
     * empty background image and the user's saved sticker. For example, a stored sticker URL
     * followed by an empty string triggers clearAvatarSticker, while an empty stored value
     * followed by a new URL only records the URL.
     */
    public void setAvatarSticker(String avatarSticker) {
        if (!TextUtils.isEmpty(this.avatarSticker) && TextUtils.isEmpty(avatarSticker)) {
            avatarView.setEmptyBgImage(avatarSticker);
            this.avatarSticker = avatarSticker;
            clearAvatarSticker();
        }
        this.avatarSticker = avatarSticker;
    }

    // Clears the stored sticker of the local user off the main thread, then broadcasts a refresh.
    public void clearAvatarSticker() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserBean user = UserManager.getLoginUser();
                if (user != null && user.bossInfo != null) {
                    user.bossInfo.avatarStickerUrl = "";
                    user.bossInfo.avatarStickerDesc = "";
                    UserManager.saveLoginUser(user);
                }
                // The refresh broadcast is posted to the main handler and is sent even when no
                // logged-in user or boss info was found.
                App.get().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AppConstants.REFRESH_F3_LOCAL_DATA_ACTION);
                        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
                    }
                });
            }
        }).start();
    }

    /**
     * An empty url leaves backgroundUri as it was but still reaches setImageURI. gender 0 selects
     * the woman placeholder and any other value the man placeholder, both center-cropped.
     */
    public void setBackgroundImage(String url, int gender) {
        if (!TextUtils.isEmpty(url)) {
            backgroundUri = Uri.parse(url);
        }
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setPlaceholderImage(gender == 0 ? GetResources.DrawableRes.default_profile_woman : GetResources.DrawableRes.default_profile_man)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        // A fresh hierarchy is set on every call, so the placeholder follows the latest gender.
        backgroundImage.setHierarchy(hierarchy);
        backgroundImage.setImageURI(url);
    }

    /**
     * Keeps the first live activity: a later call is ignored unless no reference was set yet or
     * the old activity has been collected.
     */
    public void setBaseActivity(BaseActivity activity) {
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    public BaseActivity getBaseActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * The default-image list is loaded asynchronously into the sheet, which is shown right away.
     * The chosen default URL is kept as the RecyclerView's tag, which the save button reads; with
     * no tag it shows a toast instead of saving.
     */
    private void showBackgroundChooser() {
        if (getBaseActivity() == null) return;
        final View view = LayoutInflater.from(context).inflate(GetResources.LayoutRes.layout_choose_background_image, null);
        final TextView setButton = view.findViewById(GetResources.IdRes.chooseSave);
        final RecyclerView backgroundList = view.findViewById(GetResources.IdRes.defaultBackgroundList);
        TextView chooseButton = view.findViewById(GetResources.IdRes.chooseFromGallery);
        final ProgressBar progressBar = view.findViewById(GetResources.IdRes.loadingProgress);
        setButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = backgroundList.getTag();
                if (tag instanceof String) {
                    saveBackground((String) tag);
                } else {
                    T.ss("");
                }
            }
        });
        chooseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
            }
        });
        // The request is launched before the sheet is shown; onStart shows the spinner and
        // onComplete hides it.
        HttpLauncher.execute(new GetDefaultImageRequest(new ApiRequestCallback<GetDefaultImageResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onSuccess(RequestExtras<GetDefaultImageResponse> ext) {
                final List<String> defaultImageList = ext.value.defaultImageList;
                // An empty or missing list leaves the RecyclerView without an adapter, so nothing
                // can be selected and save only shows the toast.
                if (LList.getCount(defaultImageList) == 0) return;
                backgroundList.setAdapter(new RecyclerView.Adapter() {
                    // -1 means nothing chosen, so no check icon shows until a tap.
                    int selectedIndex = -1;

                    class DefaultBackgroundViewHolder extends RecyclerView.ViewHolder {
                        SimpleDraweeView image;
                        ImageView checkIcon;

                        DefaultBackgroundViewHolder(View view) {
                            super(view);
                            image = view.findViewById(GetResources.IdRes.defaultBackground);
                            checkIcon = view.findViewById(GetResources.IdRes.checkButton);
                        }
                    }

                    @Override
                    public RecyclerView.ViewHolder
                    onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new DefaultBackgroundViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(GetResources.LayoutRes.item_choose_default_background, parent, false));
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        final DefaultBackgroundViewHolder vh = (DefaultBackgroundViewHolder) holder;
                        vh.checkIcon.setVisibility(selectedIndex == position ? VISIBLE : GONE);
                        String originUrl = defaultImageList.get(position);
                        // Each thumbnail is decoded at a square size taken from the dimension
                        // resource, and the controller built from the old one replaces the plain
                        // URI set just before.
                        int size = BossHomePageHeaderView.this.getResources()
                                .getDimensionPixelSize(GetResources.DimenRes.dimen_default_boss_background);
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(originUrl)).setResizeOptions(new ResizeOptions(size, size)).build();
                        vh.image.setImageURI(originUrl);
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setOldController(vh.image.getController()).setImageRequest(request).build();
                        vh.image.setController(controller);
                        vh.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping records the position and its URL as the tag, then
                                // rebinds all rows so only the tapped one shows the check; tapping
                                // the third item sets selectedIndex to 2 and the tag to
                                // defaultImageList.get(2).
                                selectedIndex = vh.getAdapterPosition();
                                backgroundList.setTag(defaultImageList.get(selectedIndex));
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public int getItemCount() {
                        return defaultImageList.size();
                    }
                });
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(GONE);
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure only shows the reason; the sheet still opens with an empty list.
                T.ss(error.getErrorReason());
            }
        }));

        // Closes any earlier sheet so only the new one is tracked and visible.
        dismissBottomDialog();
        bottomDialog = new BottomViewDialog(context, GetResources.StyleRes.BottomViewTheme_Defalut, view);
        bottomDialog.setAnimation(GetResources.StyleRes.BottomToTopAnim);
        bottomDialog.setCancelable(true);
        bottomDialog.show();
    }

    private void dismissBottomDialog() {
        if (bottomDialog != null) bottomDialog.dismiss();
    }

    /**
     * Closes the chooser before launching the picker for one photo; the result comes back through
     * the callback into handlePickResult.
     */
    private void pickFromGallery() {
        if (getBaseActivity() == null) return;
        dismissBottomDialog();
        BossHomePageHeaderView header = this;
        PhotoPicker.pickPhotos(getBaseActivity(), 1, (requestCode, resultCode, data) -> {
            header.handlePickResult(requestCode, resultCode, data);
        });
    }

    /**
     * Accepts only an OK result carrying exactly one non-empty path; anything else is ignored
     * without a message.
     */
    private void handlePickResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> list = com.zhihu.matisse.Matisse.obtainPathResult(data);
            if (LList.getCount(list) == 1) {
                String path = list.get(0);
                if (!LText.empty(path)) {
                    final File file = new File(path);
                    handleSelectedFile(file);
                }
            }
        }
    }

    /**
     * A null or missing file shows an error toast and stops; an existing one is uploaded.
     */
    private void handleSelectedFile(File file) {
        if (file == null || !file.exists()) {
            T.ss("\u6587\u4ef6\u51fa\u9519\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u6587\u4ef6");
            return;
        }
        uploadBackgroundFile(file);
    }

    /**
     * Uploads the single file with a source tag, then passes the first returned URL to
     * saveBackground. The progress dialog opened in onStart is closed here on failure, otherwise
     * by saveBackground's onComplete.
     */
    public void uploadBackgroundFile(File file) {
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (getBaseActivity() != null) {
                    getBaseActivity().showProgressDialog("", false);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                if (getBaseActivity() != null) {
                    getBaseActivity().dismissProgressDialog();
                }
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(RequestExtras<MultiFileUploadResponse> ext) {
                List<ImageUrlBean> urlList = ext.value.urlList;
                // Only the first URL is used; an empty or null list stops the chain before saving.
                if (urlList != null && urlList.size() > 0) {
                    ImageUrlBean bean = urlList.get(0);
                    saveBackground(bean.url);
                }
            }


        }, ApiUrls.uploadMultiPhotoApi);
        request.file_list.add(file);
        request.source = "profile_boss";
        HttpLauncher.execute(request);

    }

    /**
     * Stores the URL on the server for both the default-image save button and the upload path. The
     * progress dialog is dismissed on completion whatever the outcome, and failure also shows the
     * reason.
     */
    private void saveBackground(String backgroundUrl) {
        SaveOrUpdateBackGroundImgRequest req = new SaveOrUpdateBackGroundImgRequest(new ApiRequestCallback<HttpResponse>() {

            @Override
            public void onComplete() {
                if (getBaseActivity() != null) {
                    getBaseActivity().dismissProgressDialog();
                }
            }


            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> ext) {
                // Success closes the chooser sheet if it is still open and redraws the background
                // with gender 1, which selects the man placeholder.
                dismissBottomDialog();
                setBackgroundImage(backgroundUrl, 1);

            }
        });
        req.backGroundImg = backgroundUrl;
        HttpLauncher.execute(req);
    }

}

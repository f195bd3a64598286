/*
 * Shows one work-experience post in a card: author avatar, name and title, an optional
 * high-quality badge, the post title, content cut to three lines with a read-more hint, an image
 * grid, a read count and a like button. setData stores the post and fills the views through
 * bindData and loadImages, and the click handlers later read that stored post. A tap on the card
 * sends a tracking event for logged-in users and opens the post's forward URL. A tap on like sends
 * a like or unlike request and updates the count, and image previews go out through
 * OnWorkExpCallback.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CompanyWorkExpLikeRequest;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.ContentBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class WorkExpLayout extends FrameLayout {

    /**
     * Public, and also reachable through its getter and setter; only the image preview path reads
     * it.
     */
    public OnWorkExpCallback mWorkExpCallback;

    /**
     * bossAvatar相关
     */
    private LinearLayout parentLayout;
    private ConstraintLayout headerLayout;
    private FrameLayout avatarLayout;
    private SimpleDraweeView bossAvatar;
    private ImageView authIcon;
    private MTextView bossName;
    private MTextView bossTitle;
    private ImageView highQualityIcon;
    private ImageView moreIcon;

    /**
     * 工作感悟相关
     */
    private MTextView titleText;
    private MTextView contentText;
    private ImageGridView imageGrid;
    private MTextView readCountText;
    private MTextView likeText;

    /**
     * 工作感悟数据
     */
    private GetBrandInfoResponse.BrandWorkTasteVO brandWorkTaste;

    /**
     * 为true时，跳转链接追加预览参数
     */
    private boolean fromCompanyCompletion = false;

    /**
     * 是否为预览模式
     */
    private boolean previewMode = false;

    public WorkExpLayout(Context context) {
        super(context);
        initView(context);

    }

    public WorkExpLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public WorkExpLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setFromCompanyCompletion(boolean fromCompanyCompletion) {
        this.fromCompanyCompletion = fromCompanyCompletion;
    }

    private void initView(Context context) {
        // Inflates into this view itself, so findViews can look up the children; the listeners
        // bound next need the views found there.
        View.inflate(context, R.layout.layout_work_exp, this);
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        // The whole card is clickable, while the like view has its own listener, so a tap on it is
        // handled there and does not open the post.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBodyClicked();
            }
        });
        likeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClicked();
            }
        });
    }

    private void findViews() {
        parentLayout = findViewById(R.id.ll_parent);
        headerLayout = findViewById(R.id.cl_header);
        avatarLayout = findViewById(R.id.avatar_fl);
        bossAvatar = findViewById(R.id.bossAvatar);
        authIcon = findViewById(R.id.iv_auth);
        bossName = findViewById(R.id.boss_name);
        bossTitle = findViewById(R.id.boss_title);
        highQualityIcon = findViewById(R.id.high_quality_iv);
        moreIcon = findViewById(R.id.more_iv);
        titleText = findViewById(R.id.title_tv);
        contentText = findViewById(R.id.content_tv);
        imageGrid = findViewById(R.id.imageGridView);
        readCountText = findViewById(R.id.read_count_tv);
        likeText = findViewById(R.id.like_tv);
    }

    public ImageView getMoreIv() {
        return moreIcon;
    }

    public void setData(GetBrandInfoResponse.BrandWorkTasteVO brandWorkTaste, boolean previewMode) {
        // Both fields are stored before the null check, so a null post clears the data the click
        // handlers read while the views keep what an earlier setData showed.
        this.brandWorkTaste = brandWorkTaste;
        this.previewMode = previewMode;
        //防止空指针
        if(brandWorkTaste == null) return;
        //绑定数据
        bindData();
        //加载图片
        loadImages();
    }

    public void bindData() {
        bossAvatar.setImageURI(brandWorkTaste.getHeadPic());
        bossName.setText(brandWorkTaste.getUserName());
        // The title line joins the user title, a dot separator, a fixed label and the work years.
        String bossTitleText = brandWorkTaste.getUserTitle() + " · " + "在职" + brandWorkTaste.getWorkYears();
        bossTitle.setText(bossTitleText);

        //优质回答 tags 1=优质回答
        highQualityIcon.setVisibility(GONE);
        // Any tag equal to 1 shows the badge; the badge is hidden just above so a reused view does
        // not keep it from an earlier post.
        if(!LList.isEmpty(brandWorkTaste.getTags())) {
            for (Integer tag : brandWorkTaste.getTags()) {
                if (tag == 1) {
                    highQualityIcon.setVisibility(VISIBLE);
                }
            }
        }

        titleText.setText(brandWorkTaste.getTitle());
        StringBuilder contentBuilder = new StringBuilder();
        // Each content block adds its title and its description on separate lines and skips empty
        // ones, so non-empty text ends with a newline.
        for (ContentBean content : brandWorkTaste.getContent()) {
            if(!TextUtils.isEmpty(content.getTitle())) {
                contentBuilder.append(content.getTitle());
                contentBuilder.append("\n");
            }
            if(!TextUtils.isEmpty(content.getDesc())) {
                contentBuilder.append(content.getDesc());
                contentBuilder.append("\n");
            }
        }
        contentText.setText(contentBuilder.toString());

        // Sets the full text again and, after layout, cuts it to three lines followed by the grey
        // read-more hint; no callback is needed here.
        ellipsizeText(contentText, contentBuilder.toString(), 3, "阅读全文", null);

        String readCountTextString = brandWorkTaste.getSeeCount() + "阅读";
        readCountText.setText(readCountTextString);
        // A like count of zero or less shows no number, only the icon.
        String likeTextString = brandWorkTaste.getLikeCount() > 0 ? brandWorkTaste.getLikeCount() + "" : "";
        likeText.setText(likeTextString);
        // Re-enabled here because a like request on an earlier bind may have left it disabled.
        likeText.setEnabled(true);

        if(brandWorkTaste.isLike()) {
            likeText.setTextColor(Color.parseColor("#FF4A55"));
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0,0,0);
        }else {
            likeText.setTextColor(Color.parseColor("#FFFFFF"));
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel_white, 0,0,0);
        }
    }

    public void loadImages() {
        // pics is one comma-separated string; an empty or missing string hides the grid.
        if(this.brandWorkTaste == null || TextUtils.isEmpty(this.brandWorkTaste.getPics())) {
            imageGrid.setVisibility(GONE);
            return;
        }

        List<Image> allImages = getAllImage();
        if(allImages == null || allImages.isEmpty()) {
            imageGrid.setVisibility(GONE);
            return;
        }
        imageGrid.setVisibility(VISIBLE);

        // The grid is set to show 3 images when collapsed, but it still gets the full list.
        imageGrid.setCollapsedImages(3);
        imageGrid.setImages(allImages);
        imageGrid.setCallback(new ImageGridView.PreviewCallback() {
            @Override
            public void onPreiewImage(List<Image> images, int position) {
                if(UserManager.isLoggedIn()) {
                    AnalyticsTracker.create()
                            .setAction("detail-work-taste")
                            .put("p", String.valueOf(brandWorkTaste.getBrandId()))
                            .put("p2", String.valueOf(brandWorkTaste.getId()))
                            .put("p4", String.valueOf(brandWorkTaste.getLid()))
                            .send();

                }

                if(getWorkExpCallback() != null) {
                    // Builds a fresh list from pics rather than passing on the list given to this
                    // callback.
                    getWorkExpCallback().onPreviewImage(getAllImage(), position);
                }
            }
        });
    }

    public ArrayList<Image> getAllImage() {
        ArrayList<Image> allImages = new ArrayList<>();
        if(brandWorkTaste != null && !TextUtils.isEmpty(brandWorkTaste.getPics())) {
            // Example: a.jpg,b.jpg gives two Images; String.split keeps empty pieces between
            // commas but drops trailing ones, so a.jpg,,b.jpg, gives three, the middle one empty.
            String[] picArr = brandWorkTaste.getPics().split(",");
            for (String pic : picArr) {
                allImages.add(new Image(pic));
            }
        }
        return allImages;
    }

    public void onLikeClicked() {
        if(brandWorkTaste == null) return;
        // The post is captured so that a response arriving after setData has switched posts
        // updates this earlier post and leaves the views alone.
        final GetBrandInfoResponse.BrandWorkTasteVO entry = brandWorkTaste;
        CompanyWorkExpLikeRequest request = new CompanyWorkExpLikeRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                // Disabling the view until onComplete blocks a second request while one is in
                // flight.
                setLikeEnable(false);
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                if(entry == brandWorkTaste) {
                    updateLikeState();
                } else {
                    // Mirrors updateLikeState on the model only: the count drops by one when
                    // unliking and rises by one when liking, and then the flag flips.
                    entry.setLikeCount(entry.getLikeCount() + (entry.isLike() ? -1 : 1));
                    entry.setLike(!entry.isLike());
                }
            }

            @Override
            public void onComplete() {
                setLikeEnable(true);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.brandWorkTasteId = brandWorkTaste.getId();
        // Sends 1 to like and 0 to unlike, based on the state before the tap; the local state
        // changes only on success.
        request.state = brandWorkTaste.isLike() ? 0 : 1;
        HttpLauncher.execute(request);
    }

    private void setLikeEnable(boolean enable) {
        if(likeText != null) {
            likeText.setEnabled(enable);
        }
    }

    private void updateLikeState() {
        //防止空指针
        if(likeText == null) return;
        //更新点赞状态
        brandWorkTaste.setLike(!brandWorkTaste.isLike());
        // The flag is flipped first, so isLike below reads the new state. Example: count 3 and not
        // liked becomes liked with 4 shown, and unliking at 1 leaves 0 and shows no number.
        int likeCount = brandWorkTaste.getLikeCount();
        if(brandWorkTaste.isLike()) {
            brandWorkTaste.setLikeCount(likeCount + 1);
            likeText.setText(brandWorkTaste.getLikeCount() + "");
            likeText.setTextColor(Color.parseColor("#FF4A55"));
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0,0,0);
        }else {
            brandWorkTaste.setLikeCount(likeCount - 1);
            String likeTextString = brandWorkTaste.getLikeCount() > 0 ? brandWorkTaste.getLikeCount() + "" : "";
            likeText.setText(likeTextString);
            likeText.setTextColor(Color.parseColor("#FFFFFF"));
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel_white, 0,0,0);
        }
    }

    public void onBodyClicked() {
        if(brandWorkTaste == null) return;
        // Only the tracking event needs a logged-in user; the post opens either way.
        if(UserManager.isLoggedIn()) {
            AnalyticsTracker.create()
                    .setAction("detail-work-taste")
                    .put("p", String.valueOf(brandWorkTaste.getBrandId()))
                    .put("p2", String.valueOf(brandWorkTaste.getId()))
                    .put("p4", String.valueOf(brandWorkTaste.getLid()))
                    .send();

        }

        String originalWorkExpUrl = brandWorkTaste.getForwardUrl();
        String workExpUrl = originalWorkExpUrl;
        //需要预览时拼接 preview 参数
        if(fromCompanyCompletion) {
            // Appends the preview mode parameter to the forward URL and logs the result at error
            // level.
            workExpUrl = originalWorkExpUrl + "&mode=preview";
            Log.e("work_exp_url", "work_exp_url: " + workExpUrl);
        }

        // Passes the URL, changed or not, to ProtocolHandler together with this view's context.
        new ProtocolHandler(getContext(), workExpUrl).handle();
    }


    /**
     * Receives the text that is finally shown, shortened or not.
     */
    private interface OnTextTruncatedListener {
        void onTextResult(CharSequence text);
    }

    // 超出行数时截断文本，并在末尾追加展开提示
    private static void ellipsizeText(final TextView tv, final String text, final int maxLines,
                                      final String expandText, final OnTextTruncatedListener callback) {
        tv.setText(text);
        tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int maxLineIndex =maxLines - 1;
                // Only text that lays out past maxLines is cut; shorter text stays as set, and the
                // callback, if any, gets the current text.
                if (tv.getLineCount() > maxLines) {
                    int textIndex = tv.getLayout().getLineEnd(maxLineIndex);
                    int expandTextIndex = "...".length() + expandText.length() + 1;
                    int dropTextIndex = textIndex - expandTextIndex;
                    if (dropTextIndex < 0) {
                        // When the last kept line ends before that room, the cut falls back to
                        // maxLines + 1 characters, which is 4 for three lines.
                        dropTextIndex = maxLines + 1;
                    }
                    SpannableStringBuilder sbll = null;
                    try{
                        sbll =  new SpannableStringBuilder(text, 0, dropTextIndex)
                                .append("...")
                                .append(" ")
                                .append(Html.fromHtml("<font color=#ACACAC>" + expandText + "</font>"));
                    }catch (Exception ignored) {
                    }
                    // If building the shortened text threw, the full text is kept.
                    tv.setText(sbll != null ? sbll : text);

                    if (null != callback) {
                        callback.onTextResult(sbll == null ? text : sbll);
                    }
                } else if(null != callback) {
                    callback.onTextResult(tv.getText());
                }

                // Removed after the first pass so the cut runs once per call; returning true lets
                // this frame draw.
                tv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public OnWorkExpCallback getWorkExpCallback() {
        return mWorkExpCallback;
    }

    public void setWorkExpCallback(OnWorkExpCallback workExpCallback) {
        this.mWorkExpCallback = workExpCallback;
    }

    public interface OnWorkExpCallback {
        void onPreviewImage(ArrayList<Image> images, int position);
    }
}

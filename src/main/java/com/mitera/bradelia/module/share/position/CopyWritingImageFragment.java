/*
 * Builds a share card from a GetWjdSharePictureResponse, shows it as a bitmap and shares that
 * image. onViewCreated creates a ShareCopyWritingCardView off-screen and binds the response to it.
 * It measures the card to the activity content size and draws it into a bitmap that the ImageView
 * displays. The refresh control asks for a new response and redraws the card the same way. WeChat
 * and Moments share the displayed bitmap. Copy-link redraws the card with the other QR code,
 * uploads it on a background executor and copies the returned URL.
 */
package com.mitera.bradelia.module.share.position;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.share.ShareConfig.ShareBuilder;
import com.mitera.bradelia.module.share.SharePicturePresenter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.sharepic.BitmapUploader;
import com.mitera.bradelia.utils.sharepic.WjdShareCache;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.util.TypefaceUtils;

import java.io.File;

import net.bradelia.api.GetWjdSharePictureResponse;

/**
 * The response and the compact flag are read when the card is first drawn, so they must be set
 * before the view is created. The job id and the title listener are read later, on each refresh.
 */
public class CopyWritingImageFragment extends AbstractSharePage {
    private ConstraintLayout emptyLayout;
    private ImageView refreshImage;
    private ImageView positionCardImage;
    /**
     * Starts as an empty string, so a refresh sends an empty id unless setJobId was called.
     */
    private String jobId = "";
    private GetWjdSharePictureResponse response;
    /**
     * Read only inside bindData, so a change takes effect the next time a card is bound: on view
     * creation or after a refresh.
     */
    private boolean compactLayout = false;
    private TitleChangeListener titleListener;
    /**
     * Stays null until the first successful refresh, so the listener's first call gets null as the
     * old title.
     */
    private String lastTitle;
    /**
     * Replaced each time a card is drawn; renderCardBitmap redraws whichever card was created
     * last.
     */
    private ShareCopyWritingCardView cardView;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    private GetWjdSharePictureResponse getResponse() {
        return response;
    }

    public void setResponse(GetWjdSharePictureResponse response) {
        this.response = response;
    }

    public static CopyWritingImageFragment newInstance() {
        return new CopyWritingImageFragment();
    }

    void setTitleListener(TitleChangeListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_share_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a response the method returns before any view is looked up or wired. The card
        // image, the empty layout and the refresh listener then stay unset.
        GetWjdSharePictureResponse response = getResponse();
        if (response == null) return;
        positionCardImage = view.findViewById(R.id.iv_showing_position_card);
        emptyLayout = view.findViewById(R.id.fl_empty);
        ProgressBar progressBar = view.findViewById(R.id.pb_refresh);
        refreshImage = view.findViewById(R.id.iv_change_refresh);
        refreshImage.setDrawingCacheEnabled(true);
        showCard(response);
        View refreshLayout = view.findViewById(R.id.ll_change_refresh);
        refreshLayout.setVisibility(View.VISIBLE);
        // Every tap starts a new request. The progress bar, the refresh icon and the empty layout
        // are the only feedback, and they are toggled by the callback below.
        refreshLayout.setOnClickListener(v -> {
            // Requests a fresh response for the current job id and passes the constant 1 through
            // unchanged.
            SharePicturePresenter.requestSharePicture(1, getJobId(), new WjdShareCallback() {

                @Override
                public void onStart() {
                    super.onStart();
                    emptyLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    refreshImage.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(RequestExtras<GetWjdSharePictureResponse> requestExtras) {
                    super.onSuccess(requestExtras);
                    GetWjdSharePictureResponse result = requestExtras.value;

                    // The card is redrawn only when a title listener is set and the result is
                    // non-null. Without a listener, a successful refresh leaves the old card on
                    // screen.
                    if (titleListener != null && result != null) {
                        titleListener.onTitleChanged(result.mainTitle, lastTitle);
                        lastTitle = result.mainTitle;
                        // The fragment's view may have been destroyed while the request was in
                        // flight. Drawing then is skipped, because showCard needs the activity and
                        // the image view.
                        if (getView() != null) {
                            showCard(result);
                        }
                    }

                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    progressBar.setVisibility(View.GONE);
                    refreshImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(HttpError error) {
                    super.onFailed(error);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        });
    }

    /**
     * Returns the bitmap that showCard put into the ImageView, or null when the drawable is not a
     * BitmapDrawable or its bitmap has been recycled. Sharing then falls back to a toast.
     */
    private Bitmap getShownBitmap() {
        Bitmap ret = null;
        Drawable drawable = positionCardImage.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (!bitmap.isRecycled()) {
                ret = bitmap;
            }
        }
        return ret;
    }

    /**
     * Switches the QR code to the one selected by true and redraws the most recent card. The
     * uploaded image can therefore differ from the displayed one in its QR code, and the card
     * keeps that code afterwards.
     */
    private Bitmap renderCardBitmap() {
        Bitmap ret = null;
        if (cardView == null) return ret;
        cardView.setQrCode(true);
        return captureView(cardView);
    }

    /**
     * Replaces the displayed bitmap. The previous card view and bitmap are no longer referenced by
     * this fragment.
     */
    private void showCard(GetWjdSharePictureResponse response) {
        Bitmap bitmap = createCardBitmap(response);
        positionCardImage.setImageBitmap(bitmap);
    }

    /**
     * Relies on the activity field from the base class as the context for the off-screen card.
     */
    private Bitmap createCardBitmap(GetWjdSharePictureResponse response) {
        cardView = new ShareCopyWritingCardView(activity);
        cardView.bindData(response);
        return captureView(cardView);
    }

    /**
     * Returns null when the fragment is not attached to an activity. The content view must already
     * have been measured: a width or height of 0 makes Bitmap.createBitmap throw.
     */
    private Bitmap captureView(View view) {
        if (getActivity() == null) return null;
        View endView = getActivity().findViewById(android.R.id.content);
        // EXACTLY forces the card to the content view's full size, so, for example, a 1080 by 1920
        // content area yields a card measured at 1080 by 1920.
        view.measure(View.MeasureSpec.makeMeasureSpec(endView.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(endView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        // Layout must follow measure before drawing. It uses the view's own current bounds,
        // because the card is never attached to a window.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        View renderView = view.findViewById(R.id.cl_showing_position_card);
        // Only the inner card container is captured, at its measured size, with 4 bytes per pixel.
        // A 1000 by 1500 card takes about 6 MB.
        Bitmap bitmap = Bitmap.createBitmap(renderView.getMeasuredWidth(), renderView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        renderView.draw(canvas);
        return bitmap;
    }

    @Override
    public void shareToWechat(ShareBuilder builder) {
        Bitmap shownBitmap = getShownBitmap();
        if (shownBitmap != null) {
            GetWjdSharePictureResponse response = getResponse();
            String content = response != null ? response.mainTitle : "";
            builder.build().shareWechatImageWithTitle(shownBitmap, 1, content);
        } else {
            T.ss("");
        }
    }

    @Override
    public void shareToMoments(ShareBuilder builder) {
        Bitmap shownBitmap = getShownBitmap();
        if (shownBitmap != null) {
            GetWjdSharePictureResponse response = getResponse();
            String content = response != null ? response.mainTitle : "";
            builder.build().shareMomentsImageWithTitle(shownBitmap, 1, content);
        } else {
            T.ss("");
        }
    }

    @Override
    public void shareToCopyLink(ShareBuilder shareBuilder) {
        // Rendering happens on the calling thread. Only the upload runs in the background.
        Bitmap bitmap = renderCardBitmap();

        if (bitmap != null) {
            // The upload and the copyShareLink call both run on the remote executor's thread.
            App.getRemoteExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    String url = BitmapUploader.getInstance().upload(bitmap);
                    // An empty or null URL from the uploader means nothing is copied, and no
                    // message is shown.
                    if (!TextUtils.isEmpty(url)) {
                        shareBuilder.build().copyShareLink(url);
                    }
                }
            });
        } else {
            T.ss("");
        }
    }

    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    @Override
    public String getShareTag() {
        return "";
    }

    /**
     * An inner class, so it reads the fragment's response and compactLayout directly. It is built
     * only off-screen, for capture into a bitmap.
     */
    public class ShareCopyWritingCardView extends FrameLayout {
        private ImageView backgroundView;
        private MTextView dayText, monthText, weekdayText;
        private MTextView yearText;
        private MTextView mainTitleText;
        private MTextView subTitleText;
        private ImageView avatarView;
        private MTextView nameText;
        private MTextView brandText;
        private MTextView shareTextOneView;
        private MTextView shareTextTwoView;
        private MTextView shareTextThreeView;
        private ImageView qrCodeView;

        public ShareCopyWritingCardView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            inflate(getContext(), R.layout.share_copy_writing_card, this);
            backgroundView = findViewById(R.id.iv_showing_position_card);
            dayText = findViewById(R.id.copy_write_tv_day);
            monthText = findViewById(R.id.copy_write_tv_month);
            weekdayText = findViewById(R.id.copy_write_tv_weekday);
            yearText = findViewById(R.id.tv_year);
            mainTitleText = findViewById(R.id.tv_main_title);
            subTitleText = findViewById(R.id.tv_sub_title);
            avatarView = findViewById(R.id.iv_avatar);
            nameText = findViewById(R.id.tv_name);
            brandText = findViewById(R.id.tv_brand_and_title);
            shareTextOneView = findViewById(R.id.tv_share_text_one);
            shareTextTwoView = findViewById(R.id.tv_share_text_two);
            shareTextThreeView = findViewById(R.id.tv_share_text_three);
            qrCodeView = findViewById(R.id.iv_qr_code);
        }

        /**
         * Reads the QR bitmaps from the fragment's response field, not from the data passed to
         * bindData. true selects nomalUrlCode and false selects url2Qrcode.
         */
        public void setQrCode(boolean isNomalCode) {
            qrCodeView.setImageBitmap(isNomalCode ? response.nomalUrlCode : response.url2Qrcode);
        }

        /**
         * Fills every part of the card from data. A missing or unreadable background falls back to
         * the bundled default image rather than failing.
         */
        public void bindData(GetWjdSharePictureResponse data) {
            try {
                // 加载背景图片
                if (TextUtils.isEmpty(data.backGroundImage)) {
                    backgroundView.setBackgroundResource(R.mipmap.bg_wjd_share_init);
                } else {
                    // The background is shown only if it already exists in the share cache under
                    // the name derived from its URL. If it is missing, the default resource is
                    // used.
                    String fileDirStr = WjdShareCache.getInstance().getCacheDir();
                    String fileNameStr = WjdShareCache.getInstance().getFileName(data.backGroundImage);
                    File file = new File(fileDirStr, fileNameStr);
                    if (file.exists()) {
                        Log.d("DownLoad-->0", file.getAbsolutePath());
                        backgroundView.setImageURI(Uri.fromFile(file));
                    } else {
                        Log.d("DownLoad-->1", data.backGroundImage);
                        backgroundView.setBackgroundResource(R.mipmap.bg_wjd_share_init);
                    }
                }
            } catch (Exception e) {
                // Any exception while resolving or loading the cached background ends here, so
                // text binding below still runs.
                backgroundView.setBackgroundResource(R.mipmap.bg_wjd_share_init);
            }

            // Compact mode uses 14 and keeps the layout's typeface. Otherwise the size is 17 and a
            // custom font is applied.
            if (compactLayout) {
                shareTextOneView.setTextSize(14);
            } else {
                shareTextOneView.setTextSize(17);
                shareTextOneView.setTypeface(TypefaceUtils.getKanzhunFont(getContext()));
            }

            // String concatenation turns each date field into text whatever its type. A null field
            // shows as "null".
            yearText.setText("" + data.year);
            monthText.setText("" + data.enMonth);
            dayText.setText("" + data.days);
            weekdayText.setText("" + data.weekOfDay);
            mainTitleText.setText(data.mainTitle);

            // Crops the avatar bitmap to a circle.
            RoundedBitmapDrawable rbd = new RoundedBitmapDrawable(this.getResources(), data.avatar);
            rbd.setCircle(true);
            avatarView.setImageDrawable(rbd);
            // A subtitle that LText treats as empty becomes "", which setSubTitle then hides.
            final String subTitle = LText.empty(data.subTitle) ?
                    "" : data.subTitle;
            setSubTitle(subTitle);
            nameText.setText(data.bossName);
            final String brandTitleText = StringUtils2.format("",
                    new String[]{});
            brandText.setText(brandTitleText);
            shareTextOneView.setText(data.shareTextOne, View.GONE);
            shareTextTwoView.setText(data.shareTextTwo, View.GONE);
            shareTextThreeView.setText(data.shareTextThree, View.VISIBLE);
            // The display card starts with url2Qrcode. The other code is only swapped in by
            // setQrCode(true) before an upload.
            qrCodeView.setImageBitmap(data.url2Qrcode);
        }

        /**
         * Sets the text and hides the view when it is empty, so an absent subtitle takes no space
         * in the card.
         */
        private void setSubTitle(String text) {
            this.subTitleText.setText(text);
            this.subTitleText.setVisibility(LText.empty(text)
                    ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * Renders a position share card from a JobPictureShare into a bitmap, shows it, and shares it as
 * an image or as an uploaded link. onViewCreated builds an off-screen SharePositionCardView, binds
 * the data, measures it to the activity content size and draws its card area into a bitmap held by
 * the ImageView. WeChat and Moments share that displayed bitmap. Copy-link switches the card to
 * its other QR code, redraws it, uploads it on a background executor and posts the copy back to
 * the main thread.
 */
package com.mitera.bradelia.module.share.position;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.share.ShareConfig.ShareBuilder;
import com.mitera.bradelia.utils.sharepic.BitmapUploader;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GetWjdSharePictureResponse;

public class PositionImageFragment extends AbstractSharePage {

    /**
     * Must be set before the view is created; it is read once in onViewCreated and again by the
     * card's setQrCode.
     */
    private GetWjdSharePictureResponse.JobPictureShare jobPictureShare;
    private ImageView positionImage;
    private SharePositionCardView cardView;

    void setJobPictureShare(GetWjdSharePictureResponse.JobPictureShare jobPictureShare) {
        this.jobPictureShare = jobPictureShare;
    }

    public static PositionImageFragment newInstance() {
        return new PositionImageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_share_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        positionImage = view.findViewById(R.id.iv_showing_position_card);
        GetWjdSharePictureResponse.JobPictureShare jobPictureShare = getJobPictureShare();
        // Without data the image view stays empty, and the image share actions then show a toast.
        if (jobPictureShare != null) {
            showCard(jobPictureShare);
        }
    }

    private GetWjdSharePictureResponse.JobPictureShare getJobPictureShare() {
        return jobPictureShare;
    }

    /**
     * Returns the displayed bitmap only when the ImageView holds a BitmapDrawable whose bitmap is
     * not recycled. Otherwise it returns null.
     */
    private Bitmap getShownBitmap() {
        Bitmap ret = null;
        Drawable drawable = positionImage.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (!bitmap.isRecycled()) {
                ret = bitmap;
            }
        }
        return ret;
    }

    private void showCard(GetWjdSharePictureResponse.JobPictureShare jobPictureShare) {
        Bitmap bitmap = createCardBitmap(jobPictureShare);
        positionImage.setImageBitmap(bitmap);
    }

    private Bitmap createCardBitmap(GetWjdSharePictureResponse.JobPictureShare jobPictureShare) {
        cardView = new SharePositionCardView(activity);
        cardView.bindData(jobPictureShare);
        return captureView(cardView);
    }

    /**
     * Returns null when detached from the activity. The content view's measured width and height
     * must be non-zero, or Bitmap.createBitmap throws.
     */
    private Bitmap captureView(View view) {
        if (getActivity() == null) return null;
        View endView = getActivity().findViewById(android.R.id.content);
        // Forces the card to exactly the content view's size; a 720 by 1280 content area gives a
        // card measured at 720 by 1280.
        view.measure(View.MeasureSpec.makeMeasureSpec(endView.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(endView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        View renderView = view.findViewById(R.id.cl_showing_position_card);
        // Captures only the inner card container, at 4 bytes per pixel. For example, 720 by 1000
        // pixels is about 2.9 MB.
        Bitmap bitmap = Bitmap.createBitmap(renderView.getMeasuredWidth(), renderView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        renderView.draw(canvas);
        return bitmap;
    }

    @Override
    public void shareToWechat(ShareBuilder builder) {
        Bitmap shownBitmap = getShownBitmap();
        // Shares the bitmap already on screen instead of redrawing it. The constant 2 is passed
        // through unchanged.
        if (shownBitmap != null) {
            builder.build().shareWechatImage(shownBitmap, 2);
        } else {
            ToastUtils.showText("");
        }
    }

    @Override
    public void shareToMoments(ShareBuilder builder) {
        Bitmap shownBitmap = getShownBitmap();
        if (shownBitmap != null) {
            builder.build().shareMomentsImage(shownBitmap, 2);
        } else {
            ToastUtils.showText("");
        }
    }

    /**
     * Returns null until a card has been created. Otherwise it swaps in the code selected by true
     * and redraws, so the card keeps that QR code afterwards.
     */
    private Bitmap renderCardBitmap() {
        Bitmap ret = null;
        if (cardView == null) return ret;
        cardView.setQrCode(true);
        return captureView(cardView);
    }

    @Override
    public void shareToCopyLink(ShareBuilder builder) {
        Bitmap bitmap = renderCardBitmap();
        if (bitmap != null) {
            // The upload blocks, so it runs on the remote executor rather than the calling thread.
            App.getRemoteExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    final String url = BitmapUploader.getInstance().upload(bitmap);
                    // The copy step is posted to the main handler, so the builder is used on the
                    // main thread.
                    App.get().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null upload result copies nothing, and no message is
                            // shown.
                            if (!TextUtils.isEmpty(url))
                                builder.build().copyShareLink(url);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showText("");
        }
    }

    @Override
    public String getShareTag() {
        return "";
    }

    /**
     * An inner class that reads the fragment's data for setQrCode. It is only drawn off-screen
     * into bitmaps.
     */
    public class SharePositionCardView extends FrameLayout {

        private ImageView avatarView;
        private MTextView nameText;
        private MTextView brandText;
        private MTextView tipsText;
        private MTextView jobNameText;
        private MTextView salaryText;
        private MTextView descText;
        private MTextView welcomeText;
        private MTextView yearText;
        private ImageView qrCodeView;

        public SharePositionCardView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            inflate(getContext(), R.layout.share_position_card2, this);
            avatarView = findViewById(R.id.iv_avatar);
            nameText = findViewById(R.id.tv_name);
            brandText = findViewById(R.id.tv_brand_and_title);
            tipsText = findViewById(R.id.tv_tips);
            jobNameText = findViewById(R.id.tv_job_name);
            salaryText = findViewById(R.id.tv_job_salary);
            descText = findViewById(R.id.tv_desc);
            welcomeText = findViewById(R.id.tv_welcome);
            yearText = findViewById(R.id.tv_year);
            qrCodeView = findViewById(R.id.iv_qr_code);
        }

        /**
         * Does nothing when no data is set. true selects nomalUrlCode and false selects
         * url2Qrcode.
         */
        public void setQrCode(boolean isNomalCode) {
            if (getJobPictureShare() != null) {
                qrCodeView.setImageBitmap(isNomalCode ? getJobPictureShare().nomalUrlCode : jobPictureShare.url2Qrcode);
            }
        }

        public void bindData(GetWjdSharePictureResponse.JobPictureShare data) {
            RoundedBitmapDrawable rbd = new RoundedBitmapDrawable(this.getResources(), data.avatar);
            rbd.setCircle(true);
            avatarView.setImageDrawable(rbd);
            nameText.setText(data.bossName);
            brandText.setText(data.bossBrandAndTitle);
            tipsText.setText(data.jobTips);
            jobNameText.setText(data.jobNames);
            salaryText.setText(data.jobSalary);
            // type 1 shows the salary line. Any other type hides it.
            salaryText.setVisibility(data.type == 1 ? View.VISIBLE : View.GONE);
            // The same text view shows the city and requirements for type 1, or the job list count
            // text for any other type.
            descText.setText(data.type == 1 ? data.jobCityAndRequire : data.jobListCountText);
            welcomeText.setText(data.welcomeText);
            yearText.setText(data.dateText);
            // The display card starts with url2Qrcode; renderCardBitmap swaps in the other code
            // before uploading.
            qrCodeView.setImageBitmap(data.url2Qrcode);
        }
    }
}

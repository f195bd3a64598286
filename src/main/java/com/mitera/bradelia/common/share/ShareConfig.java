/*
 * Carries the content of one share and sends it to WeChat chat, Moments, SMS or QQ, or copies the
 * link. Each channel first calls start, which records the source type, marks this instance as the
 * static current one and tells the listener a share began. Results that channels report later come
 * in through sendShareComplete, which forwards them to the current instance's listener. Instances
 * are made only through the nested ShareBuilder, whose enable methods share at the moment they are
 * called.
 */
package com.mitera.bradelia.common.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.share.SmsShare;
import com.mitera.bradelia.module.share.WeChatShare;
import com.mitera.bradelia.module.share.image.BitmapLoader;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.lordera.ui.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 一次分享的内容（微信/朋友圈/短信/QQ/复制链接）。作为 ShareSheet 的 ShareCallbacks：
 * onShow 微信好友，onDismiss 朋友圈，onConfirm 短信，onCancel QQ。
 * 分享开始和结果经 ShareStateListener 回给调用方。
 */
public class ShareConfig implements ShareCallbacks {

    /**
     * Width and height in pixels of the JPEG thumbnail sent with shares.
     */
    private static final int THUMB_SIZE = 120;

    /** 进行中的分享，渠道回来的结果交给它的 listener */
    private static ShareConfig current;

    private final Activity activity;
    private String wechatTitle;
    private String wechatDesc;
    private String smsTitle;
    private String shareUrl;
    private String imageUrl;
    private File imageFile;
    private long jobId;
    private ShareStateListener stateListener;
    private int sourceType;
    /**
     * Set through the builder and passed as the source type whenever the share panel callbacks
     * fire.
     */
    private int shareType;

    private ShareConfig(Activity activity) {
        this.activity = activity;
    }

    /** 渠道（微信、QQ）回报的分享结果 */
    public static void sendShareComplete(ShareType shareType, boolean success, String errMsg) {
        // Uses whichever instance called start last, so a result that arrives after a newer share
        // has started goes to the newer listener; with no current instance or no listener, the
        // result is dropped.
        ShareConfig config = current;
        if (config != null && config.stateListener != null) {
            config.stateListener.onComplete(shareType, success, config.sourceType, errMsg);
        }
    }

    public String getShareLink() {
        return shareUrl;
    }

    @Override
    public void onShow() {
        shareWechatLink(shareType);
    }

    @Override
    public void onDismiss() {
        shareMomentsLink(shareType);
    }

    @Override
    public void onConfirm() {
        // The SMS path reports a start but never calls sendShareComplete here.
        start(ShareType.SMS, shareType);
        SmsShare smsShare = new SmsShare(activity);
        smsShare.setSmsBody(smsTitle);
        smsShare.sendSms();
    }

    @Override
    public void onCancel() {
        start(ShareType.QQ, shareType);
        QQShareCallBackActivity.start(activity, wechatTitle, wechatDesc, shareUrl, imageUrl, 1);
    }

    public void shareWechatLink(int sourceType) {
        shareLink(ShareType.WECHAT, sourceType);
    }

    public void shareMomentsLink(int sourceType) {
        shareLink(ShareType.WEMOMENT, sourceType);
    }

    public void shareWechatImage(Bitmap bitmap, int sourceType) {
        shareImage(ShareType.WECHAT, bitmap, sourceType, wechatTitle);
    }

    public void shareMomentsImage(Bitmap bitmap, int sourceType) {
        shareImage(ShareType.WEMOMENT, bitmap, sourceType, wechatTitle);
    }

    public void shareWechatImageWithTitle(Bitmap bitmap, int sourceType, String title) {
        shareImage(ShareType.WECHAT, bitmap, sourceType, title);
    }

    public void shareMomentsImageWithTitle(Bitmap bitmap, int sourceType, String title) {
        shareImage(ShareType.WEMOMENT, bitmap, sourceType, title);
    }

    /** 分享 setImageFile 给的图片 */
    public void shareToWechat() {
        shareImageFile(ShareType.WECHAT);
    }

    public void shareToMoments() {
        shareImageFile(ShareType.WEMOMENT);
    }

    /**
     * A null imageFile and an undecodable file are handled the same way: a start with source type
     * 0, then an immediate failed result.
     */
    private void shareImageFile(ShareType shareType) {
        Bitmap bitmap = imageFile != null ? BitmapFactory.decodeFile(imageFile.getAbsolutePath()) : null;
        if (bitmap == null) {
            start(shareType, 0);
            sendShareComplete(shareType, false, "图片读取失败");
            return;
        }
        shareImage(shareType, bitmap, 0, wechatTitle);
    }

    public void copyLink() {
        copyShareLink(getShareLink());
    }

    public void copyShareLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Falls back to the application context when there is no activity; an empty or null link
        // returns with no toast.
        Context context = activity != null ? activity : App.get();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("share_link", link));
            ToastUtils.showText("链接已复制");
        }
    }

    private void start(ShareType shareType, int sourceType) {
        this.sourceType = sourceType;
        // Becoming current here is what routes later channel results to this instance's listener.
        current = this;
        if (stateListener != null) {
            stateListener.onStart(shareType, sourceType, imageUrl);
        }
    }

    private void shareLink(final ShareType shareType, int sourceType) {
        start(shareType, sourceType);
        final WeChatShare weChatShare = new WeChatShare(activity);
        weChatShare.setShareType(shareType);
        weChatShare.setWebpageUrl(shareUrl);
        weChatShare.setTitle(wechatTitle);
        weChatShare.setDescription(wechatDesc);
        // Without a thumbnail URL the share goes out at once; otherwise it waits for the download.
        if (TextUtils.isEmpty(imageUrl)) {
            weChatShare.share();
            return;
        }
        final String thumbUrl = imageUrl;
        // 缩略图要先下载，下载在后台线程，分享回到主线程
        App.getRemoteExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapLoader.loadBitmap(thumbUrl);
                // A failed download gives a null thumbnail, and the link is still shared without
                // one.
                final byte[] thumb = bitmap == null ? null : toThumbData(bitmap);
                App.get().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        weChatShare.setThumbData(thumb);
                        weChatShare.share();
                    }
                });
            }
        });
    }

    private void shareImage(ShareType shareType, Bitmap bitmap, int sourceType, String title) {
        start(shareType, sourceType);
        // Every image share writes to the same cache file, so a new share overwrites the previous
        // image.
        File file = new File(new File(activity.getCacheDir(), "share"), "share_image.png");
        file.getParentFile().mkdirs();
        // If the write fails, the failure is reported and nothing is sent to WeChat; the listener
        // has already received onStart.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            sendShareComplete(shareType, false, "图片保存失败");
            return;
        }
        WeChatShare weChatShare = new WeChatShare(activity);
        weChatShare.setShareType(shareType);
        weChatShare.setTitle(title);
        weChatShare.setImageFile(file);
        weChatShare.setThumbData(toThumbData(bitmap));
        weChatShare.share();
    }

    /**
     * createScaledBitmap stretches to exactly 120x120 with no regard for aspect ratio, so a
     * 400x200 image is squashed to a square; it is then compressed as JPEG at quality 85.
     */
    private static byte[] toThumbData(Bitmap bitmap) {
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /** 分享内容；of/create/obtain 是同一个入口 */
    public static class ShareBuilder {

        private final ShareConfig config;

        /**
         * Each builder owns one ShareConfig, and every setter writes straight into it, so build
         * returns the same object the setters changed.
         */
        private ShareBuilder(Activity activity) {
            config = new ShareConfig(activity);
        }

        public static ShareBuilder of(Activity activity) {
            return new ShareBuilder(activity);
        }

        public ShareBuilder setWechatContent(String title, String desc) {
            config.wechatTitle = title;
            config.wechatDesc = desc;
            return this;
        }

        /** 链接分享的文案 */
        public ShareBuilder setContent(String content) {
            config.wechatTitle = content;
            return this;
        }

        public ShareBuilder setSmsTitle(String smsTitle) {
            config.smsTitle = smsTitle;
            return this;
        }

        public ShareBuilder setShareUrl(String shareUrl) {
            config.shareUrl = shareUrl;
            return this;
        }

        /** 缩略图；index 是默认头像序号 */
        public ShareBuilder setImageUrl(String imageUrl, int index) {
            config.imageUrl = imageUrl;
            return this;
        }

        public ShareBuilder setAvatarUrl(String avatarUrl) {
            config.imageUrl = avatarUrl;
            return this;
        }

        public ShareBuilder setImageFile(File imageFile) {
            config.imageFile = imageFile;
            return this;
        }

        /** 不弹分享面板，直接分享到指定渠道 */
        public ShareBuilder enableWechat() {
            // Shares immediately with source type 0, so the content setters must be called before
            // this; called first, the link goes out with null URL and title.
            config.shareWechatLink(0);
            return this;
        }

        public ShareBuilder enableMoments() {
            config.shareMomentsLink(0);
            return this;
        }

        public ShareBuilder enableQq() {
            config.onCancel();
            return this;
        }

        public ShareBuilder enableLink() {
            config.copyLink();
            return this;
        }

        public ShareBuilder setJobId(long jobId) {
            config.jobId = jobId;
            return this;
        }

        /** 分享来源类型，分享面板的各渠道以它作为 sourceType 回报 */
        public ShareBuilder setShareType(int shareType) {
            // Stored as the panel source type only; direct shares through the enable methods still
            // use 0.
            config.shareType = shareType;
            return this;
        }

        public ShareBuilder setStateListener(ShareStateListener listener) {
            config.stateListener = listener;
            return this;
        }

        /**
         * Can be called more than once and returns the same instance each time.
         */
        public ShareConfig build() {
            return config;
        }
    }
}

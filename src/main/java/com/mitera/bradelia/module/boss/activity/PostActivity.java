/*
 * Builds and submits a feed post made of text plus at most one kind of media: images, a video or a
 * link, with an optional topic. Starting a media pick lazily creates the matching post view,
 * stores it as mediaHandler and puts it in mediaContainer, while the other type buttons are
 * disabled. Publishing goes either straight to submitFeed for text only, or through
 * mediaHandler.publish, whose upload results come back through onImagesUploaded, onVideoUploaded
 * or onLinkReady and then reach submitFeed. Results from the picker, editor, preview and init
 * screens arrive in onActivityResult by request code and then refresh the post button.
 */
package com.mitera.bradelia.module.boss.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.contract.MediaPostHandler;
import com.mitera.bradelia.module.boss.contract.MediaPostHost;
import com.mitera.bradelia.module.boss.geekhome.GeekHomeInitManager;
import com.mitera.bradelia.module.boss.holder.ImagePostView;
import com.mitera.bradelia.module.boss.holder.LinkPostView;
import com.mitera.bradelia.module.boss.holder.VideoPostView;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.FeedPublishRequest;
import net.bradelia.api.TopicHotlistRequest;
import net.bradelia.api.TopicHotlistResponse;
import net.bradelia.base.ApiRequestCallback;

public class PostActivity extends BaseActivity implements MediaPostHost.MediaPickListener, MediaPostHost.LinkPickListener, MediaPostHost.ActionListener {
    private static final String TAG = PostActivity.class.getSimpleName();

    private String topicName;

    private MEditText contentEdit;
    private FrameLayout mediaContainer;
    private MTextView addTopicButton;
    private MTextView hotTopicTitle;
    private RecyclerView topicListView;
    private RadioGroup postTypeGroup;
    private RadioButton imageButton;
    private RadioButton videoButton;
    private RadioButton linkButton;
    private View postButton;

    private ImagePostView imagePostView;
    private VideoPostView videoPostView;
    private LinkPostView linkPostView;
    private MediaPostHandler mediaHandler;

    /**
     * Starts the screen prefilled for sharing: content becomes the body text, and the three link
     * extras prefill a link post (see applyIntentExtras). FLAG_ACTIVITY_NEW_TASK allows the call
     * from a non-Activity context. No key_source is set, so getIntentSource falls back to 1.
     */
    public static void launch(Context context, String topicName, String content, String linkicon, String linkTitle, String link, String feedType) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_has_topic", topicName);
        intent.putExtra("key_title", content);
        intent.putExtra("key_linkicon", linkicon);
        intent.putExtra("key_linktitle", linkTitle);
        intent.putExtra("key_link", link);
        intent.putExtra("key_feedtype", feedType);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Starts the screen for a result, passing the topic only when it is non-empty. The caller's
     * onActivityResult then gets RESULT_OK after a successful publish.
     */
    public static void launchFromActivity(Activity activity, String topic, int requestCode) {
        Intent intent = new Intent(activity, PostActivity.class);
        if (!TextUtils.isEmpty(topic)) {
            intent.putExtra("key_has_topic", topic);
        }
        ActivityUtils.startActivityForResultWithAnim(activity, intent, requestCode, 3);
    }

    /**
     * Same as launchFromActivity, but the result is delivered to the fragment and a source value
     * is passed. That value is sent as the request's source field.
     */
    public static void launchFromFragment(Fragment fragment, String topic, int source, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PostActivity.class);
        if (!TextUtils.isEmpty(topic)) {
            intent.putExtra("key_has_topic", topic);
        }
        intent.putExtra("key_source", source);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        // Cancel finishes the screen without setting a result.
        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(PostActivity.this, 3);
            }
        });
        postButton = findViewById(R.id.postButton);
        final LinearLayout id_tips_lay = this.findViewById(R.id.tipsLayout);
        contentEdit = this.findViewById(R.id.postText);
        addTopicButton = this.findViewById(R.id.addTopicButton);
        // The selected-topic chip stays hidden until setTopic supplies a topic.
        addTopicButton.setVisibility(View.GONE);
        hotTopicTitle = this.findViewById(R.id.hotTopicTitle);
        topicListView = this.findViewById(R.id.sugTopicList);
        MTextView addTopicText = findViewById(R.id.topicText);
        addTopicText.setVisibility(View.GONE);
        addTopicText.setText("+自定义话题");
        addTopicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTopicActivity.startForResult(PostActivity.this, 103);
            }
        });
        mediaContainer = this.findViewById(R.id.choosedMediaContainer);

        postTypeGroup = this.findViewById(R.id.postTypeGroup);
        imageButton = this.findViewById(R.id.imageButton);
        videoButton = this.findViewById(R.id.videoButton);
        linkButton = this.findViewById(R.id.linkButton);

        // The tips panel shows until it has been dismissed once. The hide action is kept in r so
        // that the 5-second timer and the close button run the same code. If the user closes it
        // early, the timer still fires later, which only hides it again and rewrites the same
        // false flag.
        final boolean isFirstIn = SP.get().getBoolean("key_should_show_tips", true);
        id_tips_lay.setVisibility(isFirstIn ? View.VISIBLE : View.GONE);
        if (isFirstIn) {
            final Runnable r;
            id_tips_lay.postDelayed(r = () -> {
                id_tips_lay.setVisibility(View.GONE);
                SP.get().putBoolean("key_should_show_tips", false);
            }, 5000L);
            findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    r.run();
                }
            });
        }

        // Publishing waits until the geek home profile is initialised. If it is not, the init page
        // opens with request 105, and onActivityResult calls publish again when that page returns
        // RESULT_OK.
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布数据
                GeekHomeInitManager.ensureGeekHomeInit(new Runnable() {
                    @Override
                    public void run() {
                        publish();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        GeekHomeInitPageActivity.startForResult(PostActivity.this, 105);
                    }
                }, 3);
            }


        });

        //监听输入
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                refreshPublishButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("new-moment-add-topic").send();
                AddTopicActivity.startWithTopic(PostActivity.this, topicName, 103);
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickVideo();
            }
        });
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickLink();
            }
        });

        // The order matters here. setTopic needs the views found above, and applyIntentExtras
        // needs contentEdit and the type buttons.
        final String topicName = getIntentTopic();
        if (!TextUtils.isEmpty(topicName)) {
            setTopic(topicName);
        }
        applyIntentExtras();
        requestHotTopics();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityUtils.hideSoftInput(PostActivity.this, contentEdit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.showSoftInput(PostActivity.this, contentEdit);
    }

    /**
     * Loads the hot-topic list while a progress dialog is shown, and onComplete dismisses it. An
     * empty list leaves the section hidden. A failure is only logged.
     */
    private void requestHotTopics() {
        HttpLauncher.execute(new TopicHotlistRequest(new ApiRequestCallback<TopicHotlistResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                PostActivity.this.showProgressDialog("获取热门话题中…");
            }

            @Override
            public void onSuccess(RequestExtras<TopicHotlistResponse> extras) {
                if (LList.getCount(extras.value.topicDtoList) > 0) {
                    showHotTopics(extras.value.topicDtoList);
                }
            }

            @Override
            public void onComplete() {
                PostActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                L.e(TAG, error.getErrorReason());
            }
        }));
    }

    /**
     * Shows the suggested topics with a divider between rows. Each row gets a 12dp offset above
     * and below it, so two rows are 24dp apart, and the line is drawn at child bottom + 12dp,
     * which is the middle of that gap.
     */
    private void showHotTopics(final List<TopicHotlistResponse.Topic> topics) {
        hotTopicTitle.setVisibility(View.VISIBLE);
        topicListView.setNestedScrollingEnabled(false);
        topicListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint paint = new Paint();
            int offset = Scale.dip2px(PostActivity.this.getApplicationContext(), 12);

            {
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#ebebeb"));
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int top = child.getBottom() + offset;
                    c.drawLine(left, top, right, top, paint);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = outRect.top = offset;
            }
        });
        topicListView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .item_topic_entity, viewGroup, false);
                return new TopicHolder(PostActivity.this, view, topics);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                         int i) {
                TopicHolder holder = (TopicHolder) viewHolder;
                final TopicHotlistResponse.Topic topic = topics.get(i);
                holder.titleText.setText(topic.topicName);
                // The row for the selected topic shows a greyed "added" label with no click
                // handler, and every other row offers add. setTopic calls notifyDataSetChanged, so
                // the labels rebind whenever the topic changes.
                final String currentTopicName = topicName;
                boolean added = !TextUtils.isEmpty(currentTopicName) && currentTopicName.equals(topic.topicName);
                if (added) {
                    holder.enterButton.setText("已添加");
                    holder.enterButton.setTextColor(Color.parseColor("#aaaaaa"));
                    holder.enterButton.setOnClickListener(null);
                } else {
                    holder.enterButton.setText("+ 添加");
                    holder.enterButton.setTextColor(Color.parseColor("#484848"));
                    holder.enterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setTopic(topic.topicName);
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return topics.size();
            }
        });
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                104);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request 104 comes from requestStoragePermission. When it is granted, pickVideo runs again,
     * which now passes its permission check and opens the chooser.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 用户同意开启该权限
                pickVideo();
            } else {
                Toast.makeText(this, "未获取到磁盘读写的权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Prefill runs only when a link extra is present. The key_title extra becomes the body text
     * with the cursor at its end, a link post is shown, and the image and video buttons are
     * disabled.
     */
    private void applyIntentExtras() {
        String topic = getIntent().getStringExtra("key_title");
        String icon = getIntent().getStringExtra("key_linkicon");
        String title = getIntent().getStringExtra("key_linktitle");
        String link = getIntent().getStringExtra("key_link");
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ensureLinkPost();
        contentEdit.setText(topic);
        contentEdit.setSelection(contentEdit.getText().length());
        linkPostView.showLink(icon, title, link);
        setTypeButtonsEnabled(linkButton, false);
        refreshPublishButton();
    }

    /**
     * The canPublish guard matters because publish is also reached from the request 105 result.
     * With an active media handler, the handler drives the progress callback and reports its
     * upload result back through the listener methods below. Without one, a text-only feed is
     * sent.
     */
    private void publish() {
        if (!canPublish()) {
            return;
        }
        if (mediaHandler != null) {
            mediaHandler.publish(publishProgressCallback);
        } else {
            publishTextOnly();
        }
    }

    /**
     * Publishing is allowed when any one of these holds: non-empty text, at least one selected
     * image, a video, or a non-empty link. Each check on a media view is skipped while that view
     * has not been created.
     */
    private boolean canPublish() {
        return !TextUtils.isEmpty(getContentText())
                || (imagePostView != null && imagePostView.getSelectedImagesCount() > 0)
                || (videoPostView != null && videoPostView.hasVideo())
                || (linkPostView != null && !TextUtils.isEmpty(linkPostView.getLink()));
    }

    private String getIntentTopic() {
        return getIntent().getStringExtra("key_has_topic");
    }

    /**
     * Defaults to 1 when the launcher set no key_source, which is the case for launch and
     * launchFromActivity.
     */
    private int getIntentSource() {
        return getIntent().getIntExtra("key_source", 1);
    }

    /**
     * With no image view yet, all 9 slots are free. At 0 remaining slots the user gets a toast
     * instead of the picker, and otherwise the picker is limited to the remaining count.
     */
    private void pickImages() {
        int remainingImageCount = imagePostView != null ? imagePostView.getRemainingImagesCount() : 9;
        if (remainingImageCount == 0) {
            T.ss("最多选择9张图片，请点击图片移除后再选择其他图片");
        } else {
            openImagePicker(remainingImageCount);
        }
    }

    /**
     * Without storage permission, the request is made and the chooser opens later from
     * onRequestPermissionsResult. A video that is already set must be removed before another can
     * be picked.
     */
    private void pickVideo() {
        if (hasStoragePermission()) {
            if (videoPostView != null && !TextUtils.isEmpty(videoPostView.getVideoPath())) {
                T.ss("已选择视频，请点击视频移除后再选择其他视频");
            } else {
                openMediaChooser();
            }
        } else {// 动态申请权限
            requestStoragePermission();
            T.ss("发布视频需要磁盘读写权限");
        }
    }

    /**
     * Opens the link editor when no link is set. When a link exists, the toast appears only while
     * the link view shows its remove button, and nothing happens otherwise.
     */
    private void pickLink() {
        if (linkPostView == null || TextUtils.isEmpty(linkPostView.getLink())) {
            openLinkEditor();
        } else if (linkPostView != null && linkPostView.isRemoveButtonVisible()) {
            T.ss("已选择链接，请移除链接后再添加其他链接");
        }
    }

    /**
     * The given button always stays enabled, and every other visible child of the group is set to
     * needEnable. For example, after images are picked, (imageButton, false) leaves only the image
     * button usable, and (imageButton, true) unlocks all three again. Every child of postTypeGroup
     * is assumed to be a RadioButton.
     */
    private void setTypeButtonsEnabled(RadioButton button, boolean needEnable) {
        button.setEnabled(true);

        for (int i = 0; i < postTypeGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) postTypeGroup.getChildAt(i);
            if (rb.getVisibility() == View.VISIBLE) {
                if (rb != button) {
                    rb.setEnabled(needEnable);
                }
            }
        }
    }

    /**
     * Sends the feed with whatever media fields the caller fills. onComplete always closes the
     * progress dialog, success finishes with RESULT_OK, and failure only shows the error, so the
     * user can retry. The media type is 0 when no handler is active.
     */
    private void submitFeed(String media, String tinyMedia, String coverUrl, String linkTitle, String linkIcon) {
        FeedPublishRequest req = new FeedPublishRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                PostActivity.this.onPublishSuccess();
            }

            @Override
            public void onComplete() {
                publishProgressCallback.onPublishEnd();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        req.topicName = getTopicName();
        req.feedDesc = getContentText();
        req.mediaType = String.valueOf(getMediaType());
        req.media = media;
        req.tinyMedia = tinyMedia;
        req.linkIcon = linkIcon;
        req.coverUrl = coverUrl;
        req.linkTitle = linkTitle;
        req.source = String.valueOf(getIntentSource());
        HttpLauncher.execute(req);
    }

    /**
     * Only this path starts the progress dialog itself. For media posts, mediaHandler.publish
     * receives the same callback.
     */
    private void publishTextOnly() {
        publishProgressCallback.onPublishStart();
        submitFeed(null, null, null, null, null);
    }

    /**
     * Image posts send the joined picture list as media and the thumbnails as tinyMedia.
     */
    private void submitImage(String picArr, String tinyArr) {
        submitFeed(picArr, tinyArr, null, null, null);
    }

    /**
     * Video posts send the video URL as media and its cover as coverUrl.
     */
    private void submitVideo(String video, String cover) {
        submitFeed(video, null, cover, null, null);
    }

    /**
     * Link posts send the URL as media, plus the title and icon.
     */
    private void submitLink(String link, String title, String icon) {
        submitFeed(link, null, null, title, icon);
    }

    private void onPublishSuccess() {
        T.ss("发布成功");
        setResult(Activity.RESULT_OK);
        ActivityUtils.finishActivity((Context) PostActivity.this);
    }

    private void refreshPublishButton() {
        postButton.setEnabled(canPublish());
    }

    private int getMediaType() {
        return mediaHandler != null ? mediaHandler.getMediaType() : 0;
    }

    private String getTopicName() {
        return topicName;
    }

    /**
     * Stores the topic in the field during the format call and shows it wrapped in # marks. The
     * chip colour depends on whether the user is a boss. Rebinding the list updates its added
     * labels.
     */
    private void setTopic(String topic) {
        addTopicButton.setText(String.format(Locale.getDefault(), "#%s#", topicName = topic));
        addTopicButton.setVisibility(View.VISIBLE);
        if (UserManager.isBoss()) {
            addTopicButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_orange_button_clickable, null));
        } else {
            addTopicButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_green_button_nor, null));
        }
        addTopicButton.setTextColor(Color.parseColor("#FFFFFF"));
        if (topicListView.getAdapter() != null) {
            topicListView.getAdapter().notifyDataSetChanged();
        }
    }

    private String getContentText() {
        return contentEdit.getTextContent();
    }

    /**
     * The three ensure methods reuse an existing view, keeping its earlier selection. Each makes
     * that view the active handler and swaps it into the single-child container, so only one media
     * kind is active at a time.
     */
    private void ensureImagePost() {
        if (imagePostView == null) {
            imagePostView = new ImagePostView(this);
        }
        mediaHandler = imagePostView;
        showMediaView(imagePostView);
    }

    private void ensureVideoPost() {
        if (videoPostView == null) {
            videoPostView = new VideoPostView(this);
        }
        mediaHandler = videoPostView;
        showMediaView(videoPostView);
    }

    private void ensureLinkPost() {
        if (linkPostView == null) {
            linkPostView = new LinkPostView(this);
        }
        mediaHandler = linkPostView;
        showMediaView(linkPostView);
    }

    /**
     * Releases and drops the active handler so getMediaType returns 0 and publish falls back to
     * text. The view field itself is kept for reuse by the next ensure call.
     */
    private void clearMedia() {
        if (mediaHandler != null) {
            mediaHandler.release();
            mediaHandler = null;
        }
        mediaContainer.removeAllViews();
        mediaContainer.setVisibility(View.GONE);
    }

    private void showMediaView(View mediaView) {
        mediaContainer.removeAllViews();
        mediaContainer.addView(mediaView);
        mediaContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Only RESULT_OK results are handled. Cases 100 to 103 update one part of the post and then
     * fall through to the button refresh, while a 102 result with empty text and case 105 return
     * before the refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The image preview returns the images that remain after browsing. If none remain, the
            // type buttons are unlocked and the media area is cleared.
            case 100:
                ArrayList<String> selectedPaths = (ArrayList<String>) data.getSerializableExtra("key_image_local_paths");
                ensureImagePost();
                imagePostView.setSelectedImages(selectedPaths);
                if (LList.getCount(selectedPaths) == 0) {
                    setTypeButtonsEnabled(imageButton, true);
                    clearMedia();
                }
                break;

            // Video preview result: an empty path means the video was removed, so the media is
            // cleared the same way.
            case 101:
                String videoPath = data.getStringExtra("key_video_local_path");
                ensureVideoPost();
                videoPostView.setVideoSource(videoPath);
                if (TextUtils.isEmpty(videoPath)) {
                    setTypeButtonsEnabled(videoButton, true);
                    clearMedia();
                }
                break;

            case 102:
                String linkText = data.getStringExtra("key_add_link");
                ensureLinkPost();
                if (TextUtils.isEmpty(linkText)) {
                    return;
                }
                linkPostView.resolveLink(linkText);
                setTypeButtonsEnabled(linkButton, false);
                break;

            case 103:
                String topicName = data.getStringExtra("key_user_topic");
                if (TextUtils.isEmpty(topicName)) {
                    return;
                }
                setTopic(topicName);
                break;
            // Result of the init page opened by the post button. Code 1004 in NOT_COMPLETE stops
            // the retry, and otherwise publish runs again.
            case 105:
                if (data != null
                        && data.getIntExtra("NOT_COMPLETE", 0) == 1004) {
                    return;
                }
                publish();
                return;
        }
        //其中某个设置成功后，需要刷新发布按钮状态
        refreshPublishButton();
    }

    /**
     * Shared by publishTextOnly, submitFeed and the media handlers to drive one non-cancelable
     * progress dialog. %% prints a literal percent, so progress 45 displays as 45%.
     */
    private final MediaPostHandler.PostCallback publishProgressCallback = new MediaPostHandler.PostCallback() {
        @Override
        public void onPublishStart() {
            PostActivity.this.showProgressDialog("发布中…", false);
        }

        @Override
        public void onPublishProgress(int progress) {
            PostActivity.this.showProgressDialog(String.format(Locale.getDefault(), "发布中（%s%%）…", progress), false);
        }

        @Override
        public void onPublishEnd() {
            PostActivity.this.dismissProgressDialog();
        }
    };

    @Override
    public void previewImages(ArrayList<String> imagePaths, int selectedPosition) {
        SnsUploadBrowseActivity.startForResult(this, imagePaths, selectedPosition, 100);
    }

    @Override
    public void openImagePicker(int imageCount) {
        PhotoPicker.pickPhotos(this, imageCount, this::onImagesPicked);
    }

    /**
     * New picks are added to the existing selection, copied into an ArrayList for the view. Other
     * media types are locked only when at least one path came back.
     */
    private void onImagesPicked(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        ensureImagePost();

        List<String> paths = Matisse.obtainPathResult(data);
        if (LList.getCount(paths) > 0) {
            ArrayList<String> cp = new ArrayList<>(paths);
            imagePostView.addSelectedImages(cp);
            setTypeButtonsEnabled(imageButton, false);
        }
    }

    @Override
    public void onImagesUploaded(String imageArray, String thumbArray) {
        submitImage(imageArray, thumbArray);
    }

    @Override
    public void openMediaChooser() {
        PhotoPicker.pickVideoWithCallback(this, this::onVideoPicked);
    }

    /**
     * Only the first returned path is used. The video view is made active before the empty check,
     * and the type buttons are locked only for a real path.
     */
    private void onVideoPicked(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        String path = LList.getElement(paths, 0);

        ensureVideoPost();

        if (TextUtils.isEmpty(path)) {
            return;
        }
        videoPostView.setVideoSource(path);
        setTypeButtonsEnabled(videoButton, false);
    }

    @Override
    public void previewVideo(String videoPath) {
        SnsUploadBrowseVideoActivity.start(this, videoPath, 101);
    }

    @Override
    public void onVideoUploaded(String videoUrl, String coverUrl) {
        submitVideo(videoUrl, coverUrl);
    }

    @Override
    public void openLinkEditor() {
        AddLinkActivity.startForResult(this, 102);
    }

    /**
     * Undoes a link: the media is cleared, all type buttons are unlocked, and the post button is
     * re-checked, since a link may have been the only content.
     */
    @Override
    public void onLinkRemoved() {
        clearMedia();
        setTypeButtonsEnabled(linkButton, true);
        refreshPublishButton();
    }

    @Override
    public void onLinkReady(String linkUrl, String linkTitle, String linkIcon) {
        submitLink(linkUrl, linkTitle, linkIcon);
    }
}

/*
 * Holds one web link in the post composer, shows its title and icon, and hands the link to the
 * host when the post is published. The host calls resolveLink for a link the user entered, which
 * stores it at once, shows the remove button and fetches a title in the background. It calls
 * showLink for a link that is already known, which makes the view read-only. The listener comes
 * from the Context only on attach, so before that clicks and publish do nothing. Every async
 * result is checked against the current link field, so a result for a replaced link is dropped.
 */
package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.boss.contract.MediaPostHandler;
import com.mitera.bradelia.module.boss.contract.MediaPostHost;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.LinkResolveRequest;
import net.bradelia.api.LinkResolveResponse;
import net.bradelia.base.ApiRequestCallback;

public class LinkPostView extends FrameLayout implements MediaPostHandler {

    private String link;
    private String linkIcon;
    private boolean linkClickable = true;

    private MTextView contentView;
    private ImageView removeButton;

    private SimpleDraweeView iconView;
    private MediaPostHost.LinkPickListener listener;

    private String linkTitle;

    /**
     * The layout is inflated without attaching to this view, then added by hand, so root is the
     * inflated view that takes the click listener below.
     */
    public LinkPostView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_post_link, this, false);
        addView(root);

        iconView = ((SimpleDraweeView) findViewById(R.id.linkIcon));
        contentView = ((MTextView) findViewById(R.id.linkContent));
        removeButton = (ImageView) findViewById(R.id.removeLinkButton);

        // State is cleared before the host is told, so when onLinkRemoved runs, getLink already
        // returns null.
        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                if (listener != null) {
                    listener.onLinkRemoved();
                }
            }
        });

        // With no link, a tap opens the editor. With a link, a tap opens it in the web view only
        // while linkClickable is true, which showLink turns off.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (TextUtils.isEmpty(link)) {
                        listener.openLinkEditor();
                    } else if (linkClickable) {
                        openUrl(context, link);
                    }
                }
            }
        });
    }

    public String getLink() {
        return link;
    }

    private void setLink(String link) {
        this.link = link;
    }

    public LinkPostView(Context context) {
        this(context, null);
    }

    public LinkPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Android requires the new-task flag when starting an activity from a Context that is not an
     * Activity, which this static helper may be given.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DATA_URL", url);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * This resets linkTitle, linkIcon and linkClickable. A later publish falls back to the link as
     * title only while linkTitle is empty.
     */
    private void reset() {
        linkTitle = null;
        linkIcon = null;
        linkClickable = true;
        if (iconView != null) {
            iconView.setImageURI((Uri) null);
        }
        if (contentView != null) {
            contentView.setText("");
        }
        // With link null, a later root click opens the editor again and publish returns early.
        link = null;
        if (removeButton != null) {
            removeButton.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the hosting Context does not implement LinkPickListener, listener stays null and the
        // click handlers and publish become no-ops.
        if (getContext() instanceof MediaPostHost.LinkPickListener) {
            listener = ((MediaPostHost.LinkPickListener) getContext());
        }
    }

    public boolean isRemoveButtonVisible() {
        // Reports false when the remove button was never found.
        return (removeButton != null ? removeButton.getVisibility() : GONE) == VISIBLE;
    }

    public void showLink(String icon, String title, String link) {
        if (removeButton != null) {
            removeButton.setVisibility(GONE);
        }
        setLink(link);
        setLinkTitle(title);
        setLinkIcon(icon);
        // A link shown this way is read-only and does not open on click
        linkClickable = false;
    }

    private void setLinkIcon(String icon) {
        linkIcon = icon;
        if (iconView != null) {
            iconView.setImageURI(icon);
        }
    }

    public void resolveLink(final String url) {
        // The link is stored before the request, so the callbacks can compare it with the captured
        // url. An empty url is still stored, but nothing is fetched and the remove button is left
        // as it was.
        setLink(url);
        if (!TextUtils.isEmpty(url)) {
            if (removeButton != null) {
                removeButton.setVisibility(VISIBLE);
            }
            LinkResolveRequest request = new LinkResolveRequest(new ApiRequestCallback<LinkResolveResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (contentView != null) {
                        contentView.setText("链接正在解析中…");
                    }
                }

                @Override
                public void onSuccess(RequestExtras<LinkResolveResponse> extras) {
                    // For example, resolveLink("a") followed by resolveLink("b") leaves link equal
                    // to "b". A late response for "a" then returns here without touching the text.
                    if (!TextUtils.equals(url, link)) {
                        return;
                    }
                    LinkResolveResponse response = extras.value;
                    String title = response.title;
                    if (!TextUtils.isEmpty(title)) {
                        setLinkTitle(title);
                    } else {
                        // If the response has no title, the url itself becomes the title.
                        setLinkTitle(url);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    L.d("LinkPostView", error.getErrorReason());
                    if (!TextUtils.equals(url, link)) {
                        return;
                    }
                    // On failure, the raw link is shown. linkTitle is not changed here.
                    restoreLinkText();
                }

                @Override
                public void onComplete() {

                }
            });
            request.url = url;
            HttpLauncher.execute(request);
        }
    }

    private void restoreLinkText() {
        if (contentView != null) {
            contentView.setText(link);
        }
    }

    private void setLinkTitle(String linkTitle) {
        if (contentView != null) {
            // The title is recorded only when the text view exists, so publish's fallback to the
            // link also covers a missing view.
            this.linkTitle = linkTitle;
            contentView.setText(linkTitle);
        }
    }

    private String getLinkTitle() {
        return linkTitle;
    }

    @Override
    public void clear() {
        // A view that has no parent is left untouched.
        if (getParent() == null) return;
        reset();
    }

    @Override
    public void publish(PostCallback callback) {
        // Does nothing without a listener, and only logs when the link is empty; in both cases the
        // callback is never called. On success, progress is shown but not hidden here, and the
        // title falls back to the link when empty.
        if (listener != null) {
            String _link = getLink();
            if (TextUtils.isEmpty(_link)) {
                L.e("LinkPostView", "发布链接，link不应为空");
                return;
            }
            callback.showProgress();
            String title = getLinkTitle();
            if (TextUtils.isEmpty(title)) {
                title = _link;
            }
            listener.onLinkReady(_link, title, linkIcon);
        }
    }

    @Override
    public int getMediaType() {
        return 3;
    }
}

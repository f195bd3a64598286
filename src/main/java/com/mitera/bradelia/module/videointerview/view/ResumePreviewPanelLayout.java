/*
 * A full-size panel that slides a web page in over its ConstraintLayout parent and slides it out
 * again below the parent's bottom edge. showPreview puts the URL in an intent and hands it to a
 * WebViewHost, with this view as the WebViewContainer. It then animates the panel in and tells the
 * listener. The container getters expose the web view, progress bar and content parent that
 * initContentView finds in the inflated layout. A load error swaps the web area for an error
 * layout, and its retry control swaps it back and reloads. close animates out and notifies the
 * listener, and isShowing reports which of the two was entered last.
 */
package com.mitera.bradelia.module.videointerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.webview.WebViewContainer;
import com.mitera.bradelia.module.webview.WebViewHost;
import com.mitera.bradelia.views.AppTitleView;
import com.tencent.smtt.sdk.WebView;

public class ResumePreviewPanelLayout extends FrameLayout implements WebViewContainer {

    private Context context;

    private View rootView;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout webContainer;
    private View emptyLayout;

    private LinearLayout contentParent;

    private AppTitleView titleView;

    /**
     * Optional. Each callback is null-checked, so the panel also works with no listener set.
     */
    private PreviewPageListener listener;
    private boolean showing;

    /**
     * Found on the first successful showPreview. Both constraint sets are cloned from it only
     * then, so later calls edit those copies and do not re-read the parent's current layout.
     */
    private ConstraintLayout parentConstraintLayout;
    private ConstraintSet hiddenConstraints = new ConstraintSet();
    private ConstraintSet shownConstraints = new ConstraintSet();

    private WebViewHost launcher;

    public ResumePreviewPanelLayout(Context context) {
        this(context, null);
    }

    public ResumePreviewPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumePreviewPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // One host per panel. showPreview passes it the activity, this panel and the intent
        // carrying the URL.
        this.launcher = new WebViewHost();

        inflateLayout();
    }


    public void setOnResumePreviewPageListener(PreviewPageListener listener) {
        this.listener = listener;
    }

    private void inflateLayout() {
        // With this view as the root, the layout is attached to the panel, and inflate returns
        // that root. rootView is therefore the panel itself, and findViewById on it searches the
        // inflated children.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_resume_preview_panel_layout, this);
    }

    public void showPreview(Activity activity, String resumeUrl) {
        // A null or empty URL does nothing: no clone, no load, no animation, and showing keeps its
        // old value.
        if (TextUtils.isEmpty(resumeUrl)) return;

        if (parentConstraintLayout == null) {
            // Precondition: the panel's parent must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            parentConstraintLayout = (ConstraintLayout) getParent();
            hiddenConstraints.clone(parentConstraintLayout);
            shownConstraints.clone(parentConstraintLayout);
        }

        Intent intent = new Intent();
        // The address reaches the host under the extra key "DATA_URL".
        intent.putExtra("DATA_URL", resumeUrl);
        launcher.create(activity, this, intent);

        animateIn();

        showing = true;
        if (listener != null) {
            listener.onPreviewOpened();
        }
    }

    private void animateIn() {
        TransitionManager.beginDelayedTransition(parentConstraintLayout);
        int selfId = getId();

        // A size of 0 means match-constraint. Tied to all four parent edges below, the panel fills
        // the parent, and the delayed transition animates the move from the hidden position.
        shownConstraints.constrainWidth(selfId, 0);
        shownConstraints.constrainHeight(selfId, 0);
        shownConstraints.connect(selfId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        shownConstraints.connect(selfId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        shownConstraints.connect(selfId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        shownConstraints.connect(selfId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        shownConstraints.applyTo(parentConstraintLayout);
    }

    @Override
    public void initContentView() {
        if (rootView == null) return;

        contentParent = rootView.findViewById(R.id.parent);
        titleView = rootView.findViewById(R.id.title_view);
        // The back button is hidden, so the title's close action is the control this panel wires
        // up for closing.
        titleView.hideBackButton();
        titleView.setActionButton(R.mipmap.ic_action_close_black, new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        webContainer = rootView.findViewById(R.id.fl_web);
        webView = rootView.findViewById(R.id.web_view);
        progressBar = rootView.findViewById(R.id.progress);
        emptyLayout = rootView.findViewById(R.id.emptyLayoutParent);
        // The error layout consumes every touch, so taps on it never reach the views behind the
        // panel.
        emptyLayout.setOnTouchListener((v, event) -> consumeTouch(v, event));

        View loadMoreView = rootView.findViewById(R.id.textViewLoadMore);
        loadMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This retries the load after an error and swaps the web area back in for the
                // error layout that onWebviewLoadingError showed.
                webContainer.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                webView.reload();
            }
        });
    }

    public void close() {

        animateOut();

        dispatchClose();

        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }


    private void dispatchClose() {
        if (listener != null) {
            listener.onPreviewClosed();
        }
    }

    private void animateOut() {
        TransitionManager.beginDelayedTransition(parentConstraintLayout);
        int selfId = getId();

        // The panel keeps match-constraint sizing. Its bottom link is cleared and its top is tied
        // to the parent's bottom, so it sits just below the visible area, and the transition
        // animates the slide down.
        hiddenConstraints.constrainWidth(selfId, 0);
        hiddenConstraints.constrainHeight(selfId, 0);
        hiddenConstraints.clear(selfId, ConstraintSet.BOTTOM);
        hiddenConstraints.connect(selfId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        hiddenConstraints.connect(selfId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        hiddenConstraints.connect(selfId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

        hiddenConstraints.applyTo(parentConstraintLayout);
    }

    @Override
    public AppTitleView getTitleView() {
        // Returns null, not the titleView field, so users of the container interface get no title
        // view from this panel.
        return null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public LinearLayout getParentView() {
        return contentParent;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onWebviewLoadingError() {
        // The web area is swapped for the error layout. The retry control switches them back.
        webContainer.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadError();
        }
    }

    @Override
    public void onComplete() {
        // Forwarded only when a listener is set. The interface gives this callback an empty
        // default.
        if (listener != null) {
            listener.onPreviewComplete();
        }
    }

    @Override
    public void refreshBackStatus() {

    }

    /**
     * 拦截触摸事件
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Three callbacks must be implemented. onPreviewComplete has a no-op default, so implementers
     * may ignore completion.
     */
    public interface PreviewPageListener {
        void onPreviewOpened();

        void onPreviewClosed();

        default void onPreviewComplete() {
        }

        void onLoadError();
    }
}

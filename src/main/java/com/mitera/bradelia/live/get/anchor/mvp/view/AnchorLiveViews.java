/*
 * Caches the anchor page's stage views so presenters can reach them without searching the tree.
 * These cover the camera and video containers, a draggable small window, chat and tip views,
 * action buttons and the PPT picker. All lookups run once in the constructor against rootLayout,
 * so the layout must already be inflated. Every getter afterwards returns the same reference, or
 * null for any id the layout lacks. A few methods change state directly instead of exposing a
 * view: drag enabling, the tips, the option bar and the PPT label.
 */
package com.mitera.bradelia.live.get.anchor.mvp.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.SingleDragLayout;

/**
 * 社区直播主播页的视频、PPT 小窗与操作按钮
 */
public class AnchorLiveViews implements BaseView {

    /**
     * The inflated page root that every id lookup in the constructor searches under.
     */
    private View rootLayout;
    private FrameLayout mainWindowLayout;
    private FrameLayout publishParentLayout;
    private FrameLayout videoParentLayout;
    private TextView pauseTipsView;
    /**
     * Kept private; other code reaches it only through setDragLayoutEnabled and
     * getDragChildLayout.
     */
    private SingleDragLayout dragLayout;
    private FrameLayout dragChildLayout;
    private View chatParentLayout;
    private View commentTipsView;
    private View pptChangeTipsView;
    private View optionParent;
    private ImageView pptImage, publishImage, changeCameraImage, closeImage;
    private View pptListParent;
    private View pptCheckoutBoxParent;
    private TextView pptToggleText;
    private CheckBox pptCheckBox;
    private RecyclerView pptListView;

    public AnchorLiveViews(View rootLayout) {
        this.rootLayout = rootLayout;
        mainWindowLayout = rootLayout.findViewById(LiveResources.IdRes.frameLayout_main_window);
        publishParentLayout = rootLayout.findViewById(LiveResources.IdRes.frameLayout_publish_parent);
        videoParentLayout = rootLayout.findViewById(LiveResources.IdRes.frameLayout_video_parent);
        pauseTipsView = rootLayout.findViewById(LiveResources.IdRes.textView_pause_tips);
        // The small window's content must be a FrameLayout placed as the first child of this drag
        // layout, or the cast below throws during construction.
        dragLayout = rootLayout.findViewById(LiveResources.IdRes.singleDragLayout);
        // 小窗的内容放在拖动层的第一个子布局里
        dragChildLayout = (FrameLayout) dragLayout.getChildAt(0);
        chatParentLayout = rootLayout.findViewById(LiveResources.id.frameLayout_chat_parent);
        commentTipsView = rootLayout.findViewById(LiveResources.IdRes.textView_comment_tips);
        pptChangeTipsView = rootLayout.findViewById(LiveResources.IdRes.textView_ppt_change_tips);
        optionParent = rootLayout.findViewById(LiveResources.id.linearLayout_option_parent);
        pptImage = rootLayout.findViewById(LiveResources.IdRes.imageView_ppt);
        publishImage = rootLayout.findViewById(LiveResources.id.imageView_publish);
        changeCameraImage = rootLayout.findViewById(LiveResources.id.imageView_change_camera);
        closeImage = rootLayout.findViewById(LiveResources.id.imageView_close);
        pptListParent = rootLayout.findViewById(LiveResources.IdRes.frameLayout_ppt_list_parent);
        pptCheckoutBoxParent = rootLayout.findViewById(LiveResources.IdRes.linearLayout_ppt_checkout_box_parent);
        pptToggleText = rootLayout.findViewById(LiveResources.IdRes.textView_ppt_toggle);
        pptCheckBox = rootLayout.findViewById(LiveResources.IdRes.checkBox_ppt);
        pptListView = rootLayout.findViewById(LiveResources.IdRes.recyclerView_ppt_list);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public FrameLayout getMainWindowLayout() {
        return mainWindowLayout;
    }

    public FrameLayout getPublishParentLayout() {
        return publishParentLayout;
    }

    public FrameLayout getVideoParentLayout() {
        return videoParentLayout;
    }

    public TextView getPauseTipsView() {
        return pauseTipsView;
    }

    public FrameLayout getDragChildLayout() {
        return dragChildLayout;
    }

    public void setDragLayoutEnabled(boolean enabled) {
        dragLayout.setDragEnabled(enabled);
    }

    public View getChatParentLayout() {
        return chatParentLayout;
    }

    /**
     * Only ever shows the tip; nothing in this class hides it again.
     */
    public void showCommentVisibleTips() {
        commentTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tip one way only, like the comment tip.
     */
    public void showPptChangeTips() {
        pptChangeTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding uses GONE, so the option bar gives up its space rather than just turning invisible.
     */
    public void setOptionParentVisible(boolean visible) {
        optionParent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ImageView getPptImage() {
        return pptImage;
    }

    public ImageView getPublishImage() {
        return publishImage;
    }

    public ImageView getChangeCameraImage() {
        return changeCameraImage;
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    public View getPptListParent() {
        return pptListParent;
    }

    public View getPptCheckoutBoxParent() {
        return pptCheckoutBoxParent;
    }

    public CheckBox getPptCheckBox() {
        return pptCheckBox;
    }

    public RecyclerView getPptListView() {
        return pptListView;
    }

    /**
     * Takes the check state as an argument instead of reading pptCheckBox, so the label can be set
     * before or without changing the box.
     */
    public void updatePptToggleText(boolean checked) {
        pptToggleText.setText(checked ? "PPT 展示中" : "PPT 未展示");
    }
}

/*
 * Shows popup content inside a frame that has an up arrow and a down arrow, placed against an
 * anchor view. setContentView wraps the caller's view in that frame and finds both arrows.
 * computePosition then runs three steps in order: updateAnchorPosition picks the start point and
 * the final direction, updateArrowVisibility shows the matching arrow under the anchor's center,
 * and applyAnimationStyle picks an animation from direction and arrowMode. The later two steps
 * read anchorCenterX, popupX and layoutPosition, which the first step sets.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitera.bradelia.R;

/**
 * <div>
 * <p>
 * <span>有箭头包裹动画弹出</span>
 * </div>
 */
public class GifArrowPopup extends AbstractPopup {


    /**
     * Both stay null until setContentView runs, and setViewVisible then skips them.
     */
    protected ImageView arrowDownView, arrowUpView;
    protected int anchorCenterX;            //锚控件中心X
    /**
     * Screen coordinates of the popup's top-left corner; they stay -1 until updateAnchorPosition
     * runs.
     */
    protected int popupX = -1, popupY = -1; //PopWindow 弹出坐标
    private int offsetLeft = 0;   //容器与箭头的左偏移

    /**
     * Both flip tests use it: the top edge in the above case and the bottom edge in the below
     * case.
     */
    private int screenTopMargin = 0;     //屏幕顶部安全距离
    private int offsetX = 0;        //弹出内容的X轴偏移量
    private int offsetYAbove = 0;   //弹出内容的Y轴偏移量 - 在锚控件上方
    private int offsetYBelow = 0;   //弹出内容的Y轴偏移量 - 在锚控件下方
    /**
     * Requested side: 0 above the anchor, 1 below it, 2 at the anchor's own top.
     */
    private int anchorPosition;     //外部指定的弹出位置
    /**
     * Defaults to 3, so the center animations are used unless a subclass changes it.
     */
    protected int arrowMode = 3; //1=靠左、2=靠右、3=居中、4=按区域适应
    /**
     * Starts as anchorPosition but can be flipped to the other side when the requested side has
     * too little room.
     */
    protected int layoutPosition; //根据判断后的内容弹出方向

    public GifArrowPopup(Context context, int anchorPosition) {
        super(context);
        this.anchorPosition = anchorPosition;
        this.layoutPosition = this.anchorPosition;
    }

    @Override
    protected void onPopupHide() {

    }


    /**
     * The order matters: the arrow and animation steps read the position and direction fields that
     * updateAnchorPosition has just written.
     */
    @Override
    protected Point computePosition(View contentView, View anchor) {
        updateAnchorPosition(anchor);   //更新弹窗在屏幕位置及真实布局方向
        updateArrowVisibility();        //箭头显隐及位置
        applyAnimationStyle(screenSize.x, anchorCenterX);   //应用动画样式

        // Direction 2 (centered) gets no vertical offset, and only offsetX moves it sideways.
        int popupUpDown = 0;
        switch (layoutPosition) {
            case 0:
                popupUpDown = offsetYAbove;
                break;
            case 1:
                popupUpDown = offsetYBelow;
                break;
            case 2:
                break;
        }
        return new Point(popupX + offsetX, popupY + popupUpDown);
    }

    /**
     * 计算锚控件位置, 设定 Popup弹出(起始)点 坐标的绝对位置
     *
     * @param anchor 锚控件
     */
    private void updateAnchorPosition(View anchor) {
        // With an anchor, X is always the popup's width back from the screen's right edge,
        // whatever the anchor's X is.
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            anchorCenterX = location[0] + anchor.getWidth() / 2;
            //1- 布局X坐标靠屏幕右侧
            popupX = screenSize.x - popupWidth;
            //2- 根据锚控件y坐标值, 获取布局Y坐标
            layoutPosition = anchorPosition;
            // Example: screen height 1920, screenTopMargin 0, popupHeight 300, anchor at y 1700
            // with height 100. Below gives popupY 1800, which is more than 1920 - 300 = 1620, so
            // case 1 flips to 1700 - 300 = 1400 and layoutPosition becomes 0.
            switch (anchorPosition) {
                case 0: {//上方
                    popupY = location[1] - popupHeight;
                    // When the popup would start above the safe top margin, it moves under the
                    // anchor and its direction is switched.
                    if (popupY < screenTopMargin) { //上方不够放
                        popupY = location[1] + anchor.getHeight();
                        layoutPosition = 1; //强制设定布局显示在锚控件下方
                    }
                }
                break;
                case 1: {//下方
                    popupY = location[1] + anchor.getHeight();
                    // When the bottom edge would pass the screen height less the margin, the popup
                    // moves above the anchor.
                    if (popupY > (screenSize.y - screenTopMargin) - popupHeight) {//下方不够放
                        popupY = location[1] - popupHeight;
                        layoutPosition = 0; //强制设定布局显示在锚控件上方
                    }
                }
                break;
                case 2: {//中间
                    popupY = location[1];
                }
                break;
            }
        } else {//在中心
            // With no anchor, the popup is centered on the screen and direction 2 hides both
            // arrows.
            popupX = (screenSize.x - popupWidth) / 2;
            popupY = (screenSize.y - popupHeight) / 2;
            layoutPosition = 2;
        }
    }

    /**
     * 根据控件位置设置弹窗的显示动画样式
     * layoutPosition=0 时向上弹出, 否则向下弹出
     * arrowMode=
     * 1:居左, 2:居右, 3:居中 ,4:分区域居左,居右,居中
     */
    private void applyAnimationStyle(int screenWidth, int anchorX) {
        //以箭头宽度修正锚点位置
        if (arrowUpView != null){
            // anchorX is moved left by half the arrow width, so mode 4 compares the arrow's left
            // edge with the quarter lines.
            anchorX -= (arrowUpView.getMeasuredWidth() / 2);
        }
        // Only direction 0 uses the upward animations, so a centered popup (2) uses the downward
        // ones.
        boolean arrowUp = (layoutPosition == 0);        //是否在锚控件上方弹出
        switch (arrowMode) {
            case 1:
                popupWindow.setAnimationStyle(
                        arrowUp ? R.style.Gif_Animation_PopUpMenu_Left : R.style.Gif_Animation_PopDownMenu_Left);
                break;
            case 2:
                popupWindow.setAnimationStyle(
                        arrowUp ? R.style.Gif_Animation_PopUpMenu_Right : R.style.Gif_Animation_PopDownMenu_Right);
                break;
            case 3:
                popupWindow.setAnimationStyle(
                        arrowUp ? R.style.Gif_Animation_PopUpMenu_Center : R.style.Gif_Animation_PopDownMenu_Center);
                break;
            case 4:
                // Example: screen width 1080 gives quarter 270. An anchorX of 830 is at least 3 ×
                // 270 = 810, so it gets the right-hand style, and 200 gets the left one.
                int quarter = screenWidth / 4;
                if (anchorX <= quarter) {//属于左边1/4部分
                    popupWindow.setAnimationStyle(
                            arrowUp ? R.style.Gif_Animation_PopUpMenu_Left : R.style.Gif_Animation_PopDownMenu_Left);
                } else if (anchorX > quarter && anchorX < (quarter * 3)) {//属于中间1/2部分
                    popupWindow.setAnimationStyle(
                            arrowUp ? R.style.Gif_Animation_PopUpMenu_Center : R.style.Gif_Animation_PopDownMenu_Center);
                } else {    //属于右边1/4部分
                    popupWindow.setAnimationStyle(
                            arrowUp ? R.style.Gif_Animation_PopUpMenu_Right : R.style.Gif_Animation_PopDownMenu_Right);
                }
                break;
        }
    }

    /**
     * 箭头显示位置
     */
    private void updateArrowVisibility() {
        // The arrow points toward the anchor: the down arrow for a popup above it, the up arrow
        // for one below it.
        View arrowView = null;
        switch (layoutPosition) {
            case 0: {//箭头向下
                setViewVisible(arrowDownView, true);
                setViewVisible(arrowUpView, false);
                arrowView = arrowDownView;
            }
            break;
            case 1: {//箭头向上
                setViewVisible(arrowUpView, true);
                setViewVisible(arrowDownView, false);
                arrowView = arrowUpView;
            }
            break;
            case 2: {//在中
                setViewVisible(arrowDownView, false);
                setViewVisible(arrowUpView, false);
            }
            break;
        }

        if (arrowView != null) {
            // The up arrow's width is used for whichever arrow is shown.
            final int ARROW_WIDTH = arrowUpView.getMeasuredWidth();
            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
            // Places the arrow under the anchor's center relative to the popup. Example: popupX
            // 680, anchorCenterX 850, arrow width 40 gives leftMargin 850 - 680 - 20 = 150.
            mParams.leftMargin = (anchorCenterX) - popupX - ARROW_WIDTH / 2;
        }
    }

    /**
     * 内容弹出布局
     */
    @Override
    public void setContentView(View contentView) {
        // The caller's view goes into the box container, and the whole frame becomes the popup
        // content.
        FrameLayout popupRoot = (FrameLayout) LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
        arrowDownView = popupRoot.findViewById(R.id.arrow_down);
        arrowUpView = popupRoot.findViewById(R.id.arrow_up);
        FrameLayout box = popupRoot.findViewById(R.id.box);
        box.addView(contentView);
        super.setContentView(popupRoot);
    }

    /**
     * A subclass layout returned here must contain the arrow_down, arrow_up and box ids used in
     * setContentView.
     */
    protected int getLayoutRes() {
        return R.layout.gif_popup_layout;
    }

    /**
     * 设置View是否可见
     */
    private void setViewVisible(View view, boolean hasVisible) {
        if (view != null) {
            // INVISIBLE keeps the hidden arrow's space in the layout, so the box does not shift
            // when the direction flips.
            view.setVisibility(hasVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

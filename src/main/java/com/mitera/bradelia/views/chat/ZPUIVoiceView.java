/*
 * A hold-to-talk voice button built on a ConstraintLayout, with a wave circle in the middle and
 * cancel and convert-to-text options on either side. The constructor reads the styled attributes,
 * falling back to launcher icons and string resources, and then inflates and configures the child
 * views. A touch that starts inside the circle's center area begins a press: it starts the wave
 * and shows the side options. Each move then sorts the finger into the left zone, the right zone
 * or neither, firing enter and exit callbacks only when the zone changes. A release or cancel
 * fires one release callback and calls resetState. While pressed, setVoice drives the inner wave,
 * and setCenterTitle holds the center text against hint changes until the next reset.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;

import zpui.lib.ui.voice.ZPUIWaveCircleView;

/**
 * 语音组件
 */

public class ZPUIVoiceView extends ConstraintLayout {

    private ZPUIWaveCircleView waveCircleView;

    private TextView leftText;
    private TextView rightText;
    private TextView centerText;

    /**
     * May be null; every callback site checks it before calling.
     */
    private VoiceTouchListener listener;

    /**
     * Set only when a down lands in touchArea. It gates move handling, setVoice and the release
     * callbacks, so a touch that starts outside the circle does nothing.
     */
    private boolean pressed = false;
    /**
     * Holds one of the three STATE values. Each down inside the circle and each move while pressed
     * rewrite it, and resetState does not clear it, so it still reports the last zone after a
     * release.
     */
    private int touchState; // 触摸状态

    /**
     * 手指松开时使用，需要根据该state，来回调不同的事件
     */
    private static int STATE_NONE = 0; // 正常
    private static int STATE_LEFT = 1; // 取消
    private static int STATE_RIGHT = 2; // 转文字

    /**
     * Pixels, applied as the top padding of the center text in initViews.
     */
    private int centerTitlePaddingTop = 30; // 居中的字，距离顶端的距离
    /**
     * Stays empty until updateTouchArea gets a center area. It is in this view's coordinates, the
     * same ones as the touch event's getX and getY.
     */
    private Rect touchArea = new Rect(); // 触摸生效部分

    /**
     * An owned copy of the latest event; the previous copy is recycled before it is replaced.
     */
    private MotionEvent lastEvent; // 记录上次事件，用于强制结束触摸

    /**
     * Together with rightActivated, makes each enter callback fire once per entry instead of on
     * every move event, and each exit callback fire only after a matching enter.
     */
    private boolean leftActivated = false;
    private boolean rightActivated = false;
    /**
     * Set by setCenterTitle and cleared by resetState. While it is true, the touch handlers leave
     * the center text alone.
     */
    private boolean titleOverridden; // 标题是否被重设

    /**
     * 设置样式
     */
    private int outerWaveColor; // 外部波纹颜色
    private int innerWaveColor; // 内部波纹颜色
    private long waveDuration; // 波纹动画时长
    private long waveSpeed; // 波纹动画速度
    private Bitmap centerBitmap; // 内部图片
    private Bitmap centerBitmapPressed; // 内部图片：被按下时
    private String centerTitle; // 中间的字样
    private int centerTitleColor; // 中间字体颜色
    private String touchMoveHint; // 手指移出提示文字
    private String cancelHint; // 取消提示文字
    private String transformWordHint; // 转文字提示文字
    private Drawable leftImage; //左边的画
    private Drawable leftImagePressed; // 左边的 画：被按下时
    private String leftTextValue; // 左边的字
    private int leftTitleColor; // 左边字体颜色
    private int leftTitleColorPressed; // 左边字体：被按下时颜色
    private Drawable rightImage; // 右边的画
    private Drawable rightImagePressed; // 右边的画：被按下时
    private String rightTextValue; // 右边的字
    private int rightTitleColor; // 右边字体颜色
    private int rightTitleColorPressed; // 右边字体：被按下时颜色

    public ZPUIVoiceView(Context context) {
        this(context, null);
    }

    public ZPUIVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取属性
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ZPUIVoiceView, 0, defStyleAttr);
        outerWaveColor = array.getColor(R.styleable.ZPUIVoiceView_zpui_outer_wave_color, Color.BLUE);
        innerWaveColor = array.getColor(R.styleable.ZPUIVoiceView_zpui_inner_wave_color, Color.BLUE);
        waveDuration = array.getInteger(R.styleable.ZPUIVoiceView_zpui_wave_duration, 1000);
        waveSpeed = array.getInteger(R.styleable.ZPUIVoiceView_zpui_wave_speed, 1000);
        // decodeResource returns null when a resource can't be decoded as a bitmap, such as a
        // vector drawable; drawableToBitmap then renders the launcher icon instead.
        centerBitmap = BitmapFactory.decodeResource(getResources(), array.getResourceId(R.styleable.ZPUIVoiceView_zpui_center_img, R.mipmap.ic_launcher));
        if (centerBitmap == null) centerBitmap = drawableToBitmap(context, R.mipmap.ic_launcher);
        centerBitmapPressed = BitmapFactory.decodeResource(getResources(), array.getResourceId(R.styleable.ZPUIVoiceView_zpui_center_img_pressed, R.mipmap.ic_launcher));
        if (centerBitmapPressed == null)
            centerBitmapPressed = drawableToBitmap(context, R.mipmap.ic_launcher);
        centerTitle = array.getString(R.styleable.ZPUIVoiceView_zpui_center_title);
        // A missing or empty attribute falls back to a string resource, so every text field here
        // is non-null after construction.
        if(TextUtils.isEmpty(centerTitle)) centerTitle=getResources().getString(R.string.zpui_voice_center_title);
        centerTitleColor = array.getColor(R.styleable.ZPUIVoiceView_zpui_center_title_color, Color.BLACK);
        touchMoveHint = array.getString(R.styleable.ZPUIVoiceView_zpui_touch_move_hint);
        if(TextUtils.isEmpty(touchMoveHint)) touchMoveHint=getResources().getString(R.string.zpui_voice_touch_move_hint);
        cancelHint = array.getString(R.styleable.ZPUIVoiceView_zpui_cancel_hint);
        if(TextUtils.isEmpty(cancelHint)) cancelHint=getResources().getString(R.string.zpui_voice_cancel_hint);
        transformWordHint = array.getString(R.styleable.ZPUIVoiceView_zpui_transform_word_hint);
        if(TextUtils.isEmpty(transformWordHint)) transformWordHint=getResources().getString(R.string.zpui_voice_transform_word_hint);
        centerTitlePaddingTop = array.getInt(R.styleable.ZPUIVoiceView_zpui_center_title_padding_top, centerTitlePaddingTop);
        // Each side has one normal and one pressed Drawable instance, which are swapped into the
        // text view as the finger moves.
        leftImage = getResources().getDrawable(array.getResourceId(R.styleable.ZPUIVoiceView_zpui_left_img, R.mipmap.ic_launcher));
        leftImagePressed = getResources().getDrawable(array.getResourceId(R.styleable.ZPUIVoiceView_zpui_left_img_pressed, R.mipmap.ic_launcher));
        leftTextValue = array.getString(R.styleable.ZPUIVoiceView_zpui_left_text);
        if(TextUtils.isEmpty(leftTextValue)) leftTextValue=getResources().getString(R.string.zpui_voice_left_title);
        leftTitleColor = array.getColor(R.styleable.ZPUIVoiceView_zpui_left_title_color, Color.BLACK);
        leftTitleColorPressed = array.getColor(R.styleable.ZPUIVoiceView_zpui_left_title_color_pressed, Color.BLACK);
        rightImage = getResources().getDrawable(array.getResourceId(R.styleable.ZPUIVoiceView_zpui_right_img, R.mipmap.ic_launcher));
        rightImagePressed = getResources().getDrawable(array.getResourceId(R.styleable.ZPUIVoiceView_zpui_right_img_pressed, R.mipmap.ic_launcher));
        rightTextValue = array.getString(R.styleable.ZPUIVoiceView_zpui_right_text);
        if(TextUtils.isEmpty(rightTextValue)) rightTextValue=getResources().getString(R.string.zpui_voice_right_title);
        rightTitleColor = array.getColor(R.styleable.ZPUIVoiceView_zpui_right_title_color, Color.BLACK);
        rightTitleColorPressed = array.getColor(R.styleable.ZPUIVoiceView_zpui_right_title_color_pressed, Color.BLACK);
        array.recycle();

        // inflate界面
        initViews(context);
    }

    /**
     * 初始化所有组件
     */
    private void initViews(Context context) {
        // Inflated without attaching, configured, and then added as a single child at the end of
        // this method.
        View view = LayoutInflater.from(context).inflate(R.layout.zpui_view_voice, this, false);
        // 控件
        waveCircleView = view.findViewById(R.id.wave_circle);
        leftText = view.findViewById(R.id.tv_left);
        rightText = view.findViewById(R.id.tv_right);
        centerText = view.findViewById(R.id.tv_center);
        // 赋值
        if (!TextUtils.isEmpty(centerTitle)) centerText.setText(centerTitle);
        if (!TextUtils.isEmpty(leftTextValue)) leftText.setText(leftTextValue);
        if (!TextUtils.isEmpty(rightTextValue)) rightText.setText(rightTextValue);
        centerText.setPadding(centerText.getPaddingLeft(), centerTitlePaddingTop, centerText.getPaddingRight(), centerText.getPaddingBottom()); // 顶端偏移距离
        // 赋值：设置波纹样式
        waveCircleView.setCenterBitmap(centerBitmap);
        waveCircleView.setOuterColor(outerWaveColor);
        waveCircleView.setInnerColor(innerWaveColor);
        waveCircleView.setDuration(waveDuration);
        waveCircleView.setWaveSpeed(waveSpeed);
        // 赋值：设置左右的样式
        leftText.setTextColor(leftTitleColor);
        rightText.setTextColor(rightTitleColor);
        centerText.setTextColor(centerTitleColor);
        // setCompoundDrawables uses the drawable's current bounds, so they are set to the minimum
        // size first; the image goes in the top slot, above the text.
        leftImage.setBounds(0, 0, leftImage.getMinimumWidth(), leftImage.getMinimumHeight());
        leftText.setCompoundDrawables(null, leftImage, null, null);
        rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
        rightText.setCompoundDrawables(null, rightImage, null, null);
        // 添加
        addView(view);
        // 获取圆心
        waveCircleView.post(new Runnable() {
            @Override
            public void run() {
                updateTouchArea();
            }
        });
    }

    /** 圆心区域在波纹视图量过尺寸后才有：隐藏着时留待第一次按下再算 */
    private void updateTouchArea() {
        Rect rect = waveCircleView.getCenterArea();
        if (rect == null) return;
        // Shifts the center area from the wave view's coordinates into this layout's by adding the
        // child's offset and this view's padding.
        touchArea = new Rect(waveCircleView.getLeft() + rect.left + getPaddingLeft(), waveCircleView.getTop() + rect.top + getPaddingTop(),
                waveCircleView.getRight() - rect.left + getPaddingLeft(), waveCircleView.getTop() + rect.bottom + getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncated to int for Rect.contains and the midpoint comparisons.
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A copy of the event is kept, so finishTouch can replay it without touching the
        // framework's own object.
        if (lastEvent != null) lastEvent.recycle();
        lastEvent = MotionEvent.obtain(event);
        // The masked action drops the pointer index, and secondary-pointer actions match no case,
        // so only the first finger drives the state.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Retries the area lookup if the posted runnable found no center area, for example
                // because the view was hidden.
                if (touchArea.isEmpty()) updateTouchArea();
                // A down outside the circle is still consumed, but pressed stays false, so the
                // moves and release that follow fire no callbacks.
                if (touchArea.contains(x, y)) {
                    pressed = true;
                    touchState = STATE_NONE;
                    leftText.setVisibility(View.VISIBLE);
                    rightText.setVisibility(View.VISIBLE);
                    // One Animation instance runs on both texts, so the two side options scale in
                    // together.
                    Animation scaleOutAni = AnimationUtils.loadAnimation(getContext(), R.anim.zpui_anim_voice_scale_out);
                    leftText.startAnimation(scaleOutAni);
                    rightText.startAnimation(scaleOutAni);
                    if(!titleOverridden) centerText.setText(touchMoveHint);
                    waveCircleView.setCenterBitmap(centerBitmapPressed);
                    waveCircleView.startWave();
                    // callback
                    if (listener != null) listener.onPressStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pressed) break;
                // Example: with touchArea left 100 and right 300, mid is 200. A finger at x 150
                // inside the circle counts as neither zone; at x 150 above the circle it is the
                // left zone; at x 200 outside it is neither.
                if (isInLeftZone(x, y)) {
                    touchState = STATE_LEFT;
                    // Leaving the opposite side first means a direct swipe across fires that
                    // side's exit callback before this side's enter callback.
                    deactivateRight();
                    activateLeft();
                    if(!titleOverridden) centerText.setText(cancelHint);
                } else if (isInRightZone(x, y)) {
                    touchState = STATE_RIGHT;
                    deactivateLeft();
                    activateRight();
                    if(!titleOverridden) centerText.setText(transformWordHint);
                } else {
                    touchState = STATE_NONE;
                    deactivateLeft();
                    deactivateRight();
                    if(!titleOverridden) centerText.setText(touchMoveHint);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The callback is chosen from touchState as last set by a move. A press released
                // without moving keeps the STATE_NONE set on down.
                if (pressed && listener != null) {
                    if (isNoneState()) listener.onReleaseLeft();
                    else if (isLeftState()) listener.onReleaseRight();
                    else listener.onReleaseCenter();
                }
                // Runs even when the down missed the circle, so the idle look is restored after
                // every gesture.
                resetState();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is reported like a release on the cancel (left) side, and
                // the view is reset.
                if (pressed && listener != null) listener.onReleaseRight();
                resetState();
                break;
        }

        // Returning true for every action, including a down outside the circle, keeps the rest of
        // the gesture coming to this view.
        return true; // 全部消费
    }

    /**
     * 设置中间的文字:在pressed状态下，不会修改
     */
    public void setCenterTitle(String title){
        if(centerText!=null) centerText.setText(title);
        // The flag also applies when set before a press, keeping the press hints from showing
        // until resetState restores centerTitle and clears it.
        titleOverridden=true;
    }

    /**
     * 是否为"正常"状态,即没有按到左右某边
     */
    public boolean isNoneState() {
        return touchState == STATE_NONE;
    }

    /**
     * 是否为"取消"状态，即左边被按下
     */
    public boolean isLeftState() {
        return touchState == STATE_LEFT;
    }

    /**
     * 是否为"转文字"状态，即右被按下
     */
    public boolean isRightState() {
        return touchState == STATE_RIGHT;
    }

    /**
     * 设置动画，新声音值
     */
    public void setVoice(int voice) {
        // The value goes unchanged to the inner wave and is ignored when not pressed; resetState
        // passes -1.
        if (pressed) waveCircleView.setInnerWave(voice);
    }

    /**
     * 结束触摸
     */
    public void finishTouch() {
        // This replays a copy of the stored event as a release so that the usual release callback
        // and reset run. It fails if no touch has ever reached this view, because lastEvent is
        // then null.
        MotionEvent up = MotionEvent.obtain(lastEvent);
        // The copy keeps the last event's coordinates, so the zone already recorded decides which
        // release callback onTouchEvent fires.
        up.setAction(MotionEvent.ACTION_UP);
        onTouchEvent(up);
        // onTouchEvent has stored its own copy of the replayed event, so this one can be recycled
        // here.
        up.recycle();
    }

    /**
     * 恢复所有状态，以供二次touch
     */
    public void resetState() {
        // Restores every visual to the idle state and clears the flags directly, so no exit
        // callbacks fire for a side that was active.
        waveCircleView.setInnerWave(-1);
        waveCircleView.stopWave();
        leftText.setTextColor(leftTitleColor);
        rightText.setTextColor(rightTitleColor);
        leftText.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);
        leftImage.setBounds(0, 0, leftImage.getMinimumWidth(), leftImage.getMinimumHeight());
        leftText.setCompoundDrawables(null, leftImage, null, null);
        rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
        rightText.setCompoundDrawables(null, rightImage, null, null);
        centerText.setText(centerTitle);
        waveCircleView.setCenterBitmap(centerBitmap);
        pressed = false;
        leftActivated = false;
        rightActivated = false;
        // Clearing the flag makes a setCenterTitle override last for one gesture at most.
        titleOverridden=false;
    }

    public void setListener(VoiceTouchListener listener) {
        this.listener = listener;
    }

    /**
     * 激活左边状态
     */
    private void activateLeft() {
        // 界面变化
        leftText.setTextColor(leftTitleColorPressed);
        leftImagePressed.setBounds(0, 0, leftImagePressed.getMinimumWidth(), leftImagePressed.getMinimumHeight());
        leftText.setCompoundDrawables(null, leftImagePressed, null, null);
        // 回调
        if (listener != null && !leftActivated) {
            leftActivated = true;
            listener.onEnterLeft();
        }
    }

    /**
     * 激活右边状态
     */
    private void activateRight() {
        // 界面变化
        rightText.setTextColor(rightTitleColorPressed);
        rightImagePressed.setBounds(0, 0, rightImagePressed.getMinimumWidth(), rightImagePressed.getMinimumHeight());
        rightText.setCompoundDrawables(null, rightImagePressed, null, null);
        // 回调
        if (listener != null && !rightActivated) {
            rightActivated = true;
            listener.onEnterRight();
        }
    }

    /**
     * 放弃左边状态
     */
    private void deactivateLeft() {
        // 界面变化
        leftText.setTextColor(leftTitleColor);
        leftImage.setBounds(0, 0, leftImage.getMinimumWidth(), leftImage.getMinimumHeight());
        leftText.setCompoundDrawables(null, leftImage, null, null);
        // 回调
        if (listener != null && leftActivated) {
            leftActivated = false;
            listener.onExitLeft();
        }
    }

    /**
     * 放弃右边状态
     */
    private void deactivateRight() {
        // 界面变化
        rightText.setTextColor(rightTitleColor);
        rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
        rightText.setCompoundDrawables(null, rightImage, null, null);
        // 回调
        if (listener != null && rightActivated) {
            rightActivated = false;
            listener.onExitRight();
        }
    }

    /**
     * 判断点击点是否在左边区域
     */
    private boolean isInLeftZone(int x, int y) {
        // The midpoint splits the area outside the circle into left and right halves; a point
        // inside the circle never belongs to a side.
        int mid = (touchArea.right + touchArea.left) / 2;
        if (touchArea.contains(x, y)) return false;
        else return x < mid;
    }

    /**
     * 判断点击点是否在右边区域
     */
    private boolean isInRightZone(int x, int y) {
        // A point exactly on the midpoint column is in neither zone, since both checks use a
        // strict comparison.
        int mid = (touchArea.right + touchArea.left) / 2;
        if (touchArea.contains(x, y)) return false;
        else return x > mid;
    }

    /**
     * drawable转bitmap
     */
    private static Bitmap drawableToBitmap(Context context, int id) {
        Bitmap bitmap;
        // Newer API levels render the drawable onto an ARGB_8888 canvas at its intrinsic size,
        // which also covers non-bitmap drawables; older levels only decode.
        if (Build.VERSION.SDK_INT > 21) {
            Drawable drawable = context.getDrawable(id);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        }
        return bitmap;
    }

    /**
     * 监听器
     */
    public interface VoiceTouchListener {
        /**
         * Fired once for each down that lands inside touchArea.
         */
        void onPressStart();

        void onReleaseLeft();

        void onReleaseRight();

        void onReleaseCenter();

        /**
         * onEnterLeft, onEnterRight, onExitLeft and onExitRight come only from the activate and
         * deactivate methods, during moves while pressed.
         */
        void onEnterLeft();

        void onEnterRight();

        void onExitLeft();

        void onExitRight();
    }
}

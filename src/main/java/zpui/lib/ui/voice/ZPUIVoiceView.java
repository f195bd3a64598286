/*
 * Builds a hold-to-talk control: pressing the circular centre image starts the wave view pulsing
 * and shows two side labels, and sliding left or right highlights that side and swaps the centre
 * hint text until release. Appearance comes from styled attributes with resource fallbacks, read
 * once in the constructor and pushed into the inflated child views by bindViews. onTouchEvent is a
 * small state machine around the active flag, reporting start, zone entry and exit, and the final
 * release zone to a VoiceStateListener. reset returns every view to its idle look and clears the
 * flags, and setVoice feeds a level into the wave view's inner circle while a press is active.
 */
package zpui.lib.ui.voice;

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

import zpui.lib.AppResources;

/**
 * 支持按住说话
 */
public class ZPUIVoiceView extends ConstraintLayout {
    private ZPUIWaveCircleView waveView;
    private TextView leftLabel;
    private TextView rightRabel;
    private TextView centerLabel;
    private Bitmap centerBitmap;
    private Bitmap centerBitmapPressed;
    private String centerTitle;
    private int centerTitleColor;
    private String touchMoveHint;
    private String cancelHint;
    private String transformWordHint;
    /**
     * Read with getInt as a plain integer and passed straight to setPadding, so it is in pixels.
     */
    private int centerTitlePaddingTop = 30;

    private Drawable leftImage;
    private Drawable leftImagePressed;
    private String leftText;
    private int leftTitleColor;
    private int leftTitleColorPressed;

    private Drawable rightImage;
    private Drawable rightImagePressed;
    private String rightText;
    private int rightTitleColor;
    private int rightTitleColorPressed;

    private int outerWaveColor;
    private int innerWaveColor;
    private long waveDuration;
    private long waveSpeed;

    /**
     * Touch target for starting a press, in this view's coordinates; it stays empty until the post
     * in bindViews runs, and an empty Rect contains no point, so earlier presses are ignored.
     */
    private Rect hitArea = new Rect();
    /**
     * True from a press that began inside hitArea until the following up or cancel; move handling,
     * release callbacks and setVoice are all gated on it.
     */
    private boolean active = false;
    private VoiceStateListener listener;
    /**
     * Record whether the listener has been told the finger is in a side zone, so
     * onEnterLeft/onLeaveLeft and the right-hand pair fire once per crossing rather than on every
     * move event.
     */
    private boolean leftHighlighted = false;
    private boolean rightHighlighted = false;


    public ZPUIVoiceView(Context context) {
        this(context, null);
    }

    public ZPUIVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AppResources.StyleableIds.ZPUIVoiceView, 0, defStyleAttr);
        outerWaveColor = typedArray.getColor(AppResources.StyleableIds.ZPUIVoiceView_zpui_outer_wave_color, Color.BLUE);
        innerWaveColor = typedArray.getColor(AppResources.StyleableIds.ZPUIVoiceView_zpui_inner_wave_color, Color.BLUE);
        waveDuration = typedArray.getInteger(AppResources.StyleableIds.ZPUIVoiceView_zpui_wave_duration, 1000);
        waveSpeed = typedArray.getInteger(AppResources.StyleableIds.ZPUIVoiceView_zpui_wave_speed, 1000);

        // decodeResource yields null for resources that are not bitmaps, such as vector or XML
        // drawables; the fallback draws the drawable into a bitmap instead.
        centerBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(AppResources.StyleableIds.ZPUIVoiceView_zpui_center_img, AppResources.MipmapRes.ic_launcher));
        if (centerBitmap == null) {
            centerBitmap = loadDrawableBitmap(context, typedArray.getResourceId(AppResources.StyleableIds.ZPUIVoiceView_zpui_center_img, AppResources.MipmapRes.ic_launcher));
        }
        centerBitmapPressed = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(AppResources.StyleableIds.ZPUIVoiceView_zpui_center_img_pressed, AppResources.MipmapRes.ic_launcher));
        if (centerBitmapPressed == null) {
            centerBitmapPressed = loadDrawableBitmap(context, typedArray.getResourceId(AppResources.StyleableIds.ZPUIVoiceView_zpui_center_img_pressed, AppResources.MipmapRes.ic_launcher));
        }
        centerTitle = typedArray.getString(AppResources.StyleableIds.ZPUIVoiceView_zpui_center_title);
        // An absent or empty attribute falls back to the library's string resource; each text
        // attribute below follows the same pattern.
        if (TextUtils.isEmpty(centerTitle)) {
            centerTitle = getResources().getString(AppResources.StringRes.zpui_voice_center_title);
        }
        centerTitleColor = typedArray.getColor(AppResources.StyleableIds.ZPUIVoiceView_zpui_center_title_color, Color.BLACK);
        touchMoveHint = typedArray.getString(AppResources.StyleableIds.ZPUIVoiceView_zpui_touch_move_hint);
        if (TextUtils.isEmpty(touchMoveHint)) {
            touchMoveHint =getResources().getString(AppResources.StringRes.zpui_voice_touch_move_hint);
        }
        cancelHint = typedArray.getString(AppResources.StyleableIds.ZPUIVoiceView_zpui_cancel_hint);
        if (TextUtils.isEmpty(cancelHint)) {
            cancelHint = getResources().getString(AppResources.StringRes.zpui_voice_cancel_hint);
        }
        transformWordHint = typedArray.getString(AppResources.StyleableIds.ZPUIVoiceView_zpui_transform_word_hint);
        if (TextUtils.isEmpty(transformWordHint)) {
            transformWordHint = getResources().getString(AppResources.StringRes.zpui_voice_transform_word_hint);
        }
        centerTitlePaddingTop = typedArray.getInt(AppResources.StyleableIds.ZPUIVoiceView_zpui_center_title_padding_top, centerTitlePaddingTop);

        // Side images are kept as Drawables for use as compound drawables above the label text;
        // their attribute default is the launcher mipmap.
        leftImage = getResources().getDrawable(typedArray.getResourceId(AppResources.StyleableIds.ZPUIVoiceView_zpui_left_img, AppResources.MipmapRes.ic_launcher));
        leftImagePressed = getResources().getDrawable(typedArray.getResourceId(AppResources.StyleableIds.ZPUIVoiceView_zpui_left_img_pressed, AppResources.MipmapRes.ic_launcher));
        leftText = typedArray.getString(AppResources.StyleableIds.ZPUIVoiceView_zpui_left_text);
        if (TextUtils.isEmpty(leftText)) {
            leftText = getResources().getString(AppResources.StringRes.zpui_voice_left_title);
        }
        leftTitleColor = typedArray.getColor(AppResources.StyleableIds.ZPUIVoiceView_zpui_left_title_color, Color.BLACK);
        leftTitleColorPressed = typedArray.getColor(AppResources.StyleableIds.ZPUIVoiceView_zpui_left_title_color_pressed, Color.BLACK);
        rightImage = getResources().getDrawable(typedArray.getResourceId(AppResources.StyleableIds.ZPUIVoiceView_zpui_right_img, AppResources.MipmapRes.ic_launcher));
        rightImagePressed = getResources().getDrawable(typedArray.getResourceId(AppResources.StyleableIds.ZPUIVoiceView_zpui_right_img_pressed, AppResources.MipmapRes.ic_launcher));
        rightText = typedArray.getString(AppResources.StyleableIds.ZPUIVoiceView_zpui_right_text);
        if (TextUtils.isEmpty(rightText)) {
            rightText = getResources().getString(AppResources.StringRes.zpui_voice_right_title);
        }
        rightTitleColor = typedArray.getColor(AppResources.StyleableIds.ZPUIVoiceView_zpui_right_title_color, Color.BLACK);
        rightTitleColorPressed = typedArray.getColor(AppResources.StyleableIds.ZPUIVoiceView_zpui_right_title_color_pressed, Color.BLACK);

        // Every value has been copied into fields by now, so the array can be recycled before the
        // views are built.
        typedArray.recycle();
        bindViews(context);


    }

    private void bindViews(Context context) {
        // Inflated without attaching so the child views can be configured first; addView at the
        // end puts the tree under this layout.
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.zpui_view_voice, this, false);
        waveView = view.findViewById(AppResources.IdRes.wave_circle);
        leftLabel = view.findViewById(AppResources.IdRes.tv_left);
        rightRabel = view.findViewById(AppResources.IdRes.tv_right);
        centerLabel = view.findViewById(AppResources.IdRes.tv_center);
        if (!TextUtils.isEmpty(centerTitle)) {
            centerLabel.setText(centerTitle);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftLabel.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightRabel.setText(rightText);
        }
        centerLabel.setPadding(centerLabel.getPaddingLeft(), centerTitlePaddingTop, centerLabel.getPaddingRight(), centerLabel.getPaddingBottom());
        waveView.setCenterBitmap(centerBitmap);
        waveView.setOuterColor(outerWaveColor);
        waveView.setInnerColor(innerWaveColor);
        waveView.setDuration(waveDuration);
        waveView.setWaveSpeed(waveSpeed);

        leftLabel.setTextColor(leftTitleColor);

        rightRabel.setTextColor(rightTitleColor);

        centerLabel.setTextColor(centerTitleColor);

        // Compound drawables are drawn only within their bounds, so each image is sized to its
        // minimum size before being placed above its label; reset and the highlight methods repeat
        // this whenever an image is swapped.
        leftImage.setBounds(0, 0, leftImage.getMinimumWidth(), leftImage.getMinimumHeight());
        leftLabel.setCompoundDrawables(null, leftImage, null, null);
        rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
        rightRabel.setCompoundDrawables(null, rightImage, null, null);

        addView(view);

        // Posted so it runs after the current layout pass has positioned the wave view and set its
        // centre area.
        waveView.post(new Runnable() {
            @Override
            public void run() {
                Rect centerArea = waveView.getCenterArea();
                // Converts the wave view's centre-image rectangle into this view's coordinates by
                // adding the wave view's offset and this view's padding; the right edge subtracts
                // the left inset from the wave view's right, which matches the image's right edge
                // because centerArea is centred. Example: a wave view at left 0 and 620 wide with
                // a 100 px image has centerArea.left 260, so hitArea spans 260 to 360 plus
                // padding.
                hitArea = new Rect(waveView.getLeft() + centerArea.left + getPaddingLeft(), waveView.getTop() + centerArea.top + getPaddingTop(), waveView.getRight() - centerArea.left + getPaddingLeft(), waveView.getTop() + centerArea.bottom + getPaddingTop());
            }
        });
    }

    /**
     * Always returns true, so this view keeps receiving the rest of every gesture it sees,
     * including the moves and the final up after a press outside hitArea.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the centre image activates; for presses elsewhere, the later
                // events fall through the active checks and end in reset on up.
                if (hitArea.contains(x, y)) {
                    active = true;
                    leftLabel.setVisibility(View.VISIBLE);
                    rightRabel.setVisibility(View.VISIBLE);
                    // One animation instance is started on both labels, so they scale in step.
                    Animation animation = AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.zpui_anim_voice_scale_out);

                    leftLabel.startAnimation(animation);
                    rightRabel.startAnimation(animation);
                    centerLabel.setText(touchMoveHint);
                    waveView.setCenterBitmap(centerBitmapPressed);
                    waveView.startWave();
                    if (listener != null) {
                        listener.onStart();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (active) {
                    // The other side is unhighlighted before this side is highlighted, so a direct
                    // jump between zones reports the leave before the enter.
                    if (isLeftArea(x, y)) {
                        unhighlightRight();
                        highlightLeft();
                        centerLabel.setText(cancelHint);
                    } else if (isRightArea(x, y)) {
                        unhighlightLeft();
                        highlightRight();
                        centerLabel.setText(transformWordHint);
                    } else {
                        // A finger back over the centre image, or exactly on its vertical centre
                        // line outside it, counts as neither zone and restores the move hint.
                        unhighlightLeft();
                        unhighlightRight();
                        centerLabel.setText(touchMoveHint);
                    }
                }
                break;
            // An interrupted gesture is reported as a left (cancel) release and returns to idle.
            case MotionEvent.ACTION_CANCEL:
                if (active && listener != null) {
                    listener.onLeftRelease();
                }
                reset();
                break;
            case MotionEvent.ACTION_UP:
                // The release zone is decided by where the finger lifts, using the same
                // isLeftArea/isRightArea tests as the move handling.
                if (active) {
                    if (listener != null) {
                        if (isLeftArea(x, y)) {
                            listener.onLeftRelease();
                        } else if (isRightArea(x, y)) {
                            listener.onRightRelease();
                        } else {
                            listener.onCenterRelease();
                        }
                    }
                }
                // reset runs on every up, even for gestures that never activated.
                reset();
                break;

        }
        return true;
    }

    /**
     * Levels are ignored while idle; the wave view maps 0 to 10 onto its inner circle radius,
     * clamps larger values and hides the circle for negative ones.
     */
    public void setVoice(int voice) {
        if (active)
            waveView.setInnerWave(voice);
    }

    /**
     * Restores the idle look and clears all three state flags without notifying the listener;
     * setting innerWave to -1 hides the wave view's level circle.
     */
    public void reset() {
        waveView.setInnerWave(-1);
        waveView.stopWave();
        leftLabel.setTextColor(leftTitleColor);
        rightRabel.setTextColor(rightTitleColor);
        leftLabel.setVisibility(INVISIBLE);
        rightRabel.setVisibility(INVISIBLE);
        leftImage.setBounds(0, 0, leftImage.getMinimumWidth(), leftImage.getMinimumHeight());
        leftLabel.setCompoundDrawables(null, leftImage, null, null);
        rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
        rightRabel.setCompoundDrawables(null, rightImage, null, null);
        centerLabel.setText(centerTitle);
        waveView.setCenterBitmap(centerBitmap);
        active = false;
        leftHighlighted = false;
        rightHighlighted = false;
    }

    public void setListener(VoiceStateListener listener) {
        this.listener = listener;
    }

    private void highlightLeft() {
        leftLabel.setTextColor(leftTitleColorPressed);
        leftImagePressed.setBounds(0, 0, leftImagePressed.getMinimumWidth(), leftImagePressed.getMinimumHeight());
        leftLabel.setCompoundDrawables(null, leftImagePressed, null, null);
        if (listener != null && !leftHighlighted) {
            leftHighlighted = true;
            listener.onEnterLeft();
        }
    }

    private void highlightRight() {
        rightRabel.setTextColor(rightTitleColorPressed);
        rightImagePressed.setBounds(0, 0, rightImagePressed.getMinimumWidth(), rightImagePressed.getMinimumHeight());
        rightRabel.setCompoundDrawables(null, rightImagePressed, null, null);
        if (listener != null && !rightHighlighted) {
            rightHighlighted = true;
            listener.onEnterRight();
        }
    }

    private void unhighlightLeft() {
        leftLabel.setTextColor(leftTitleColor);
        leftImage.setBounds(0, 0, leftImage.getMinimumWidth(), leftImage.getMinimumHeight());
        leftLabel.setCompoundDrawables(null, leftImage, null, null);
        if (listener != null && leftHighlighted) {
            leftHighlighted = false;
            listener.onLeaveLeft();
        }
    }

    private void unhighlightRight() {
        rightRabel.setTextColor(rightTitleColor);
        rightImage.setBounds(0, 0, rightImage.getMinimumWidth(), rightImage.getMinimumHeight());
        rightRabel.setCompoundDrawables(null, rightImage, null, null);
        if (listener != null && rightHighlighted) {
            rightHighlighted = false;
            listener.onLeaveRight();
        }
    }

    /**
     * Zones cover everything outside hitArea, split at its horizontal centre, so they reach above
     * and below the centre image too. Example: a hitArea from 260 to 360 gives centerX 310; a
     * touch at x 100 is left, at x 400 is right, and at x 310 outside the rectangle is neither.
     */
    private boolean isLeftArea(int x, int y) {
        int centerX = (hitArea.right + hitArea.left) / 2;
        return !hitArea.contains(x, y) && x < centerX;
    }

    private boolean isRightArea(int x, int y) {
        int centerX = (hitArea.right + hitArea.left) / 2;
        return !hitArea.contains(x, y) && x > centerX;
    }

    /**
     * Call order for one gesture: onStart on an accepted press, then onEnter and onLeave calls as
     * the finger crosses zones (a zone still entered at release gets no onLeave), then exactly one
     * of the three release callbacks on up, or onLeftRelease on cancel.
     */
    public interface VoiceStateListener {
        void onStart();

        void onLeftRelease();

        void onCenterRelease();

        void onRightRelease();

        void onEnterLeft();

        void onLeaveLeft();

        void onEnterRight();

        void onLeaveRight();
    }

    /**
     * On API levels above Lollipop the drawable is drawn into an ARGB_8888 bitmap at its intrinsic
     * size, which covers drawables BitmapFactory cannot decode; older levels retry plain decoding.
     */
    private static Bitmap loadDrawableBitmap(Context context, int resId) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable d = context.getDrawable(resId);
            Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return bitmap;
        } else {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }

    }
}

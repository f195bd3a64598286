/*
 * Shows up to three recorded segments side by side, each as a cover image, a duration label, a
 * selection outline and a current-segment marker. setParts first hides every slot, then shows one
 * slot per array entry and fills it from the matching PartBean. Its switch has no breaks between
 * cases 3, 2 and 1, so a length of 3 runs all three cases. Taps on a cover go to whatever
 * PartClickListener setOnPartClick last stored.
 */
package com.mitera.bradelia.module_geek.component.videointerview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.videointerview.manager.PartBean;

import java.text.DecimalFormat;

/**
 * 录制总预览 view
 */
public class RecordPreviewView extends FrameLayout {

    /**
     * 第1段控件,包括封面,时长,选中框
     */
    private ImageView partOneCover;
    private TextView partOneTime;
    /**
     * Its background switches between the green and gray drawables to show whether this segment is
     * current.
     */
    private View partOneCurrent;
    private View partOneContainer;
    /**
     * Shown only for a recorded segment, and hidden again at the start of every setParts call.
     */
    private View partOneRect;

    /**
     * 第2段控件,包括封面,时长,选中框
     */
    private ImageView partTwoCover;
    private View partTwoContainer;
    private TextView partTwoTime;
    private View partTwoCurrent;
    private View partTwoRect;

    /**
     * 第3段控件,包括封面,时长,选中框
     */
    private ImageView partThreeCover;
    private View partThreeContainer;
    private TextView partThreeTime;
    private View partThreeCurrent;
    private View partThreeRect;

    /**
     * 点击事件回调
     */
    private PartClickListener partClickListener;

    public RecordPreviewView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RecordPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecordPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化 view
     */
    private void initViews() {
        // Inflates the layout straight into this FrameLayout, so each findViewById below searches
        // inside it. Every constructor calls this, so the view fields are set once construction
        // returns.
        inflate(getContext(), R.layout.geek_view_record_preview, this);

        partOneCover = (ImageView) findViewById(R.id.iv_part_one_cover);
        partOneTime = (TextView) findViewById(R.id.tv_part_one_time);
        partOneCurrent = findViewById(R.id.v_part_one_current);
        partOneContainer = findViewById(R.id.fl_part_one_cover);
        partOneRect = findViewById(R.id.v_part_one_rect);

        partTwoCover = (ImageView) findViewById(R.id.iv_part_two_cover);
        partTwoContainer = findViewById(R.id.fl_part_two_cover);
        partTwoTime = (TextView) findViewById(R.id.tv_part_two_time);
        partTwoCurrent = findViewById(R.id.v_part_two_current);
        partTwoRect = findViewById(R.id.v_part_two_rect);

        partThreeCover = (ImageView) findViewById(R.id.iv_part_three_cover);
        partThreeContainer = findViewById(R.id.fl_part_three_cover);
        partThreeTime = (TextView) findViewById(R.id.tv_part_three_time);
        partThreeCurrent = findViewById(R.id.v_part_three_current);
        partThreeRect = findViewById(R.id.v_part_three_rect);

        //发出第一段点击事件回调
        partOneCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so a listener set after construction still gets
                // the event. With no listener set, the tap does nothing.
                if (partClickListener != null) {
                    partClickListener.onPartOneClick();
                }
            }
        });

        //发出第二段点击事件回调
        partTwoCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partClickListener != null) {
                    partClickListener.onPartTwoClick();
                }
            }
        });

        //发出第三段点击事件回调
        partThreeCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partClickListener != null) {
                    partClickListener.onPartThreeClick();
                }
            }
        });

    }

    /**
     * 设置分段信息,最少0段,最多3段
     */
    public void setParts(PartBean[] parts) {
        // Resets all slots first, so an array shorter than the previous one leaves no stale slot
        // or outline showing. Null input stops just below with everything hidden.
        partOneContainer.setVisibility(GONE);
        partTwoContainer.setVisibility(GONE);
        partThreeContainer.setVisibility(GONE);

        partOneRect.setVisibility(GONE);
        partTwoRect.setVisibility(GONE);
        partThreeRect.setVisibility(GONE);

        if (parts == null) {
            return;
        }
        // Because the cases fall through, length 3 fills slots three, two and one in that order,
        // length 2 fills two and one, and length 1 fills only the first. Length 0 or more than 3
        // goes to default and shows nothing.
        switch (parts.length) {
            case 3:
                partThreeContainer.setVisibility(VISIBLE);
                PartBean partThre = parts[2];
                // A null entry still shows its slot, but it is blank and marked gray as not
                // current.
                if (partThre == null) {
                    partThreeCover.setImageBitmap(null);
                    partThreeTime.setText("");
                    partThreeCurrent.setBackgroundResource(R.drawable.geek_bg_record_preview_gray);
                } else {
                    // Only a recorded segment gets a cover, a time and an outline. An unrecorded
                    // one shows an empty slot, but its current marker still follows isCurrent.
                    if (partThre.isRecord) {
                        partThreeCover.setImageBitmap(BitmapFactory.decodeFile(partThre.coverPath));
                        // Caps duration at 60 000 ms and writes the cap back into the caller's
                        // bean, so later reads of that bean also see the capped value. For
                        // example, 72 500 becomes 60 000 and shows as 60.0s.
                        if (partThre.duration > 60 * 1000) {
                            partThre.duration = 60 * 1000;
                        }
                        // Converts milliseconds to float seconds; for example, 12 340 becomes
                        // 12.34f and shows as "12.3s".
                        partThreeTime.setText(formatDuration(partThre.duration * 1.0f / 1000));
                        partThreeRect.setVisibility(VISIBLE);
                    } else {
                        partThreeCover.setImageBitmap(null);
                        partThreeTime.setText("");
                    }

                    partThreeCurrent.setBackgroundResource(partThre.isCurrent ? R.drawable.geek_bg_record_preview_green : R.drawable.geek_bg_record_preview_gray);
                }
            case 2:
                partTwoContainer.setVisibility(VISIBLE);
                PartBean partTwo = parts[1];
                if (partTwo == null) {
                    partTwoCover.setImageBitmap(null);
                    partTwoTime.setText("");
                    partTwoCurrent.setBackgroundResource(R.drawable.geek_bg_record_preview_gray);
                } else {
                    if (partTwo.isRecord) {
                        partTwoCover.setImageBitmap(BitmapFactory.decodeFile(partTwo.coverPath));
                        if (partTwo.duration > 60 * 1000) {
                            partTwo.duration = 60 * 1000;
                        }
                        partTwoTime.setText(formatDuration(partTwo.duration * 1.0f / 1000));
                        partTwoRect.setVisibility(VISIBLE);
                    } else {
                        partTwoCover.setImageBitmap(null);
                        partTwoTime.setText("");
                    }
                    partTwoCurrent.setBackgroundResource(partTwo.isCurrent ? R.drawable.geek_bg_record_preview_green : R.drawable.geek_bg_record_preview_gray);
                }
            case 1:
                partOneContainer.setVisibility(VISIBLE);
                PartBean partOne = parts[0];
                if (partOne == null) {
                    partOneCover.setImageBitmap(null);
                    partOneTime.setText("");
                    partOneCurrent.setBackgroundResource(R.drawable.geek_bg_record_preview_gray);
                } else {
                    if (partOne.isRecord) {
                        if (partOne.duration > 60 * 1000) {
                            partOne.duration = 60 * 1000;
                        }
                        partOneCover.setImageBitmap(BitmapFactory.decodeFile(partOne.coverPath));
                        partOneTime.setText(formatDuration(partOne.duration * 1.0f / 1000));
                        partOneRect.setVisibility(VISIBLE);
                    } else {
                        partOneCover.setImageBitmap(null);
                        partOneTime.setText("");
                    }
                    partOneCurrent.setBackgroundResource(partOne.isCurrent ? R.drawable.geek_bg_record_preview_green : R.drawable.geek_bg_record_preview_gray);
                }
                break;
            default:
                // Repeats the hiding done at the top of the method. This runs for an empty array
                // or one with more than three parts.
                partOneContainer.setVisibility(View.GONE);
                partTwoContainer.setVisibility(View.GONE);
                partThreeContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 时间格式化 ss.s
     */
    private String formatDuration(float seconds) {
        // The "0.0" pattern always prints one decimal and at least one integer digit, using the
        // default locale's separator. It rounds half-even, so 0.25f becomes "0.2" and 5f becomes
        // "5.0".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(seconds) + "s";
    }

    /**
     * 设置点击回调
     */
    public void setOnPartClick(PartClickListener listener) {
        // Replaces any earlier listener; passing null makes the cover taps do nothing.
        this.partClickListener = listener;
    }

    /**
     * 点击回调
     */
    public interface PartClickListener {
        /**
         * Each method is called from its own cover's click listener, one method per slot.
         */
        void onPartOneClick();

        void onPartTwoClick();

        void onPartThreeClick();
    }
}

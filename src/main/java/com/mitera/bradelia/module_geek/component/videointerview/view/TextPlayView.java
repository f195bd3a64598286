/*
 * Teleprompter view: setText splits the script into lines that fit the screen width, gives each
 * line a display time and builds an upward translation animator for the RecyclerView. startPlay
 * then starts that animator and moves a highlight through the lines by chaining postDelayed calls.
 * Both the scroll time and the line times use a factor of 230 ms per unit returned by the
 * InputLimiter measure call. setText, startPlay and playRunnable share items, playIndex, playing
 * and scrollAnimator, so setText has to run before startPlay.
 */
package com.mitera.bradelia.module_geek.component.videointerview.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.videointerview.adapter.GeekTextPlayAdater;
import com.mitera.bradelia.utils.InputLimiter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.mitera.bradelia.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本输入提词器
 */
public class TextPlayView extends FrameLayout {

    private RecyclerView recyclerView;
    /**
     * Outer scroller. startPlay turns its manual scrolling off and setText turns it back on.
     */
    private LockedNestedScrollView scrollView;

    /**
     * 提词器文本数据
     */
    private List<PlayItem> items = new ArrayList<>();
    /**
     * 文本测量器
     */
    private InputLimiter textMeasurer;

    /**
     * 是否正在播放
     */
    private boolean playing = false;

    private GeekTextPlayAdater adapter;

    /**
     * 根据屏幕大小判断显示行数
     */
    private int lineCount = 0;

    /**
     * 向上滚动动画
     */
    private ObjectAnimator scrollAnimator;

    /**
     * 单行播放任务
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances the index before checking it, so each run highlights the next line. The
            // chain ends after the last line, or once stopPlay has cleared playing, and the last
            // highlight stays in place.
            playIndex++;
            if (playIndex >= LList.getCount(items) || !playing) return;
            PlayItem item = LList.getElement(items, playIndex);
            if (item == null) return;
            adapter.setHighlightPosition(playIndex);
            // Schedules the next step after this line's own duration; for example, a line that
            // measures 4 stays highlighted for 920 ms.
            postDelayed(playRunnable, item.duration);
        }
    };
    /**
     * Index of the highlighted line; setText and startPlay both reset it to 0.
     */
    private int playIndex = 0;

    public TextPlayView(Context context) {
        super(context);
        init();
    }

    public TextPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        inflate(getContext(), R.layout.geek_view_text_play, this);

        recyclerView = findViewById(R.id.rv_text_play);
        scrollView = findViewById(R.id.fl_text_play);
        //禁止 recycler 嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);

        textMeasurer = new InputLimiter(getContext());

        //根据屏幕大小调整高度
        if (DisplayUtils.getScreenHeight(getContext()) * 1.0f / DisplayUtils.getScreenWidth(getContext()) < 2.5f) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = 3 * Scale.dip2px(getContext(), 48);
            scrollView.setLayoutParams(params);
            lineCount = 3;
        } else {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = 5 * Scale.dip2px(getContext(), 48);
            scrollView.setLayoutParams(params);
            lineCount = 5;
        }

        initAdapter();
    }

    private void initAdapter() {
        adapter = new GeekTextPlayAdater();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置提词器文本
     */
    public void setText(String text) {
        scrollView.setCanScroll(true);
        items.clear();//清除原先数据
        // Empty or null text clears the list and returns before any lines or animator are built.
        if (TextUtils.isEmpty(text) && textMeasurer != null) {
            adapter.setNewData(items);
            return;
        }
        if (recyclerView != null) {
            // Cancels a running scroll, then starts a zero-length, zero-distance animator that
            // puts translationY back to 0 before the new lines arrive.
            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
                scrollAnimator = null;
            }
            startScrollAnimation(recyclerView, 0, 0);
            if (scrollAnimator != null) {
                scrollAnimator.start();
            }
        }
        //测量原始文本
        int playTime = textMeasurer.measure(text);

        items.clear();
        String word;
        Paint paint = new Paint();
        paint.setTextSize(Scale.dip2px(getContext(), 28));
        //单行最长宽度
        int measureWidth = DisplayUtils.getScreenWidth(getContext()) - Scale.dip2px(getContext(), 55);

        //将原始文本按单行分割
        while (text.length() > 0) {
            //截取单行的文本
            int cutLength = paint.breakText(text, true, measureWidth, null);
            word = text.substring(0, cutLength);
            text = text.substring(cutLength);

            PlayItem item = new PlayItem();
            item.text = word;
            //每个word 230ms
            item.duration = textMeasurer.measure(word) * 230;
            items.add(item);
        }
        playIndex = 0;
        //计算滚动距离
        int distance = Scale.dip2px(getContext(), 48) * (LList.getCount(items) - lineCount);
        adapter.setNewData(items);
        //向上滚动动画
        startScrollAnimation(recyclerView, playTime * 230, distance);
    }

    public void startScrollAnimation(View view, int duration, int distance) {
        // For a negative distance, scrollAnimator is left as it was.
        if (distance < 0) {
            return;
        }
        // Moves the view up by distance pixels through translationY. This method only sets the
        // animator up; setText's reset and startPlay are what start it.
        scrollAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -distance);
        scrollAnimator.setDuration(duration);
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        if (scrollView != null) {
            playIndex = 0;
            playing = true;

            // Scrolls back to the top and locks manual scrolling, so only the animation moves the
            // text.
            scrollView.scrollTo(0, 0);
            scrollView.setCanScroll(false);

            PlayItem item = LList.getElement(items, playIndex);
            // With no lines, the method returns here, after playing has already been set and
            // scrolling locked.
            if (item == null) return;
            if (scrollAnimator != null) {
                scrollAnimator.start();
            }
            postDelayed(playRunnable, item.duration);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Only the highlight chain reacts: the posted playRunnable stays queued and returns on its
        // next run when it sees playing is false.
        playing = false;
    }

    /**
     * 提词item数据
     */
    public static class PlayItem {
        public String text;//提词
        public int duration;//时长
    }
}

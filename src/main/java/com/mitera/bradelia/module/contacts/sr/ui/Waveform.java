/*
 * Custom view that draws a voice message's waveform as vertical bars and colors the played share
 * darker. It registers itself as the WaveformSource listener. start or refresh asks the source to
 * load, and the source hands samples back through onWaveformReady and reports playback through
 * onPositionChanged. Both callbacks only schedule a redraw, and the redraw reads the source's
 * percent position.
 */
package com.mitera.bradelia.module.contacts.sr.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mitera.bradelia.module.contacts.sr.audio.WaveformSource;

/**
 * 语音消息的波形: 每个采样一根竖条, 已播放的部分 (WaveformSource 的 position, 百分比) 用深色
 */
public class Waveform extends View implements WaveformSource.AudioSummaryListener {

    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WaveformSource source;
    private short[] samples;

    public Waveform(Context context) {
        this(context, null);
    }

    public Waveform(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedPaint.setColor(Color.rgb(0x15, 0xB3, 0xB3));
        restPaint.setColor(Color.rgb(0xC8, 0xC8, 0xC8));
    }

    public void setSource(WaveformSource source) {
        this.source = source;
        // Samples from the previous source are dropped so they aren't drawn against the new one.
        this.samples = null;
        if (source != null) {
            source.setListener(this);
        }
        invalidate();
    }

    /**
     * 读取 (必要时先下载/解码) 波形
     */
    public void start() {
        if (source != null) {
            source.load();
        }
    }

    public void refresh() {
        start();
        invalidate();
    }

    @Override
    public void onWaveformReady(short[] waveform) {
        // postInvalidate is used instead of invalidate, so these callbacks may arrive off the UI
        // thread.
        samples = waveform;
        postInvalidate();
    }

    @Override
    public void onPositionChanged() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (samples == null || samples.length == 0) return;
        int w = getWidth();
        int h = getHeight();
        float step = (float) w / samples.length;
        // Starting at 1 keeps the height division from dividing by zero when every sample is zero.
        int max = 1;
        for (short s : samples) {
            max = Math.max(max, Math.abs(s));
        }
        // A percent is mapped to a bar count: 50 samples at position 40 give 40*50/100 = 20 dark
        // bars. With no source, nothing counts as played.
        int played = source == null ? 0 : source.getPosition() * samples.length / 100;
        for (int i = 0; i < samples.length; i++) {
            // Height scales against the loudest sample, with a 1 px floor so silent samples still
            // show. Width is 60% of the slot, also at least 1 px.
            float bar = Math.max(1f, h * Math.abs(samples[i]) / (float) max);
            float x = i * step;
            canvas.drawRect(x, (h - bar) / 2, x + Math.max(1f, step * 0.6f), (h + bar) / 2,
                    i < played ? playedPaint : restPaint);
        }
    }
}

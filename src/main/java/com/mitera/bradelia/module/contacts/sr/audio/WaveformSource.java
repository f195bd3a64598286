/*
 * Keeps the waveform and playback position of one audio clip and hands the waveform to a listener.
 * load() finds the clip in the SoundCache directory and either starts a download or schedules
 * decoding on a shared executor. During decoding, AmrDecodeHelper calls setup() to size the array,
 * then calls addSample() for each amplitude. When decoding finishes, the waveform goes to the
 * listener if that listener is still reachable.
 */
package com.mitera.bradelia.module.contacts.sr.audio;

import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.module.contacts.sound.SoundCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * AudioSummary 是针对音频文件提供摘要信息和控制的类
 *
 */
public class WaveformSource {

    public interface AudioSummaryListener {
        void onWaveformReady(short[] waveform);

        void onPositionChanged();
    }

    private short[] waveform;
    private String path;
    private String url;
    private int density;
    private long time;
    private int channelCount;
    private int writeIndex = 0;
    boolean decoding = false;
    /**
     * Read on every pass of the decoder loop, and volatile so that a write from another thread is
     * seen there.
     */
    volatile boolean cancelled = false;
    private AudioSummaryListener listener;
    private SoundCache fileManager = SoundCache.getInstance();
    private int position;

    public void setProgress(int position) {
        this.position = position;
        if (listener != null) {
            listener.onPositionChanged();
        }
    }

    public int getPosition() {
        return position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The duration arrives in microseconds, so count is the number of 10 ms slices. The step grows
     * from 4 until count/step is at most 600: 30 s gives count 3000, step 5 and 600 points. The
     * decoder skips that many extractor samples after each chunk it queues.
     */
    int setup(int channelCount, long time) {
        this.channelCount = channelCount;
        // Stored in whole seconds, from the microsecond duration.
        this.time = time / 1000000;
        // Byte stride between the samples that pushSamples keeps: 160 bytes per channel.
        this.density = 20 * channelCount * 8;
        int count = (int) (time / 10000L);
        int step = 4;
        int len = count / step;
        while (len > 600) {
            step++;
            len = count / step;
        }

        this.waveform = new short[len];
        return step;
    }


    public String getUrl() {
        return url;
    }

    public int getDensity() {
        return density;
    }

    public void setListener(AudioSummaryListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener == null) {
            return;
        }
        if (waveform != null) {
            listener.onWaveformReady(waveform);
        } else {

            String dir = fileManager.getSoundDir();
            String fileName = fileManager.getFileName(getUrl());
            File file = new File(dir, fileName);
            path = file.toString();
            // A missing file only starts a download here, and the listener is not notified on this
            // path.
            if (!file.exists()) {
                SoundCache.getInstance().download(getUrl());
            } else {
                // Held weakly so that the scheduled task does not keep the listener reachable.
                WeakReference<AudioSummaryListener> ref = new WeakReference<>(this.listener);
                ThreadHelper.scheduledExecutor.schedule(() -> {
                    notifyWaveform(ref);
                }, 0, TimeUnit.MILLISECONDS);

            }

        }
    }

    /**
     * Runs on the executor thread, where decoding happens synchronously before the listener is
     * called.
     */
    private void notifyWaveform(WeakReference<AudioSummaryListener> ref) {
        ensureDecoded();
        AudioSummaryListener listener = ref.get();
        if (listener != null && waveform != null) {
            listener.onWaveformReady(waveform);
        }
    }

    public String getPath() {
        return path;
    }

    private void ensureDecoded() {
        if (this.waveform != null) {
            return;
        }
        decode();
    }

    private void decode() {
        if (!decoding) {
            AmrDecodeHelper.decodeAudio(this);
            // Set only after decodeAudio returns, so it blocks a repeat decode only once the first
            // one has finished.
            decoding = true;
        }
    }

    public void addSample(short sample) {
        // Samples that arrive before setup() or after the array is full are dropped.
        if (waveform != null && writeIndex < waveform.length) {
            waveform[writeIndex++] = sample;
        }
    }

    @Override
    public String toString() {
        return "AudioSummary{" +
                "path='" + path + '\'' +
                ", channelCount=" + channelCount +
                ", waveform=" + (waveform == null ? "null" : waveform.length) +
                ", time=" + time +
                ", density=" + density +
                ", mDecode=" + decoding +
                ", mCancel=" + cancelled +
                '}';
    }
}

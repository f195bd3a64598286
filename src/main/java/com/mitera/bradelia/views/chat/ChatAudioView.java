/*
 * Implements hold-to-talk voice input for chat. Pressing the voice view pauses course playback,
 * tells the callback, starts a one-second tick timer and starts the speech recognizer writing into
 * an .amr file. Audio frames become a 0–10 level on the voice view, and recognized text fills a
 * voice input dialog. The release zone picks the outcome: send the audio, cancel, or finish and
 * open the dialog. The timer thread, recognizer callbacks and dialog share audioFile,
 * recordSeconds and volumeLevel, and view changes are posted to the app's main handler.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.VoiceInputDialog;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.sound.SoundCache;
import com.mitera.bradelia.module.contacts.speech.SpeechRecognizer2;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.zalsara.lbase.util.MD5;
import com.zalsara.lbase.widget.T;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ChatAudioView extends LinearLayout {

    /**
     * Set on the first call to prepareAudioFile. Both the recognizer and the dialog's audio send
     * read this path.
     */
    private File audioFile;

    private RecordFileCallback recordFileCallback;
    private ZPUIVoiceView voiceView;

    private Timer recordTimer;
    /**
     * Counts timer ticks since the press. The first tick fires at once, so the value equals whole
     * seconds elapsed plus one.
     */
    private int recordSeconds;
    private long friendId;
    private long jobId;
    /**
     * Receives the voice view's touch gesture callbacks. The left, right and center releases each
     * log an audio-action event carrying friendId, jobId and a p3 value of 1, 2 or 3.
     */
    private ZPUIVoiceView.VoiceTouchListener voiceViewListener = new ZPUIVoiceView.VoiceTouchListener() {
        @Override
        public void onPressStart() {
            // Any exception from these steps, including failure to create the audio file, is
            // caught and printed instead of reaching the voice view.
            try {
                Context context=getContext();
                CoursePlayBroadcaster.pausePlayback(context);

                notifyRecordStart();
                startTimer();
                startRecognition();

                Log.d("ChatAudioView", "start: 开始");
            } catch (Exception e) {
               e.printStackTrace();
            }
        }

        @Override
        public void onEnterLeft() {
            GroupViewHelper.vibrateShort();
        }

        @Override
        public void onEnterRight() {
            GroupViewHelper.vibrateShort();
        }

        @Override
        public void onExitLeft() {

        }

        @Override
        public void onExitRight() {

        }

        @Override
        public void onReleaseLeft() {
            // A left release stops the recognizer normally. Its onStop callback then hands the
            // file to the callback if the recording passes the short-recording check.
            stopTimer();
            SpeechRecognizer2.getInstance().stop();
            Log.d("ChatAudioView", "stop: ");


            AnalyticsTracker.create().setAction("audio-action")
                    .put("p",String.valueOf(friendId))
                    .put("p2",String.valueOf(jobId))
                    .put("p3","1")
                    .save();
        }

        @Override
        public void onReleaseRight() {
            AnalyticsTracker.create().setAction("audio-action")
                    .put("p",String.valueOf(friendId))
                    .put("p2",String.valueOf(jobId))
                    .put("p3","2")
                    .save();

            // A right release cancels the recognizer. This path itself never calls the record
            // callback.
            stopTimer();
            SpeechRecognizer2.getInstance().cancel();
            Log.d("ChatAudioView", "cancel: ");
        }

        @Override
        public void onReleaseCenter() {

            AnalyticsTracker.create().setAction("audio-action")
                    .put("p",String.valueOf(friendId))
                    .put("p2",String.valueOf(jobId))
                    .put("p3","3")
                    .save();

            // The dialog is shown before the recognizer finishes, so result text from onResult can
            // fill a dialog that is already open.
            stopTimer();
            showVoiceInputDialog();
            SpeechRecognizer2.getInstance().finish();
            Log.d("ChatAudioView", "transform2word: ");
        }
    };
    /**
     * Holds the latest level from calculateVolume. onAudio writes it and volumeUpdater reads it on
     * the main thread.
     */
    private int volumeLevel;
    private Runnable volumeUpdater = new Runnable() {
        @Override
        public void run() {
            voiceView.setVoice(volumeLevel);
        }
    };
    /**
     * A single dialog is wired once in initDialog and reused for every center release.
     */
    private final VoiceInputDialog voiceInputDialog = new VoiceInputDialog();

    public ChatAudioView(Context context) {
        super(context);
        initView(context);
        initDialog(context);
    }

    public ChatAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initDialog(context);
    }

    public ChatAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initDialog(context);
    }

    private void initView(Context context) {
        // The layout is inflated without attaching and then added, so its root becomes one child
        // of this LinearLayout.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_chat_audio, this, false);
        voiceView = contentView.findViewById(R.id.mVoiceView);
        voiceView.setListener(voiceViewListener);
        addView(contentView);
    }

    /**
     * Lazily creates the file in the sound cache directory, naming it with the MD5 of the current
     * time plus .amr. It creates the parent folders and replaces any existing file. Once the field
     * is set, the same path is returned without touching the disk.
     */
    private String prepareAudioFile() throws Exception {
        if (audioFile != null) {
            return audioFile.getAbsolutePath();
        }
        String fileName = MD5.convert(System.currentTimeMillis() + ".amr") + ".amr";
        audioFile = new File(SoundCache.getInstance().getSoundDir(), fileName);
        if (!audioFile.getParentFile().exists()) {
            audioFile.getParentFile().mkdirs();
        }
        if (audioFile.exists()) {
            audioFile.delete();
        }
        audioFile.createNewFile();
        return audioFile.getAbsolutePath();
    }

    // Counts recorded seconds; shows a countdown from 50 s and ends the touch at 60 s.
    private void startTimer() {
        // The counter is reset and the old timer cancelled first. A new Timer is required because
        // a cancelled java.util.Timer cannot be scheduled again.
        recordSeconds = 0;
        stopTimer();
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so ending the touch and updating the label are
                // posted to the main handler. Example: ticks fire at 0, 1, … 59 s, and the tick at
                // 59 s makes the count 60.
                recordSeconds++;
                if (recordSeconds >= 60) {
                    Log.d("ChatAudioView", "run: 超时 终断");
                    stopTimer();
                    App.get().getMainHandler().post(this::finishRecording);
                    return;
                }
                if (recordSeconds >= 50) {
                    App.get().getMainHandler().post(this::updateCountdown);
                }
            }

            private void finishRecording() {
                ChatAudioView.this.voiceView.finishTouch();
            }

            private void updateCountdown() {
                // Shows 10 at count 50 and falls to 1 at count 59. The wording depends on the
                // finger's zone, and no label is set if the view is in none of the three states.
                int remainingTime = 60 - recordSeconds;
                if (ChatAudioView.this.voiceView.isNoneState()) {
                    String text = remainingTime + "s后自动发送语音";
                    ChatAudioView.this.voiceView.setCenterTitle(text);
                } else if (ChatAudioView.this.voiceView.isLeftState()) {

                    String text =  remainingTime + "s后自动取消语音";
                    ChatAudioView.this.voiceView.setCenterTitle(text);
                } else if (ChatAudioView.this.voiceView.isRightState()) {
                    String text = remainingTime+"s后自动转成文字";
                    ChatAudioView.this.voiceView.setCenterTitle(text);
                }
            }
        }, 0, 1000);
    }

    /**
     * The field stays set after cancelling. Calling cancel on an already cancelled Timer has no
     * further effect.
     */
    private void stopTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    private void notifyRecordStart() {
        if (recordFileCallback != null) {
            recordFileCallback.onRecordStart();
        }
    }

    private void stopVolumeUpdate() {
        App.get().getMainHandler().removeCallbacks(volumeUpdater);
    }

    /**
     * Throws before the recognizer starts if the audio file cannot be prepared.
     */
    private void startRecognition() throws Exception {
        SpeechRecognizer2.getInstance().start(prepareAudioFile(), new SpeechRecognizer2.RecognizerCallback() {
            @Override
            public void onStart() {
                Log.d("ChatAudioView", "onRecorderStart: ");
            }

            @Override
            public void onVolume(int errorCode) {
                Log.d("ChatAudioView", "onRecorderSilceEnd: ");
                // Only removes a pending volumeUpdater post; a later audio frame posts it again.
                stopVolumeUpdate();
            }

            @Override
            public void onAudio(byte[] data, int offset, int length) {
                Log.d("ChatAudioView", "onData: ");
                // Each frame replaces the level and posts the updater, so the view shows the level
                // of the newest frame.
                volumeLevel = calculateVolume(data);
                App.get().getMainHandler().post(volumeUpdater);
            }

            @Override
            public void onResult(String result, boolean isLast) {
                Log.d("ChatAudioView", "onResult: ");
                setTransferText(result);
                stopVolumeUpdate();
            }

            @Override
            public void onError(String message) {
                Log.d("ChatAudioView", "onRecorderError: ");
                stopVolumeUpdate();
                App.get().getMainHandler().post(() -> showToast(message));
            }

            private static void showToast(String message) {
                T.ss(message);
            }

            @Override
            public void onCancel() {
                Log.d("ChatAudioView", "onRecorderCancel: ");
            }

            @Override
            public void onStop() {
                Log.d("ChatAudioView", "onRecorderEnd: ");
                // The finished file is reported from the main thread through notifyRecordFinished.
                App.get().getMainHandler().post(this::notifyRecordFinished);
            }

            private void notifyRecordFinished() {
                if (recordFileCallback != null && audioFile != null) {
                    // A count of 1 means the press ended within about the first second, so the
                    // audio is dropped with a short-recording toast. Example: a release at 1.4 s
                    // gives a count of 2, and the audio is sent.
                    if (recordSeconds <= 1) {
                        T.ss("录音时间太短");
                        return;
                    }
                    recordFileCallback.onRecordFinished(audioFile.getAbsolutePath(), recordSeconds);
                }
            }
        }, false);
    }

    // Maps the amplitude of the first 16-bit sample to a level from 0 to 10.
    private int calculateVolume(byte[] data) {
        int index = 0;
        // Reads the sample as little-endian: the low byte is masked to 0–255, the high byte stays
        // signed, and the combination is cast to short. This needs at least two bytes. Example:
        // bytes 0x40 and 0x1F give 8000, which is level 10; bytes 0x10 and 0x0F give 3856, which
        // is level 4.
        int low = data[index] & 0xFF;
        int high = data[index + 1];
        int v = Math.abs((short) (high << 8 | low));
        float volumeDB = v;
        int volume = 0;
        // Values above 8192 cap at 10 and values below 100 floor to 0. In between, integer
        // division by 800 gives 0 to 10.
        if (volumeDB > 8192f) {
            volume = 10;
        } else if (volumeDB < 100) {
            volume = 0;
        } else {
            volume = v / 800;
        }
        return volume;
    }

    private void initDialog(Context context) {
        voiceInputDialog.setContext(context);

        // An audio send goes to onRecordFinished with the current file and count, without the
        // short-recording check. A text send goes to onTextResult. Both do nothing when no
        // callback is set.
        voiceInputDialog.setListener(new VoiceInputDialog.SendListener() {
            @Override
            public void onAudioSend() {
                if (recordFileCallback != null) {
                    recordFileCallback.onRecordFinished(audioFile.getAbsolutePath(), recordSeconds);
                }
            }

            @Override
            public void onTextSend(String message) {
                if (recordFileCallback != null) {
                    recordFileCallback.onTextResult(message);
                }
            }
        });
    }

    private void setTransferText(String message) {
        voiceInputDialog.setInputText(message);
    }

    private void showVoiceInputDialog() {
        if (voiceInputDialog.isShowing()) {
            return;
        }
        voiceInputDialog.show();
    }

    public void setRecordFileCallBack(RecordFileCallback recordFileCallback) {
        this.recordFileCallback = recordFileCallback;
    }

    /**
     * Receives recording results. onRecordStart is optional; finished audio and converted text
     * must be handled.
     */
    public interface RecordFileCallback {

        default void onRecordStart() {

        }

        void onRecordFinished(String audioFilePath, int recordSeconds);

        void onTextResult(String message);
    }
}

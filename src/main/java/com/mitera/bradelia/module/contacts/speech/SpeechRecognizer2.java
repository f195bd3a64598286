/*
 * Records 16 kHz mono 16-bit PCM from the microphone on its own HandlerThread and writes it as AMR
 * to the request path. The same audio also goes to SpeechRecognizerWrapper for speech-to-text.
 * start queues a RecordRequest, and RecordHandler runs processRecording on that thread. The read
 * loop runs until stop, cancel or finish clear the volatile recording flag from another thread, a
 * write fails, or the byte cap is reached. Volume, raw audio, text and the final outcome reach the
 * caller through RecognizerCallback.
 */
package com.mitera.bradelia.module.contacts.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mitera.bradelia.module.contacts.sr.audio.AmrEncoder;
import com.mitera.bradelia.module.contacts.sr.audio.PcmConverter;
import com.lordera.util.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import okio.BufferedSink;
import okio.Okio;

/**
 * 语音识别组件
 */
public class SpeechRecognizer2 {

    private static final int FREQUENCY = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO; //单声道
    private static final int ENCODING_BIT = AudioFormat.ENCODING_PCM_16BIT; //量化精度
    private static SpeechRecognizer2 instance;
    /**
     * Computed once for the class and used as the AudioRecord buffer, the read chunk size and the
     * wrapper's replay chunk size.
     */
    private static int bufferSize = AudioRecord.getMinBufferSize(FREQUENCY,
            CHANNEL, ENCODING_BIT);
    /**
     * These flags are written from caller threads and read by the recording thread, hence
     * volatile. processRecording resets all three at the start of each request.
     */
    private volatile boolean recording;
    private volatile boolean cancelled;
    private volatile boolean finishPending;
    private HandlerThread recordThread;
    private RecordHandler handler;
    private SpeechRecognizerWrapper recognizer;

    private SpeechRecognizer2() {
        super();
        recordThread = new HandlerThread("ZP Record Thread");
        recordThread.start();
        handler = new RecordHandler(recordThread.getLooper());
        recognizer = new SpeechRecognizerWrapper();
    }

    public void start(String path, RecognizerCallback callback, boolean online) {
        Log.d("Recorder", "start() called with: filePath = [" + path + "]");
        Message msg = handler.obtainMessage(0, new RecordRequest(path, callback, online));
        handler.sendMessage(msg);
    }

    public static SpeechRecognizer2 getInstance() {
        if (instance == null) {
            instance = new SpeechRecognizer2();
        }
        return instance;
    }

    public void stop() {
        Log.d("Recorder", "stop() called");
        // Clearing recording ends the read loop after its current read. removeMessages(0) also
        // discards any start requests still queued behind the running one.
        recording = false;
        handler.removeMessages(0);
    }

    public void cancel() {
        recording = false;
        // cancelled is checked after the loop, so the recording then ends by deleting the file and
        // calling onCancel instead of onStop.
        cancelled = true;
        handler.removeMessages(0);
    }

    public void finish() {
        // finishPending is written before stop clears recording. The loop, once it sees recording
        // false, therefore also sees finishPending true and hands the audio to the wrapper's
        // finish.
        finishPending = true;
        stop();
    }

    public interface RecognizerCallback {
        void onStart();

        void onVolume(int volume);

        void onError(String message);

        void onResult(String text, boolean isLast);

        void onAudio(byte[] data, int offset, int count);

        void onCancel();

        void onStop();
    }

    private class RecordHandler extends Handler {
        public RecordHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                SpeechRecognizer2.this.processRecording((RecordRequest) msg.obj);
            }
        }
    }

    private static class RecordRequest {
        public String path;
        public RecognizerCallback callback;
        public boolean online;
        /**
         * Set by AmrOutputStream.write when encoding or file output fails. The read loop checks it
         * to stop early, and the end of processRecording reports it through onError.
         */
        public boolean writeFailed;

        public RecordRequest(String path, RecognizerCallback callback, boolean online) {
            this.path = path;
            this.callback = callback;
            this.online = online;
        }

        public String getPath() {
            return this.path;
        }

        public RecognizerCallback getCallback() {
            return this.callback;
        }
    }

    /**
     * Runs on the recording thread, one request at a time. Any exception while opening the file,
     * the microphone or the recognizer, or while reading, ends in onError. The finally block
     * closes the AMR stream and releases the recorder on every path.
     */
    private void processRecording(RecordRequest request) {
        this.recording = true;
        this.cancelled = false;
        this.finishPending = false;
        AudioRecord audioRecord = null;
        AmrOutputStream amrOutput = null;

        try {
            amrOutput = new AmrOutputStream(request);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, CHANNEL, ENCODING_BIT, bufferSize);
            byte[] buffer = new byte[bufferSize];
            // If the microphone could not be opened, the request ends with onError before onStart
            // or the wrapper is started.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                if (request.getCallback() != null) {
                    request.getCallback().onStart();
                }
                long time = 0L;
                audioRecord.startRecording();
                recognizer.start(request.callback, request.online);
                try {
                    // 最长 60 秒 (16kHz, 16bit, 单声道)
                    while (this.recording && time < 1920000L && !request.writeFailed) {
                        int n = audioRecord.read(buffer, 0, buffer.length);
                        Log.d("Recorder", "audioRecord.read: " + n);
                        // A read of 0 means no data yet, so the loop sleeps 10 ms instead of
                        // spinning; a negative error code ends the loop.
                        if (n < 0) {
                            break;
                        }
                        if (n != 0) {
                            amrOutput.write(buffer, 0, n);
                            this.recognizer.write(buffer, 0, n);
                            // time counts bytes: 16000 samples/s × 2 bytes = 32000 bytes/s, so the
                            // 1920000-byte cap is the 60 s limit.
                            time += (long) n;
                        } else {
                            Thread.sleep(10L);
                        }
                    }
                    audioRecord.stop();
                    // Closing and nulling the stream here completes the file before the outcome
                    // callbacks run, and keeps the finally block from closing it again.
                    FileUtils.closeQuietly(amrOutput);
                    amrOutput = null;
                    this.recognizer.stop();
                    // Exactly one outcome follows. Cancel wins and deletes the file with onCancel;
                    // otherwise a write failure gives onError, finish hands recognition to the
                    // wrapper in bufferSize chunks, and a plain stop gives onStop.
                    if (!this.cancelled) {
                        if (request.writeFailed) {
                            if (request.getCallback() != null) {
                                request.getCallback().onError("录音出错");
                            }
                        } else if (this.finishPending) {
                            this.recognizer.finish(bufferSize);
                        } else if (request.getCallback() != null) {
                            request.getCallback().onStop();
                        }
                    } else {
                        FileUtils.deleteRecursively(request.getPath(), false);
                        if (request.getCallback() != null) {
                            request.getCallback().onCancel();
                        }
                    }

                    // Runs after every outcome; for the buffered engine this deletes its temporary
                    // PCM file.
                    this.recognizer.cancel();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (request.getCallback() != null) {
                request.getCallback().onError("初始化麦克风失败！");
            }
        } catch (Exception e) {
            if (request.getCallback() != null) {
                request.getCallback().onError("录音出错");
            }
        } finally {
            FileUtils.closeQuietly(amrOutput);
            try {
                audioRecord.release();
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Encodes PCM chunks to AMR into the request's file, writing the header bytes before any
     * audio.
     */
    private static class AmrOutputStream extends OutputStream {
        private RecordRequest request;
        private AmrEncoder writer;
        private BufferedSink sink;
        private PcmConverter encoder;

        public AmrOutputStream(RecordRequest request) throws Exception {
            this.encoder = new PcmConverter(16000, 8000);
            this.request = request;
            this.writer = new AmrEncoder();
            File file = new File(request.getPath());
            this.sink = Okio.buffer(Okio.sink(file));
            // AMR 文件头
            this.sink.write(new byte[]{35, 33, 65, 77, 82, 10});
            this.writer.start();
        }

        @Override
        public void write(int oneByte) throws IOException {
        }

        /**
         * Each call passes the raw PCM to onAudio first, then encodes the bytes from offset to
         * offset + count to AMR.
         */
        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            try {
                if (this.request.getCallback() != null) {
                    this.request.getCallback().onAudio(buffer, offset, count);
                }
                // A fully used array is passed as is; otherwise only the slice from offset to
                // offset + count is copied.
                byte[] amr = this.encoder.convert(offset == 0 && count == buffer.length
                        ? buffer : Arrays.copyOfRange(buffer, offset, offset + count));
                this.writer.encode(amr, 0, amr.length, this.sink);
            } catch (IOException exception) {
                // The failure is recorded instead of thrown, so the read loop stops; exceptions
                // other than IOException still reach processRecording's catch.
                this.request.writeFailed = true;
            }
        }

        @Override
        public void close() throws IOException {
            super.close();
            // The writer is closed in finally, so it is released even when closing the sink fails.
            try {
                if (this.sink != null) {
                    this.sink.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(this.writer);
            }

        }
    }
}

/*
 * Turns recorded PCM into text with the iFlytek SpeechRecognizer, either streaming it live or
 * buffering it to a temp file and replaying it on finish. start picks an engine for each
 * recording. OnlineEngine pushes each chunk to the recognizer as it arrives, while FileEngine
 * writes chunks to disk and sends them only on finish after stop. Both report through a
 * ResultListener, which rebuilds the running text from partial results and forwards it, along with
 * volume and errors, to the RecognizerCallback.
 */
package com.mitera.bradelia.module.contacts.speech;

import android.os.Bundle;
import android.util.Log;

import com.mitera.bradelia.base.App;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.lordera.util.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

final class SpeechRecognizerWrapper {

    private SpeechRecognizer recognizer;
    private RecognitionEngine engine = null;

    /**
     * Creates the SDK utility and recognizer on the first call that needs them and configures them
     * once; later calls reuse the same recognizer.
     */
    private void ensureInitialized() {
        if (this.recognizer == null) {
            SpeechUtility.createUtility(App.getAppContext(),
                    "appid=YOUR_APP_ID");
            this.recognizer = SpeechRecognizer.createRecognizer(
                    App.getAppContext(), i -> SpeechRecognizerWrapper.logInit(i));
            this.configure();
        }
    }

    private static void logInit(int i) {
        Log.d("SpeechRecognizerWarappe", "onInit() called with: i = [" + i + "]");
    }

    /**
     * Each call replaces the engine for a new recording. The offline path can throw IOException
     * while creating the temp file, and the caller turns that into onError.
     */
    public void start(SpeechRecognizer2.RecognizerCallback callback, boolean online) throws Exception {
        if (online) {
            this.ensureInitialized();
            this.engine = new OnlineEngine(this.recognizer, new ResultListener(callback));
        } else {
            this.engine = new FileEngine(new ResultListener(callback));
        }
    }

    public void write(byte[] buffer, int offset, int count) {
        if (this.engine != null) {
            engine.write(buffer, offset, count);
        }

    }

    public void stop() {
        if (this.engine != null) {
            this.engine.stop();
        }
    }

    /**
     * Initializes here because an offline recording may never have created the recognizer.
     */
    public void finish(int maxBufferSize) {
        if (this.engine != null) {
            this.ensureInitialized();
            this.engine.finish(this.recognizer, maxBufferSize);
        }

    }

    public void cancel() {
        if (this.engine != null) {
            this.ensureInitialized();
            this.engine.cancel();
        }
    }

    /**
     * Selects cloud recognition with JSON results, with audio supplied through writeAudio. The dwa
     * setting goes with the sn, pgs and rg fields that assemble reads.
     */
    private void configure() {
        this.recognizer.setParameter("params", (String) null);
        this.recognizer.setParameter("engine_type", "cloud");
        this.recognizer.setParameter("audio_source", "-1");
        this.recognizer.setParameter("result_type", "json");
        this.recognizer.setParameter("language", "zh_cn");
        this.recognizer.setParameter("accent", "zh_cn");
        this.recognizer.setParameter("vad_enable", "0");
        this.recognizer.setParameter("vad_bos", "20000");
        this.recognizer.setParameter("vad_eos", "20000");
        this.recognizer.setParameter("asr_ptt", "1");
        this.recognizer.setParameter("dwa", "wpgs");
    }

    private interface RecognitionEngine {
        void write(byte[] buffer, int offset, int count);

        void stop();

        void finish(SpeechRecognizer recognizer, int maxBufferSize);

        void cancel();
    }

    private static class OnlineEngine implements RecognitionEngine {
        private SpeechRecognizer recognizer;

        /**
         * Building the engine starts a listening session. stop ends it, and results arrive on the
         * listener.
         */
        private OnlineEngine(SpeechRecognizer recognizer, ResultListener listener) {
            this.recognizer = recognizer;
            this.recognizer.startListening(listener);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            this.recognizer.writeAudio(buffer, offset, count);
        }

        @Override
        public void stop() {
            this.recognizer.stopListening();
        }

        /**
         * The audio was already sent live, so finish and cancel have nothing left to do.
         */
        @Override
        public void finish(SpeechRecognizer recognizer, int maxBufferSize) {
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Buffers raw PCM in a temp file during recording. The call order is write, then stop, then
     * finish or cancel: stop closes the sink so the file is complete before finish reads it.
     */
    private static class FileEngine implements RecognitionEngine {
        private BufferedSink sink;
        private File tempFile;
        private ResultListener listener;
        private boolean writeFailed = false;

        FileEngine(ResultListener listener) throws IOException {
            this.listener = listener;
            this.tempFile = File.createTempFile("temp", "pcm");
            this.sink = Okio.buffer(Okio.sink(tempFile));
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            try {
                this.sink.write(buffer, offset, count);
            } catch (IOException e) {
                // The failure is remembered rather than thrown, so recording continues; finish
                // then reports an error and deletes the file without recognizing anything.
                this.writeFailed = true;
                e.printStackTrace();
            }
        }

        @Override
        public void stop() {
            FileUtils.closeQuietly(this.sink);
        }

        /**
         * Replays the file through a new OnlineEngine in chunks of maxBufferSize, then stops
         * listening so the recognizer can return its final result. Open or read errors are only
         * printed, and the temp file is deleted on every path.
         */
        @Override
        public void finish(SpeechRecognizer recognizer, int maxBufferSize) {
            if (this.writeFailed) {
                if (this.listener.callback != null) {
                    this.listener.callback.onError("语音转文字失败");
                }
                FileUtils.deleteRecursively(this.tempFile, false);
                return;
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(this.tempFile);
                OnlineEngine engine = new OnlineEngine(recognizer, this.listener);
                byte[] buffer = new byte[maxBufferSize];
                int size;
                while ((size = fis.read(buffer)) > 0) {
                    engine.write(buffer, 0, size);
                }
                engine.stop();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(fis);
                FileUtils.deleteRecursively(this.tempFile, false);
            }

        }

        @Override
        public void cancel() {
            // After finish the file is already gone; this call covers recordings that end without
            // finish.
            FileUtils.deleteRecursively(this.tempFile, false);
        }
    }

    private static class ResultListener implements RecognizerListener {
        /**
         * Partial results keyed by sn in arrival order. There is one map per listener, and start
         * creates one listener for each recording.
         */
        private HashMap<String, String> results = new LinkedHashMap();
        private SpeechRecognizer2.RecognizerCallback callback;

        private ResultListener(SpeechRecognizer2.RecognizerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (this.callback != null) {
                this.callback.onVolume(volume);
            }
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            String resultText = this.assemble(result);
            if (this.callback != null) {
                callback.onResult(resultText, isLast);
            }

        }

        /**
         * Each result's text is stored under its sn. When pgs is rpl, the keys from the first
         * through the second number of rg are removed first. The returned text joins all stored
         * entries in insertion order. For example, {1:a, 2:b} plus a result with sn 3, pgs rpl, rg
         * [1,2] and text c leaves {3:c} and returns c.
         */
        private String assemble(RecognizerResult result) {
            String text = ResultParser.parse(result.getResultString());

            String sn;
            String pgs;
            String rg;
            try {
                JSONObject object = new JSONObject(result.getResultString());
                sn = object.optString("sn");
                pgs = object.optString("pgs");
                rg = object.optString("rg");
            } catch (JSONException exception) {
                sn = null;
                pgs = null;
                rg = null;
                exception.printStackTrace();
            }

            if (pgs.equals("rpl")) {
                String[] rgArray = rg.replace("[", "").replace("]", "").split(",");
                int replaceBegin = Integer.parseInt(rgArray[0]);
                int replaceEnd = Integer.parseInt(rgArray[1]);

                for (int i = replaceBegin; i <= replaceEnd; ++i) {
                    this.results.remove(i + "");
                }
            }

            // Re-putting an existing sn replaces its text but keeps its original position, because
            // LinkedHashMap order is not changed by an update.
            this.results.put(sn, text);
            StringBuffer buffer = new StringBuffer();
            Iterator keys = this.results.keySet().iterator();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                buffer.append(this.results.get(key));
            }

            return buffer.toString();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onError(SpeechError error) {
            // The SpeechError detail is dropped, and the callback always receives the same
            // message.
            if (this.callback != null) {
                this.callback.onError("语音转文字失败");
            }
        }
    }
}

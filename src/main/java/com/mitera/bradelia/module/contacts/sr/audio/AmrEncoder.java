/*
 * Encodes raw PCM into AMR-NB with a platform MediaCodec encoder and writes the encoded bytes to
 * an okio sink. The codec is created and configured in the constructor, started by start(), fed by
 * any number of encode() calls and torn down by close(), so that order must be kept. Each encode()
 * call pushes its whole input range into the codec and drains whatever encoded output is already
 * finished.
 */
package com.mitera.bradelia.module.contacts.sr.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AmrEncoder implements Closeable {
    private MediaCodec codec;
    /**
     * Index of the input buffer most recently taken from the codec; a negative value means none
     * was free.
     */
    int inputIndex;
    /**
     * Index of the output buffer being drained; the drain loop runs while it is zero or above.
     */
    int outputIndex;
    /**
     * Created only in start(), so encode() needs start() to have run first.
     */
    MediaCodec.BufferInfo bufferInfo;

    public AmrEncoder() {
        configureEncoder();
    }

    private void configureEncoder() {
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        // With 8000 Hz and one channel, the PCM passed to encode() has to be 8 kHz mono to match
        // this format.
        int SAMPLE_RATE = 8000;
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLE_RATE);
        int CHANNEL_COUNT = 1;
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, CHANNEL_COUNT);
        int BIT_RATE = 12650;
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }


    public void start() {
        codec.start();
        bufferInfo = new MediaCodec.BufferInfo();
    }

    /**
     * Loops until every byte of the range is queued, and because it is a do-while, a length of 0
     * still queues one empty input buffer.
     */
    public void encode(byte[] buffer, int offset, int length, okio.BufferedSink sink) throws IOException {
        long time = SystemClock.elapsedRealtime();
        do {
            //dequeueInputBuffer (long timeoutUs)
            //方法传入一个时间值，-1表示一直等，0表示不需要等，传0的话程序不会等待，效率higher
            inputIndex = codec.dequeueInputBuffer(-1);
            ByteBuffer inputBuffer;
            if (inputIndex >= 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    inputBuffer = codec.getInputBuffer(inputIndex);

                } else {
                    ByteBuffer[] inputBuffers = codec.getInputBuffers();
                    inputBuffer = inputBuffers[inputIndex];
                }
                // The input buffer's limit caps how much one pass copies: with length 1000 and a
                // limit of 640, the first pass queues 640 bytes and the second queues the
                // remaining 360.
                int limit = inputBuffer.limit();
                int min = Math.min(length, limit);
                inputBuffer.clear();//清空缓存
                inputBuffer.put(buffer, offset, min);
                try {
                    // Every chunk is queued with presentation time 0 and no flags, so no
                    // end-of-stream is ever signalled here.
                    codec.queueInputBuffer(inputIndex, 0, min, 0, 0);
                } catch (MediaCodec.CryptoException e) {
                    e.printStackTrace();
                }
                length = length - min;
                offset = offset + min;
            }
            // A timeout of 0 only collects output that is already finished; anything the codec is
            // still working on comes out during a later encode() call.
            outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            while (outputIndex >= 0) {
                ByteBuffer outputBuffer;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outputBuffer = codec.getOutputBuffer(outputIndex);
                } else {
                    ByteBuffer[] outputBuffers = codec.getOutputBuffers();
                    outputBuffer = outputBuffers[outputIndex];
                }

                // Position and limit are narrowed to the valid range that bufferInfo describes, so
                // only that range reaches the sink.
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                sink.write(outputBuffer);

                try {
                    codec.releaseOutputBuffer(outputIndex, false);
                    outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("AmrEncoder", "encode: " + length + ":" + offset + ", elapsed :" + (SystemClock.elapsedRealtime() - time));
        } while (length > 0);
    }


    /**
     * Both stop and release are inside one try, so an exception from stop skips release, and any
     * error is printed rather than thrown to the caller.
     */
    @Override
    public void close() throws IOException {
        try {
            codec.stop();
            codec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

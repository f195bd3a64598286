package com.mitera.bradelia.module.contacts.sr.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads one audio file and turns it into a short, clamped amplitude waveform stored in the given
 * WaveformSource.
 */
public class AmrDecodeHelper {

    /**
     * Decodes the audio file of the source and pushes the clamped
     * amplitude samples into it, until the end of stream or cancellation.
     */
    public static void decodeAudio(WaveformSource source) {
        MediaExtractor extractor = new MediaExtractor();
        File file = new File(source.getPath());
        MediaCodec codec = null;

        try {
            // The no-audio-track RuntimeException below is not caught here; the finally block
            // still releases the extractor.
            extractor.setDataSource(file.getPath());

            int trackCount = extractor.getTrackCount();
            int trackIndex;
            MediaFormat format = null;

            // Selecting first audio track and saving its "MediaFormat"
            for (trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                format = extractor.getTrackFormat(trackIndex);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    extractor.selectTrack(trackIndex);
                    break;
                }
            }
            if (trackIndex == trackCount) {
                throw new RuntimeException("No audio track found in " + file);
            }

            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            long time = format.getLong(MediaFormat.KEY_DURATION);
            Log.d("AmrDecodeHelper", "getSamples: time = " + time);
            // Any later exception leaves the codec null, so the finally block skips stopping it.
            int density = source.setup(channels, time);

            // Creating a decoder
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            // Reading decoder's arrays of (compressed) input and (raw PCM) output
            ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
            ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean allInputExtracted = false;
            long timeoutUs = 100;

            int outBufferSize = 0;
            byte[] mOutBuffer = null;
            // Decode all data chunks by stretches (until all data has been processed)
            while (!source.cancelled) {
                // Getting index of buffer which is ready to be filled (or -1 if it's not the case)
                int inIndex = codec.dequeueInputBuffer(100);

                // Trying to fill this buffer with portion of our encoded data
                if (!allInputExtracted && inIndex >= 0) {
                    // Reading next data chunk to "codecInputBuffers[inIndex]"
                    int length = extractor.readSampleData(codecInputBuffers[inIndex], 0);
                    if (length >= 0) { // data has been successfully read
                        // Passing chunk to codec
                        codec.queueInputBuffer(inIndex, 0, length, extractor.getSampleTime(), 0);
                        // Skipping ahead by the step returned from setup
                        boolean hasNext = true;
                        // The value returned by setup is used as a frame stride. With step 5, only
                        // frames 0, 5, 10 and so on are decoded. If advance() reports the end
                        // early, the next readSampleData returns a negative length and end of
                        // stream is queued.
                        for (int i = density; i > 0 && hasNext; i--) {
                            hasNext = extractor.advance();
                        }
                    } else { // no more data chunks available
                        codec.queueInputBuffer(inIndex, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        allInputExtracted = true;
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);

                if (outIndex >= 0 && bufferInfo.size > 0) {
                    // This array only grows and is reused across chunks. Only the first
                    // bufferInfo.size bytes are valid, so that size is what gets passed on.
                    if (outBufferSize < bufferInfo.size) {
                        outBufferSize = bufferInfo.size;
                        mOutBuffer = new byte[outBufferSize];
                    }
                    ByteBuffer buffer = codecOutputBuffers[outIndex];
                    buffer.get(mOutBuffer, 0, bufferInfo.size);
                    buffer.clear();
                    codec.releaseOutputBuffer(outIndex, false);
                    // Converting the decoded chunk into waveform samples
                    pushSamples(mOutBuffer, 0, bufferInfo.size, source);

                } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Without refreshing, later indexes would point into the old output array.
                    codecOutputBuffers = codec.getOutputBuffers();
                }
                // bufferInfo keeps its flags from the last dequeue that filled it, so the loop
                // stops once the decoder has reported end of stream.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {

                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
            if (codec != null) {
                try {
                    codec.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                codec.release();
            }
            Log.d("AmrDecodeHelper", "getSamples: ");
        }
    }

    /**
     * Takes one 16-bit sample every density bytes. With mono, density is 160, so a 320-byte chunk
     * yields 2 samples. Each sample is clamped to the range 100..8192.
     */
    private static void pushSamples(byte[] buffer, int offset, int length, WaveformSource source) {
        // Dividing by density to reduce level of detail (and width of the resulting array)
        int len = length / source.getDensity();
        for (int i = 0; i < len; i++) {
            // Byte pairs are packed in Little-Endian order, so the "second" one goes first
            short sample = (short) ((buffer[offset] & 0xFF) | (buffer[offset + 1] << 8));
            if (sample > 8192) {
                sample = 8192;
            } else if (sample < 100) {
                sample = 100;
            }
            source.addSample(sample);
            // Moving to the next sample by skipping corresponding amount
            offset += source.getDensity();
        }
    }
}

/*
 * Turns a PCM byte array into a resampled PCM byte array. convert() first packs each group of
 * `channels` bytes into one short, with the first byte as the low byte. It then scales the sample
 * count by outputRate/inputRate through a Resampler. Finally it writes the result back out as
 * bytes, one or two per sample.
 */
package com.mitera.bradelia.module.contacts.sr.audio;

public class PcmConverter {

    private Resampler resampler;
    /**
     * Set to 2 by the two-argument constructor.
     */
    private int channels = 2;

    private short[] shortBuffer;
    private byte[] byteBuffer;


    /**
     * 音频格式转换器
     *
     * @param inputRate  输入采样率
     * @param outputRate 输出采样率
     */
    public PcmConverter(int inputRate, int outputRate) {
        this(2, inputRate, outputRate);

    }

    /**
     * 音频格式转换器
     *
     * @param channels   输入通道数
     * @param inputRate  输入采样率
     * @param outputRate 输出采样率
     */
    public PcmConverter(int channels, int inputRate, int outputRate) {
        this.channels = channels;
        resampler = new Resampler(inputRate, outputRate);
    }


    private short[] ensureShortBuffer(int length) {
        if (shortBuffer == null || length != shortBuffer.length) {
            shortBuffer = new short[length];
        }
        return shortBuffer;
    }

    private byte[] ensureByteBuffer(int length) {
        if (byteBuffer == null || length != byteBuffer.length) {
            byteBuffer = new byte[length];
        }
        return byteBuffer;
    }

    /**
     * 转换音频数据
     */
    public byte[] convert(byte[] in) {
        // Bytes left over after the last full group are dropped: 641 bytes with channels 2 give
        // 320 shorts.
        int len = in.length / channels;
        // Both work buffers are reused while their length stays the same, so the returned array is
        // overwritten by the next convert().
        short[] original = ensureShortBuffer(len);

        // 将输入的音频数据合并为short
        for (int i = 0, k = 0; i < len; i++) {
            int merged = 0;
            for (int j = 0; j < channels; j++) {
                // Byte j is shifted left by 8*j, so bytes 0x34, 0x12 merge into 0x1234, and with
                // one channel each short holds 0 to 255.
                merged |= (in[k++] & 0xFF) << 8 * j;
            }
            original[i] = (short) merged;
        }
        short[] resampled = resampler.resample(original);
        len = resampled.length;

        byte[] out;

        // With one channel, each output byte is only the low 8 bits of its resampled value.
        if (1 == channels) {
            out = ensureByteBuffer(len);
            for (int i = 0; i < len; i++) {
                out[i] = (byte) resampled[i];
            }
        } else {
            // Two bytes per sample, low byte first, matching the order used when merging.
            out = ensureByteBuffer(len << 1);
            for (int i = 0; i < resampled.length; i++) {
                out[2 * i] = (byte) (resampled[i] & 0xFF);
                out[2 * i + 1] = (byte) (resampled[i] >> 8 & 0xFF);
            }
        }
        return out;
    }

}

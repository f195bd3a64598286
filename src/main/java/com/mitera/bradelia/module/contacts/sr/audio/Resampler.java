/*
 * Changes the sample count of a short array by outputRate/inputRate, interpolating linearly
 * between neighbouring samples. The result is written into one reused array.
 */
package com.mitera.bradelia.module.contacts.sr.audio;

class Resampler {

    private short[] buffer;
    private float ratio;

    public Resampler(int inputRate, int outputRate) {
        ratio = outputRate / (float) inputRate;
    }

    private short[] ensureBuffer(int length) {
        // The array only ever grows, so the returned array can be longer than this call's output.
        // Only its first len entries are written.
        if (buffer == null || buffer.length < length) {
            buffer = new short[length];
        }
        return buffer;
    }

    public short[] resample(short[] input) {
        // With 16000 in and 8000 out, the ratio is 0.5, so 320 input samples give 160 output
        // samples, each read at input position 2*i.
        int len = Math.round(input.length * ratio);
        short[] buffer = ensureBuffer(len);
        // Linear interpolation between neighbouring input samples
        for (int i = 0; i < len; i++) {
            float origin = i / ratio;
            int inIndex0 = (int) origin;
            int inIndex1 = inIndex0 + 1;
            if (inIndex1 >= input.length) {
                inIndex1 = input.length - 1;
            }
            float fraction = origin - inIndex0;
            buffer[i] = (short) (input[inIndex0] + (input[inIndex1] - input[inIndex0]) * fraction);
        }
        return buffer;
    }

}

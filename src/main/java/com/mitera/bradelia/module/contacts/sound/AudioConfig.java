/*
 * Holds the three audio-routing settings SoundPlayer applies before playback: stream type, audio
 * mode and speakerphone state.
 */
package com.mitera.bradelia.module.contacts.sound;

public class AudioConfig {
    public int streamType;//音量类型
    public int mode;//工作模式
    public boolean speakerphoneOn;//打开扬声器
    public AudioConfig(int streamType, int mode, boolean speakerphoneOn) {
        this.streamType = streamType;
        this.mode = mode;
        this.speakerphoneOn = speakerphoneOn;
    }
}

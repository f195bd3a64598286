package com.mitera.bradelia.module.videointerview.video;

public interface VideoControlListener {

    void onCallStart();

    void onCallEnd();
}

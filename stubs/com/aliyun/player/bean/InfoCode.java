package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player SDK's info event codes.
 */
public enum InfoCode {
    CurrentPosition, BufferedPosition, LoopingStart, AutoPlayStart
}

/*
 * Single-method callback fired when the environment check detects an emulator.
 */
package com.lordera.security;

/**
 * EnvironmentChecker 检测到模拟器时回调
 */
public interface CheckListener {
    void onEmulatorDetected();
}

package com.mitera.bradelia.config;

/**
 * 与 AppConstants 同一份常量表（旧名）
 */
public class Constants extends AppConstants {
}

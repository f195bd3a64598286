package cn.com.chinatelecom.gateway.lib;

/**
 * Stand-in for the China Telecom gateway SDK's pre-code callback (the gateway can't be reached
 * here, so it is never called).
 */
public interface PreCodeListener {
}

package cn.com.chinatelecom.gateway.lib;

/**
 * Stand-in for the China Telecom gateway SDK's auth context object (no gateway here).
 */
public class o {
}

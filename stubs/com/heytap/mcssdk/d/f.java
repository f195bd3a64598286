package com.heytap.mcssdk.d;

/**
 * Stand-in for the OPPO (heytap) push SDK subscribe result entry.
 */
public class f {
}

/*
 * Keeps one boolean per role. getFlag returns the flag for the role last passed to setFlag, every
 * non-BOSS role shares the geek flag, and before any setFlag call the geek flag (false) is
 * returned.
 */
package com.mitera.bradelia.module.main.state;

import com.mitera.bradelia.common.pub.entity.ROLE;

public final class RoleFlagStore {
    private static volatile boolean geekFlag;
    private static volatile boolean bossFlag;

    private static ROLE currentRole;

    public static void setFlag(ROLE role, boolean flag) {
        currentRole = role;
        if (role == ROLE.BOSS) {
            bossFlag = flag;
        } else {
            geekFlag = flag;
        }
    }

    public static boolean getFlag() {
        return currentRole == ROLE.BOSS ? bossFlag : geekFlag;
    }
}

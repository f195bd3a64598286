/*
 * Integer login-state constants; MachineVerifyRecerver compares the session status against LOGIN.
 */
package com.mitera.bradelia.common.pub.entity;

import java.io.Serializable;

public final class LOGIN_STATUS implements Serializable {
    private static final long serialVersionUID = -1L;
    public static final int NONE = 0;
    public static final int LOGIN = 1;
}

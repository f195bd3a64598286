/*
 * Avatar check result; avatarAuditStatus starts at -1, so a status never filled in differs from 0.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekCheckAvatarResponse extends HttpResponse {
    public int avatarAuditStatus = -1;
    public boolean trueManAvatar;
}

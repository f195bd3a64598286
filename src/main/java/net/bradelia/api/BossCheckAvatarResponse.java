/*
 * Carries the avatar audit status returned by the avatar check request.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossCheckAvatarResponse extends HttpResponse {
    public int avatarAuditStatus = -1; // 头像审核状态
}

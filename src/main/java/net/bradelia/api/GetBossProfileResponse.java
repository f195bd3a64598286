/*
 * Wraps one BossProfilePage object, a type taken from another module, as its only field.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.boss.entity.server.BossProfilePage;
import net.bradelia.base.HttpResponse;

public class GetBossProfileResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public BossProfilePage bossProfilePage;
}

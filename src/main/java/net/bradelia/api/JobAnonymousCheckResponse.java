/*
 * Reply to JobAnonymousCheckRequest; beyond HttpResponse it holds only the anonymous flag, false
 * when unset.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class JobAnonymousCheckResponse extends HttpResponse {

    private static final long serialVersionUID = 2555862868156559680L;

    // 是否匿名
    public boolean anonymous;
}

/*
 * Holds the user-active query result: the last updated work entry plus a status code, a day count
 * and a name flag.
 */
package net.bradelia.api;

import net.bradelia.api.bean.QueryWorkBean;
import net.bradelia.base.HttpResponse;

public class UserActiveQueryResponse extends HttpResponse {
    private static final long serialVersionUID = 1;
    public QueryWorkBean lastUpdateWork;
    public int status;
    public boolean certName;
    public int days;
}

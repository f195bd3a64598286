/*
 * Reply body that adds one group object to the base HttpResponse fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;

import net.bradelia.base.HttpResponse;

public class MateShareGeekResponse extends HttpResponse {
    public GroupInfoBean group;
}

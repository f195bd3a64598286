/*
 * Wraps a single brand picture address as one public string.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBrandPictureBean extends BaseServerBean {
    public String url;
}

/*
 * Holds a dialog title and a list of similar job items.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerSimilarJobDialogBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<ServerSimilarJobItemBean> similarJobList;
    public String title;
}

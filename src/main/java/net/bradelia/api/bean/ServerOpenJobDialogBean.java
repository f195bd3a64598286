/*
 * Pairs a job id with the dialog content to show for that job.
 */
package net.bradelia.api.bean;

public class ServerOpenJobDialogBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public ServerOpenJobContentDialog dialog;
    public long jobId;
}

/*
 * Carries flags, a type, a job id and security id, and the texts, image and link for a quick-top
 * prompt, with no logic.
 */
package net.bradelia.api.bean;

public class ServerJobQuickTopDialogBean extends BaseServerBean {

    private static final long serialVersionUID = -2912431272217668879L;
    public int quickTopab;
    public int quickTopType;
    public int successPubShowAb;
    public long jobId;
    public String jobSecurityId;
    public String quickTopMainText;
    public String quickTopSubText;
    public String quickTopText;
    public String quickTopImgUrl;
    public String buttonText;
    public String quickTopUrl;
    public String highWord;
    public String progressText;
    //精灵置顶是否上线投放
    public int quickSmallFlag;//1线上  0线下
    /**
     * Starts at 0 unless the server sends a value; the 24-hour default exists only in the note.
     */
    public int quickCardLimitHour; //默认24h
    public String hotTitle;

}

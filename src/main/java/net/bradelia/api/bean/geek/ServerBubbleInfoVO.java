/*
 * Holds a bubble's content text and two int stay values, one for the content and one for the
 * bubble.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBubbleInfoVO extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String bubbleContent;
    public int bubbleContentStay;
    public int bubbleStay;
}

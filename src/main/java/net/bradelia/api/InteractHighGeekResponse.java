/*
 * Response bundling several status flags, popup window open and close texts, chat content and two
 * lists of friend ids.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

public class InteractHighGeekResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean gray;
    public int popupStatus;
    public int highGeekStatus;
    public int yellowStatus;
    public String yellowWord;
    public int type;
    public String chatContent;
    public String windowOpenTitle;
    public String windowOpenContent;
    public String windowCloseTitle;
    public String windowCloseContent;
    /**
     * Boxed Long elements, so entries can hold null, unlike primitive longs.
     */
    public List<Long> friendIds;
    public List<Long> dzFriendIds;
}

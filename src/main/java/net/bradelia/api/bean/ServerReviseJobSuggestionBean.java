/*
 * Holds a job-name revision result: the old and suggested names, the original and suggested
 * positions as suggest beans, explanation strings, and an unpass reason with its int type.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerReviseJobSuggestionBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<String> explains;
    public String oldJobName;
    public ServerJobSuggestBean originalPosition;
    public String suggestName;
    public ServerJobSuggestBean suggestPosition;
    public String unPassReason;
    public int unPassType;
}

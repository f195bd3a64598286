/*
 * Response with title, content, skill and job text, plus two nested lists: integer flags and skill
 * words.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

public class JobGetPerfectResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public List<List<Integer>> flags;
    public List<List<String>> skillWords;
    public String userSkills;
    public String jobDesc;
}

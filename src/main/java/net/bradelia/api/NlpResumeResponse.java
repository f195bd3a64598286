/*
 * Response whose result field is declared as ArrayList rather than the List interface.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.ArrayList;
import java.util.List;

public class NlpResumeResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> result;
}

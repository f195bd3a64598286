/*
 * Reply holding skillWords, a plain list of strings, which stays null when the reply lacks that
 * key.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GeekSkillSuggestResponse extends HttpResponse {
    public List<String> skillWords;
}

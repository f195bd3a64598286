/*
 * Carries one flag, which is true when the checked word was judged sensitive.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class CheckWorkDirectionSkillWordResponse extends HttpResponse {

    /**
     * 是否为敏感词 true 是，false 否
     */
    public boolean isSensitiveWord;
}

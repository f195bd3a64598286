/*
 * Carries one entry bean in a field named traitTip rather than a field named after its type.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerCharacterLabelEntryBean;
import net.bradelia.base.HttpResponse;

public class GetCharacterLabelEntryResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerCharacterLabelEntryBean traitTip;
}

/*
 * Holds a boolean isMachine, false when its key is absent, and a startCaptcha string.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class PostManMachineValidationResponse extends HttpResponse {
    public boolean isMachine;
    public String startCaptcha;
}

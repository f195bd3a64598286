/*
 * Carries the volunteer id returned after a save.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class VolunteerSaveResponse extends HttpResponse {
    public long volunteerId;
}

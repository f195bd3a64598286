/*
 * Reply carrying defaultImageList, a plain list of image strings.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetDefaultImageResponse extends HttpResponse {

    public List<String> defaultImageList;
}

package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * @Description 保存简历json
 */

public class SaveResumeDesignWorkResponse extends HttpResponse {
}

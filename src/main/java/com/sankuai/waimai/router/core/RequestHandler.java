package com.sankuai.waimai.router.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Handles requests whose uri matches one of its registered patterns, in registration order. A
 * target is either another RequestHandler, which then handles the request, or the class name of
 * the activity to open.
 */
public class RequestHandler {

    private final Map<Pattern, Object> targets = new LinkedHashMap<>();

    public void register(String regex, Object target) {
        targets.put(Pattern.compile(regex), target);
    }

    public void handle(Request request, Callback callback) {
        for (Map.Entry<Pattern, Object> entry : targets.entrySet()) {
            if (entry.getKey().matcher(request.getUri()).matches()) {
                Object target = entry.getValue();
                if (target instanceof RequestHandler) {
                    ((RequestHandler) target).handle(request, callback);
                } else {
                    request.startActivity(target instanceof Class ? ((Class) target).getName() : target.toString());
                    callback.onComplete(Request.CODE_SUCCESS);
                }
                return;
            }
        }
        callback.onNext();
    }
}

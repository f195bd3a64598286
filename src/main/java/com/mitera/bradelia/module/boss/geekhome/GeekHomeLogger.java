/*
 * Offers a static handleList method that accepts a list of strings and performs no work.
 */
package com.mitera.bradelia.module.boss.geekhome;

import java.io.IOException;
import java.util.List;

public class GeekHomeLogger {

    private static final String TAG = GeekHomeLogger.class.getSimpleName();
    public static void handleList(List<String> list) throws IOException {
    }
}

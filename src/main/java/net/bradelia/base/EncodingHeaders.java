/*
 * Adds the three zp-accept-* headers, each with its type's default code, which currently gives
 * "1", "1" and "3".
 */
package net.bradelia.base;

import com.lordera.http.config.RequestHeaders;

public class EncodingHeaders {
    public static void addEncodingHeaders(RequestHeaders headers) {
        headers.add("zp-accept-encoding", ProcessingMethods.EncodingType.defaultCode());
        headers.add("zp-accept-encrypting", ProcessingMethods.EncryptingType.defaultCode());
        headers.add("zp-accept-compressing", ProcessingMethods.CompressingType.defaultCode());
    }
}

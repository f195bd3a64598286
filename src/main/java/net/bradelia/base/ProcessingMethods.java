/*
 * Maps the string codes of the zp-* response headers to the integers that SignerFacade receives,
 * and supplies the codes the client advertises. Unknown codes map to 0, and compressing code "3"
 * also maps to 0, so the advertised defaults "1","1","3" become encoding 1, encryption 1,
 * compression 0.
 */
package net.bradelia.base;

/**
 * 返回值编码、加密、压缩等方式
 */
public class ProcessingMethods {
    public static class EncodingType {
        public static String defaultCode() {
            return "1";
        }

        public static int fromCode(String code) {
            int encode = 0;
            // A switch on a null String throws NullPointerException; ApiDecodeInterceptor calls
            // this only after checking that all three headers are non-null.
            switch (code) {
                case "1":
                    encode = 1;
                    break;
            }
            return encode;
        }
    }

    public static class EncryptingType {
        public static String defaultCode() {
            return "1";
        }

        public static int fromCode(String code) {
            int encrypting = 0;
            switch (code) {
                case "1":
                    encrypting = 1;
                    break;
            }
            return encrypting;
        }
    }

    public static class CompressingType {
        public static String defaultCode() {
            return "3";
        }

        public static int fromCode(String code) {
            int compressing = 0;
            switch (code) {
                case "1":
                    compressing = 1;
                    break;
                case "2":
                    compressing = 2;
                    break;
                // "3" gives the same 0 as an unknown code, so compression 0 cannot tell the two
                // apart.
                case "3":
                    compressing = 0;
                    break;
            }
            return compressing;
        }
    }

    public static class ProcessingMethod {
        public int encoding = 0;
        public int encryption = 0;
        public int compress = 0;

        @Override
        public String toString() {
            return "ProcessingMethod{" +
                    "encoding=" + encoding +
                    ", encryption=" + encryption +
                    ", compress=" + compress +
                    '}';
        }

        /**
         * All zeros means no processing, and ApiDecodeInterceptor then skips decodeBytes; for
         * example, header codes "0","0","3" count as default.
         */
        public boolean isDefault() {
            return encoding == 0
                    && encryption == 0
                    && compress == 0;
        }
    }
}

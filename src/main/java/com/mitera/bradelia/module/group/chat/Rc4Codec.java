/*
 * Static RC4 stream cipher. rc4Transform first shuffles a 256-entry state from the key, then XORs
 * each input byte with the next keystream byte. Because of the XOR, the same call with the same
 * key both encrypts and decrypts. A static block also fills a Base64 character table.
 */
package com.mitera.bradelia.module.group.chat;

/**
 * RC4编解码实现
 */
public class Rc4Codec {

    /**
     * Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+' to 62 and '/' to 63; every
     * other character maps to 0xff.
     */
    private static byte[] decodeTable;

    // Base64字符解码表
    static {
        decodeTable = new byte[256];
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = (byte) 0xff;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i + 52 - '0');
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * RC4编解码
     *
     * @param sourceBytes 编解码数据
     * @param key         编解码口令
     * @return 编解码后字节数组
     */
    public static byte[] rc4Transform(byte[] key, byte[] sourceBytes) {
        int i = 0;
        int j = 0;

        // Key bytes become 0-255 so they can be added as indices. The key must be non-empty, or i
        // % key.length throws ArithmeticException.
        int[] kbox = toUnsignedInts(key);
        int[] sbox = new int[256];
        int[] kb = new int[256];

        for (i = 0; i < 256; i++) {
            sbox[i] = i;
            kb[i] = kbox[(i % key.length)];
        }
        // Key scheduling: each position is swapped with one chosen from the running sum of state
        // and key bytes.
        for (i = 0; i < 256; i++) {
            j = (j + sbox[i] + kb[i]) % 256;
            int tmp = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = tmp;
        }
        // A null source gives an empty result instead of an exception.
        byte[] outbox = new byte[sourceBytes == null ? 0 : sourceBytes.length];
        i = 0;
        j = 0;
        // i is incremented before use, so the first keystream byte uses state index 1. The state
        // keeps changing across bytes, so output depends on every earlier byte position.
        for (int k = 0; k < (sourceBytes == null ? 0 : sourceBytes.length); k++) {
            i++;
            i %= 256;
            j = (j + sbox[i]) % 256;
            int tmp = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = tmp;
            int t = (sbox[i] + sbox[j]) % 256;
            int K = sbox[t];
            outbox[k] = (byte) (sourceBytes[k] ^ K);
        }
        return outbox;
    }

    private static int[] toUnsignedInts(byte bs[]) {
        int ubs[] = new int[bs.length];
        for (int i = 0; i < bs.length; i++) {
            // Example: byte -1 becomes 255.
            ubs[i] = bs[i] >= 0 ? (int) bs[i] : bs[i] + 256;
        }
        return ubs;
    }
}

/*
 * Converts bytes to standard Base64 text with "=" padding and back. Static tables map the alphabet
 * A–Z, a–z, 0–9, "+", "/" to values 0–63 and back, and decode marks every other ASCII code as -1.
 * encode handles whole 3-byte groups and then pads a 1- or 2-byte tail; decode streams 6-bit
 * values through a bit buffer.
 */
package com.mitera.apm.common.util;

/**
 * Base64编码工具类
 */
public class Base642 {

	/**
	 * Base64字符到数值的索引
	 */
	private static final byte[] DECODE_TABLE = new byte[128];

	/**
	 * 数值到Base64字符的索引
	 */
	private static final char[] ENCODE_TABLE = new char[64];

	static {
		// 无效字符赋值为-1
		int i;
		int j;
		for (i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}

        // 大写字符赋值为[0,26)
		for (i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

        // 小写字符赋值为[26,52)
		for (i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

        // 数字字符赋值为[52,62)
		for (i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		// + 赋值为 62
		DECODE_TABLE['+'] = 62;
		// / 赋值为63
		DECODE_TABLE['/'] = 63;


        // 大写字母赋值
		for (i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

        // 小写字母赋值
		for (i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

        // 数字字符赋值
		for (i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}

		// 比较重要的两个字符
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * 将二进制的byte流转换成Base64格式字符串
	 *
	 * @param data byte数据
	 * @return 返回编码后的字符串
	 */
	public static String encode(final byte[] data) {
        // 字节为空
		if (data == null) {
			return null;
		}

		// Output is four characters per started 3-byte group: 5 bytes give bitlen 40, groups 1,
		// mod 16, len 2, so 8 characters.
		final int bitlen = data.length * 8;
        // 字节长度为0
		if (bitlen == 0) {
			return "";
		}

		final int mod = bitlen % 24;
		final int groups = bitlen / 24;
		final int len = (mod != 0) ? groups + 1 : groups;
		int index = 0;
		int count = 0;
		int temp1;
		int temp2;
		int temp3;
        char[] table = new char[len * 4];
		int j = 0;
		while (j < groups) {
			temp1 = data[index++];
			temp2 = data[index++];
			temp3 = data[index++]; // 3个8bit
			byte b1 = (byte) (temp2 & 0xf); // 后4位保存到b1
			byte b2 = (byte) (temp1 & 0x3); // 后2位保存到b2

			// Java bytes are signed, so a negative byte shifts in ones; the XOR clears those extra
			// top bits, e.g. 0x80 (-128) >> 2 ends in 0xE0, and XOR 0xc0 leaves 0x20, the top six
			// bits 100000 = 32.
			byte b3 = (byte) ((temp1 & ~0x7f) == 0 ? temp1 >> 2 : (temp1 >> 2)
					^ 0xc0); // 前6位保存到b3

			byte b4 = (byte) ((temp2 & ~0x7f) == 0 ? temp2 >> 4 : (temp2 >> 4)
					^ 0xf0);

			byte b5 = (byte) ((temp3 & ~0x7f) == 0 ? temp3 >> 6 : (temp3 >> 6)
					^ 0xfc);
			// Each group packs 24 bits into four 6-bit indexes: "Man" (77, 97, 110) gives 19, 22,
			// 5, 46, which is "TWFu".
			table[count++] = ENCODE_TABLE[b3];
			table[count++] = ENCODE_TABLE[b4 | (b2 << 4)];
			table[count++] = ENCODE_TABLE[(b1 << 2) | b5];
			table[count++] = ENCODE_TABLE[temp3 & 0x3f];
			j++;
		}
		// mod is 0, 8 or 16: one leftover byte gives two characters plus "==" ("M" becomes
		// "TQ=="), two leftover bytes give three plus "=" ("Ma" becomes "TWE=").
		switch (mod) {
		case 8: {
			temp1 = data[index];
			byte b1 = (byte) (temp1 & 0x3);
			temp2 = temp1 >> 2;
			byte b2 = (byte) ((temp1 & ~0x7f) == 0 ? temp2 : temp2 ^ 0xc0);
			table[count++] = ENCODE_TABLE[b2];
			table[count++] = ENCODE_TABLE[b1 << 4];
			table[count++] = '=';
			table[count++] = '=';
			break;
		}
		case 16: {
			temp1 = data[index++];
			temp2 = data[index];
			byte b1 = (byte) (temp2 & 0xf);
			byte b2 = (byte) (temp1 & 0x3);
			temp3 = temp1 >> 2;
			byte b3 = (byte) ((temp1 & ~0x7f) == 0 ? temp3 : temp3 ^ 0xc0);
			temp3 = temp2 >> 4;
			byte b4 = (byte) ((temp2 & ~0x7f) == 0 ? temp3 : temp3 ^ 0xf0);
			table[count++] = ENCODE_TABLE[b3];
			table[count++] = ENCODE_TABLE[b4 | (b2 << 4)];
			table[count++] = ENCODE_TABLE[b1 << 2];
			table[count++] = '=';
			break;
		}
		default:
		}
		return new String(table);
	}

	/**
	 * 将Base64格式字符串还原为byte数据，忽略空白与非法字符，遇到'='结束
	 *
	 * @param data Base64字符串
	 * @return 解码后的byte数据，data为null时返回null
	 */
	public static byte[] decode(final String data) {
		if (data == null) {
			return null;
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(data.length() * 3 / 4);
		int buffer = 0;
		int bits = 0;
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (c == '=') {
				break;
			}
			// The 128 check must come before the table lookup to stay inside the table; whitespace
			// and other characters outside the alphabet are skipped.
			if (c >= 128 || DECODE_TABLE[c] == -1) {
				continue;
			}
			// Only the low bits of buffer are ever read, so bits shifted out of the int do no
			// harm: "TW" (19, 22) gives buffer 1238 with 12 bits, 1238 >> 4 writes 77 ("M") and 4
			// bits remain. Leftover bits under 8 at the end are dropped.
			buffer = (buffer << 6) | DECODE_TABLE[c];
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				out.write((buffer >> bits) & 0xff);
			}
		}
		return out.toByteArray();
	}
}

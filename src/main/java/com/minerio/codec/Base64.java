/*
 * Converts bytes to and from standard Base64 text with = padding, using lookup tables filled once
 * in the static block. encode turns each 3-byte group into 4 characters and pads the final partial
 * group. decode drops spaces, tabs and line breaks and requires a multiple of four characters. It
 * then decodes all but the last quadruple in a loop and handles padding only in that last one. Bad
 * input makes decode return null rather than throw.
 */
package com.minerio.codec;

/**
 * Base64 编码/解码工具，使用标准字符集 [A-Z][a-z][0-9]+/，以 = 填充。
 */
public final class Base64 {
	
	private static char[] encodeTable = new char[64];

	/**
	 * Indexed by character code; -1 marks characters outside the alphabet, which isBase64Char
	 * relies on.
	 */
	private static byte[] decodeTable = new byte[128];

	private static char padChar = '=';

	static {
		for (int i = 0; i < 128; i++) {
			decodeTable[i]  = (byte) - 1;
		}
		
		// 'Z'-'A'=25
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}

		// 'z'-'a'+26=51
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}

		// '9'-'0'+52=61
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}
		
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}
		
		encodeTable[62] = '+';
		
		encodeTable[63] = '/';
	}

	public static String encode(final byte [] data) {
		char[] out;
		if (data == null) {
			return null;
		}
		
		int len = data.length;
		if (len == 0) {
			return "";
		}
		
		// Output is four characters per started 24-bit group: 4 bytes are 32 bits, so s is 8 and
		// the result is 8 characters ending in ==.
		int bit_len = (len << 3);
		int s = bit_len % 24;
		
		out = new char[((bit_len / 24) + (s == 0 ? 0 : 1)) << 2];
		
		int x = 0;
		int i2 = 0;
		
		while (x < (bit_len / 24)) {
			int i = x * 3;
			byte b0 = data[i++];
			byte b1 = data[i++];
			byte b2 = data[i];
			
			byte l0 = (byte) (b0 & 0x03);
			byte l1 = (byte) (b1 & 0x0F);
			byte l2 = (byte) (b2 & 0x3F);
			
			// Shifting a negative byte sign-extends, so the XOR clears the copied-in high bits.
			// For 0x80, the shift leaves 0xE0 in the low byte and the XOR leaves 0x20, the valid
			// index 32.
			byte h0 = (byte) ((b0 & 0x80) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0);
			byte h1 = (byte) ((b1 & 0x80) == 0 ? b1 >> 4 : b1 >> 4 ^ 0xf0);
			byte h2 = (byte) ((b2 & 0x80) == 0 ? b2 >> 6 : b2 >> 6 ^ 0xfc);

			out[i2++] = encodeTable[h0];
			out[i2++] = encodeTable[(l0 << 4) | h1];
			out[i2++] = encodeTable[(l1 << 2) | h2];
			out[i2++] = encodeTable[l2];
			x++;
		}

		// An s of 8 leaves one byte (two characters plus two pads), and an s of 16 leaves two
		// bytes (three characters plus one pad).
		if (s == 8) {
			byte b0 = data[data.length - 1];
			
			byte l0 = (byte) (b0 & 0x03);
			byte h0 = (byte) ((b0 & 0x80) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0);

			out[i2++] = encodeTable[h0];
			out[i2++] = encodeTable[l0 << 4];
			out[i2++] = padChar;
			out[i2++] = padChar;
		} else if (s == 16) {
			byte b0 = data[data.length - 2];
			byte b1 = data[data.length - 1];
			
			byte l0 = (byte) (b0 & 0x03);
			byte l1 = (byte) (b1 & 0x0F);
			
			byte h0 = (byte) ((b0 & 0x80) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0);
			byte h1 = (byte) ((b1 & 0x80) == 0 ? b1 >> 4 : b1 >> 4 ^ 0xf0);

			out[i2++] = encodeTable[h0];
			out[i2++] = encodeTable[(l0 << 4) | h1];
			out[i2++] = encodeTable[l1 << 2];
			out[i2++] = padChar;
		}

		return new String(out);
	}

	private static boolean isPadding(char c) {
		return c == padChar;
	}

	private static boolean isBase64Char(char c) {
		// The range is checked first, so characters above 127 never index past the table.
		return c < 128 && decodeTable[c] != -1;
	}

	/**
	 * 移除" \r\n\t"
	 * 
	 * @param data 原地压缩的字符数组
	 * @return 剩余的有效字符数
	 */
	private static int removeWhiteSpace(char[] data) {
		if (data == null) {
			return 0;
		}

		int newSize = 0;
		int len = data.length;

		for (int i = 0; i < len; i++) {
			if (!(data[i] == ' ' || data[i] == '\r' || data[i] == '\n' || data[i] == '\t')) {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}

	public static byte[] decode(final String s) {
		if (s == null) {
			return null;
		}

		char[] data = s.toCharArray();
		// Whitespace is compacted inside the copied array, and only the first validChars entries
		// are read afterwards.
		int validChars = removeWhiteSpace(data);
		if (validChars % 4 != 0) {
			return null;
		}

		int quadruplesCount = validChars / 4;
		if (quadruplesCount == 0) {
			return new byte[] {};
		}
		byte[] tmp = new byte[quadruplesCount * 3];
		int dataIndex = 0;
		int resultIndex = 0;
		char d1, d2, d3, d4;
		byte b1, b2, b3, b4;
		// The last quadruple stays out of the loop because only it may hold padding; a pad in an
		// earlier one fails isBase64Char and returns null.
		for (int i = 0; i < quadruplesCount - 1; i++) {
			d1 = data[dataIndex++];
			d2 = data[dataIndex++];
			d3 = data[dataIndex++];
			d4 = data[dataIndex++];
			if (!isBase64Char(d1) || !isBase64Char(d2) || !isBase64Char(d3) || !isBase64Char(d4)) {
				return null;
			}
			b1 = decodeTable[d1];
			b2 = decodeTable[d2];
			b3 = decodeTable[d3];
			b4 = decodeTable[d4];

			tmp[resultIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
			tmp[resultIndex++] = (byte) (((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F));
			// The byte cast keeps only the low two bits of b3 above b4.
			tmp[resultIndex++] = (byte) ((b3 << 6) | b4);
		}

		d1 = data[dataIndex++];
		d2 = data[dataIndex++];
		if (!isBase64Char(d1) || !isBase64Char(d2)) {
			return null;
		}

		b1 = decodeTable[d1];
		b2 = decodeTable[d2];

		d3 = data[dataIndex++];
		d4 = data[dataIndex++];

		// Example: TQ== gives T=19 and Q=16. The low four bits of 16 are zero, so the single byte
		// 19<<2 | 16>>4 = 77 results. Nonzero leftover bits, a pad only in the third place, or any
		// other character returns null.
		if (!isBase64Char(d3) || !isBase64Char(d4)) { // << check if d3, d4 is padding
			if (isPadding(d3) && isPadding(d4)) { // << two padding chars
				if ((b2 & 0x0F) != 0) {
					return null;
				}
				
				byte[] tmp2 = new byte[(quadruplesCount - 1) * 3 + 1];
				System.arraycopy(tmp, 0, tmp2, 0, (quadruplesCount - 1) * 3);
				tmp2[resultIndex] = (byte) ((b1 << 2) | (b2 >> 4));
				return tmp2;
				
			} else if (!isPadding(d3) && isPadding(d4)) { // << one padding char
				b3 = decodeTable[d3];
				if ((b3 & 0x03) != 0) {
					return null;
				}
				
				byte[] tmp2 = new byte[(quadruplesCount - 1) * 3 + 2];
				System.arraycopy(tmp, 0, tmp2, 0, (quadruplesCount - 1) * 3);
				tmp2[resultIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
				tmp2[resultIndex] = (byte) (((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F));
				return tmp2;
			} else {
				return null;
			}
		} else { // No padding
			b3 = decodeTable[d3];
			b4 = decodeTable[d4];
			
			tmp[resultIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
			tmp[resultIndex++] = (byte) (((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F));
			tmp[resultIndex] = (byte) (b4|(b3 << 6));
			return tmp;
		}
	}
}

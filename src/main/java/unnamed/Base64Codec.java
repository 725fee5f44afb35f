/*
 * Standard Base64 over the usual alphabet with '=' padding.
 */
package unnamed;

public final class Base64Codec {

	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	static String encode(byte[] data, int off, int len) {
		StringBuffer out = new StringBuffer();
		// Each pass packs up to three bytes into 24 bits and writes four characters; a final lone
		// byte 0x4D gives "TQ==", and two final bytes give one '='.
		for (int i = off; i < off + len; i += 3) {
			int n = (data[i] & 0xFF) << 16;
			if (i + 1 < off + len) {
				n |= (data[i + 1] & 0xFF) << 8;
			}
			if (i + 2 < off + len) {
				n |= data[i + 2] & 0xFF;
			}
			out.append(ALPHABET.charAt((n >> 18) & 0x3F));
			out.append(ALPHABET.charAt((n >> 12) & 0x3F));
			out.append(i + 1 < off + len ? ALPHABET.charAt((n >> 6) & 0x3F) : '=');
			out.append(i + 2 < off + len ? ALPHABET.charAt(n & 0x3F) : '=');
		}
		return out.toString();
	}

	/**
	 * Decoding skips any character outside the alphabet, padding and line breaks included, writes
	 * a byte each time eight bits are held, and drops leftover bits.
	 */
	static byte[] decode(String s) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int n = 0;
		int bits = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int v = ALPHABET.indexOf(c);
			if (v < 0) {
				continue;
			}
			n = (n << 6) | v;
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				out.write((n >> bits) & 0xFF);
			}
		}
		return out.toByteArray();
	}
}

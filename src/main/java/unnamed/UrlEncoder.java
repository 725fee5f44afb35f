package unnamed;

public final class UrlEncoder {

	private static final String HEX = "0123456789ABCDEF";

	// Keeps A-Z a-z 0-9 - _ . *; any other character is sent as %XX of its ISO-8859-1 code
	// (the national characters included), characters above 0xFF as %3F.
	static String encode(String s, String nationalChars) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '_' || c == '.' || c == '*') {
				out.append(c);
			} else {
				if (c > 0xFF) {
					c = '?';
				}
				out.append('%').append(HEX.charAt(c >> 4)).append(HEX.charAt(c & 0xF));
			}
		}
		return out.toString();
	}
}

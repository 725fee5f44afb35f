package unnamed;

public final class ResponseParser {

	static String parse(String body) {
		int start = 0;
		int end = body.length();
		while (start < end && isSpace(body.charAt(start))) {
			start++;
		}
		while (end > start && isSpace(body.charAt(end - 1))) {
			end--;
		}
		return body.substring(start, end);
	}

	private static boolean isSpace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}
}

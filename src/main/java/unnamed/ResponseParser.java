/*
 * Reduces a response body to its text with leading and trailing whitespace removed.
 */
package unnamed;

public final class ResponseParser {

	static String parse(String body) {
		return body.trim();
	}
}

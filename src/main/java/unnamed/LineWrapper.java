package unnamed;

import com.velvinor.porting.TextFont;

// It accepts a string and wraps the string with a maximum width. The resulting text
// is sent, without formatting information, to the destination callback receiver.
public final class LineWrapper {
	private LineReceiver sink = null;
	private int maxWidth = 0;
	private TextFont font = null;

	public LineWrapper(int maxWidth, LineReceiver receiver) {
		sink = receiver;
		this.maxWidth = maxWidth;
	}
	public final void wrap(String text, TextFont wrapFont) {
		font = wrapFont;
		String segment;
		int wordWrap = 0, 
		searchFrom = 0, 
		i = 0, 
		length = text.length();

		while (i < length) {
			char ch = text.charAt(i);
			if (ch == ' ')
				wordWrap = i;
			segment = text.substring(searchFrom, i);
			int sx = font.charsWidth(segment.toCharArray(), 0, segment.length());

			if (ch == '\n' || sx >= maxWidth) {
				// A line break forces a break at the current position.
				if (ch != '\n' && wordWrap != 0) {
					segment = text.substring(searchFrom, wordWrap);			
					sink.addLine(segment);
					searchFrom = wordWrap + 1;
					wordWrap = 0;
					i++;
					continue;
				}
				segment = text.substring(searchFrom, i);
				sink.addLine(segment);
				searchFrom = ch == '\n' ? i + 1 : i;
				wordWrap = 0;
			}
			i++;
		}
		if (searchFrom <= i) {
			segment = text.substring(searchFrom);
			sink.addLine(segment);
		}
	}
}

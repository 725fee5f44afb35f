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
		// A lastSpace of 0 means no space seen, so a space at index 0 is never used as a break
		// point.
		int lastSpace = 0, 
		searchFrom = 0, 
		i = 0, 
		length = text.length();

		while (i < length) {
			char ch = text.charAt(i);
			if (ch == ' ')
				lastSpace = i;
			segment = text.substring(searchFrom, i);
			int segmentWidth = font.charsWidth(segment.toCharArray(), 0, segment.length());

			// The segment excludes the current character, so the line breaks once its width
			// reaches maxWidth.
			if (ch == '\n' || segmentWidth >= maxWidth) {
				// A line break forces a break at the current position.
				if (ch != '\n' && lastSpace != 0) {
					segment = text.substring(searchFrom, lastSpace);			
					sink.addLine(segment);
					searchFrom = lastSpace + 1;
					lastSpace = 0;
					i++;
					continue;
				}
				segment = text.substring(searchFrom, i);
				sink.addLine(segment);
				searchFrom = ch == '\n' ? i + 1 : i;
				lastSpace = 0;
			}
			i++;
		}
		// Always true, so the remainder is sent even when empty; empty text gives one empty line.
		if (searchFrom <= i) {
			segment = text.substring(searchFrom);
			sink.addLine(segment);
		}
	}
}

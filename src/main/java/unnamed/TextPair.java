package unnamed;

/**
 * TextPair
 *
 * Holds a pair of strings.
 */
public class TextPair
{
	/**
	* Creates a new instance of TextPair
	*/
	public TextPair(String first, String second)
	{
		// Store the string values.
		this.second = second;
		this.first = first;
	}

	/**
	* Returns the first member of the pair.
	*/
	public final String getFirst()
	{
		return first;
	}

	/**
	* Returns the second member of the pair.
	*/
	public final String getSecond()
	{
		return second;
	}

	/** The first member of the pair. */
	protected String first = Setting.DEFAULT_VALUE;
	/** The second member of the pair. */
	protected String second;
} // TextPair

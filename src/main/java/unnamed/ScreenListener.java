package unnamed;

/**
 * ScreenListener
 *
 * Supplies the items and title updates for a list.
 */
public interface ScreenListener
{
	/**
	* Returns an item to display in the given index.
	*
	* @param index the position to fill with content
	*/
	BaseItem getItem(int index);

	/**
	* Updates the title bar with the current selection.
	*/
	void updateTitle();

} // ScreenListener

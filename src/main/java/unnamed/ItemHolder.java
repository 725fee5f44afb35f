/*
 * Holds a text value; the strip and index arguments are not stored.
 */
package unnamed;

final class ItemHolder
{
    public String text;

    public ItemHolder(TabStrip strip, String text, int index)
    {
        this.text = text;
    }
}

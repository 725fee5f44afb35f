/*
 * Passes query results on to the select callback of a recent-recipient list. Named results first
 * go through that list's sortRecipients; plain results are passed straight through.
 */
package unnamed;

import com.velvinor.porting.VectorList;

final class ResultForwarder implements ResultListener2
{
    private RecentRecipientList target;

    private ResultForwarder(RecentRecipientList list, byte unused)
    {
        this.target = list;
    }

    public final void onNamedResult(boolean success, String name, VectorList results)
    {
        // Sorting runs before forwarding, so the callback receives the results after
        // sortRecipients has handled them.
        RecentRecipientList.sortRecipients(this.target, results);
        RecentRecipientList.getSelectCallback(this.target).onNamedResult(success, name, results);
    }

    public final void onResult(boolean success, int code, Object result)
    {
        RecentRecipientList.getSelectCallback(this.target).onResult(success, code, result);
    }

    ResultForwarder(RecentRecipientList list)
    {
        this(list, (byte) 0);
    }
}

package unnamed;

import com.velvinor.porting.VectorList;

final class ResultForwarder implements ResultListener2
{
    private RecentRecipientList target;

    private ResultForwarder(RecentRecipientList list, byte unused)
    {
        this.target = list;
    }

    public final void onNamedResult(boolean success, String s, VectorList results)
    {
        RecentRecipientList.sortRecipients(this.target, results);
        RecentRecipientList.getSelectCallback(this.target).onNamedResult(success, s, results);
    }

    public final void onResult(boolean success, int i, Object obj)
    {
        RecentRecipientList.getSelectCallback(this.target).onResult(success, i, obj);
    }

    ResultForwarder(RecentRecipientList list)
    {
        this(list, (byte) 0);
    }
}

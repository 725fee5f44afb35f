package unnamed;

import com.velvinor.porting.VectorList;

public interface ResultListener2{
	public abstract void onResult(boolean flag, int i, Object obj);
	public abstract void onNamedResult(boolean flag, String s, VectorList vectorlist);
}

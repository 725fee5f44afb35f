package unnamed;

public interface IndexCallback
   extends ResponseCallback {

   void onIndex(int n);
}

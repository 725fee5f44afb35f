package unnamed;

public interface ProgressListener {

   void onProgress(int n);

   void onDone();

   void onMessage(String str);
}

/*
 * Accepts a CameraCallback but keeps nothing; results are silently discarded.
 */
package unnamed;

final class NullCallback implements ResponseCallback {
    
    NullCallback(CameraCallback callback) {}
    
    public final void onResult(boolean result, int action, Object data) { }
    
    
}

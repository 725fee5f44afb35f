/*
 * Forwards an upload's progress and result unchanged to the callback held by the MultipartUpload.
 * The callback is read at each call, so it follows any change made after this listener was
 * created.
 */
package unnamed;

final class UploaderListener implements IndexCallback {
  private MultipartUpload multipartUpload;

  UploaderListener(MultipartUpload multipartUpload) {
    this.multipartUpload = multipartUpload;
  }

  public final void onResult(boolean success, int code, Object result) {
    MultipartUpload.getCallback(multipartUpload).onResult(success, code, result);
  }

  public final void onProgress(int percent) {
    MultipartUpload.getCallback(multipartUpload).onProgress(percent);
  }
}

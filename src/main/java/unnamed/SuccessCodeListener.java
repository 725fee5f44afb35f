/*
 * On success, parses the result string as an int: zero calls loadDefaults on the controller, and
 * any other value calls reload. Failures are ignored.
 */
package unnamed;

final class SuccessCodeListener implements ResponseCallback {

    private PostcardSettings controller;

    SuccessCodeListener(PostcardSettings controller) {
        this.controller = controller;
    }

    public final void onResult(boolean success, int code, Object result) {
        if (success) {
            if (Integer.parseInt((String) result) == 0) {
                PostcardSettings.loadDefaults(controller);
                return;
            }
            PostcardSettings.reload(controller);
        }
    }
}

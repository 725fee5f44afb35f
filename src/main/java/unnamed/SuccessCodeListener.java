package unnamed;

final class SuccessCodeListener implements ResponseCallback {

    private PostcardSettings controller;

    SuccessCodeListener(PostcardSettings controller) {
        this.controller = controller;
    }

    public final void onResult(boolean flag, int i, Object obj) {
        if (flag) {
            if (Integer.parseInt((String) obj) == 0) {
                PostcardSettings.loadDefaults(controller);
                return;
            }
            PostcardSettings.clearAll(controller);
        }
    }
}

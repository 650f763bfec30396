package esim.me.lpa.library.sdk.datasorce.local.uuic;

/**
 * Asked for the confirmation code when a profile download needs one.
 */
public interface ConfirmationCodeProvider {
    /**
     * The answer comes through the callback: onSuccess with the code, or onCancel.
     */
    void requestCode(RequestConfirmationCodeCallback callback);

    interface RequestConfirmationCodeCallback {
        void onSuccess(String code);

        void onCancel();
    }
}

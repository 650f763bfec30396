package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu;

/**
 * A {@code InvalidApduFormatException} signals that an invalid formatted APDU buffer has been read.
 */
public class InvalidApduFormatException extends Exception {

    /**
     * A fixed serial version keeps serialized forms of this exception compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an {@code InvalidApduFormatException} with the specified detail message.
     *
     * @param message
     *            the detail message
     */
    public InvalidApduFormatException(String message) {
        super(message);
    }
}

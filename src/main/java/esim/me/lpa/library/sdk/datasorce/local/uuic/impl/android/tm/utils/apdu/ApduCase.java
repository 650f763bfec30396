package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu;

/**
 * Short-form command cases; the case is chosen only from whether data is present and whether an Le
 * byte is present.
 */
public enum ApduCase {
    CASE1, // no data, no response
    CASE2, // no data, a response (command has only Le)
    CASE3, // data, no response (command as Lc and data)
    CASE4 // data and response
}

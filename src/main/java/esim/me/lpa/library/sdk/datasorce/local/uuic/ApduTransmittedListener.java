package esim.me.lpa.library.sdk.datasorce.local.uuic;

/**
 * Listener that an ApduChannel accepts for its transmissions.
 */
public interface ApduTransmittedListener {
}

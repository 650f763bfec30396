package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerOctetString;

/**
 * Iccid ::= [APPLICATION 26] OCTET STRING (SIZE(10)), tag 5A: the ICCID in BCD with swapped nibbles.
 * toString gives the hex of those bytes.
 */
public class Iccid extends BerOctetString {
   private static final long serialVersionUID = 1L;
   /**
    * Application class 64 with number 26 is the single byte 5A.
    */
   public static final BerTag tag = new BerTag(64, 0, 26);
}

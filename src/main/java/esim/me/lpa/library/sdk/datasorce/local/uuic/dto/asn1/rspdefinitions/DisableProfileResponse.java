/*
 * Decodes the BER response to a DisableProfile command into one result integer. decode reads the
 * BF32 tag (when explicit), the length, and a single context [0] INTEGER. It returns only when
 * that integer exactly fills the declared content. getDisableResult stays null if decoding never
 * reached the integer.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerInteger;

/**
 * ES10c DisableProfile response (tag BF32): ok(0), iccidOrAidNotFound(1), profileNotInEnabledState(2), disallowedByPolicy(3), catBusy(5), undefinedError(127).
 */
public class DisableProfileResponse implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final BerTag tag = new BerTag(128, 32, 50);
   private BerInteger disableResult = null;

   public BerInteger getDisableResult() {
      return this.disableResult;
   }

   public int decode(InputStream is) throws IOException {
      return this.decode(is, true);
   }

   /**
    * With explicit false, the caller must already have consumed the BF32 tag, and its bytes are
    * not counted in the return.
    */
   public int decode(InputStream is, boolean explicit) throws IOException {
      int codeLength = 0;
      BerTag berTag = new BerTag();
      if (explicit) {
         codeLength += tag.decodeAndCheck(is);
      }

      BerLength length = new BerLength();
      codeLength += length.decode(is);
      int totalLength = length.val;
      codeLength += totalLength;
      int subCodeLength = berTag.decode(is);
      if (berTag.equals(128, 0, 0)) {
         this.disableResult = new BerInteger();
         subCodeLength += this.disableResult.decode(is, false);
         // A wrong member tag and any bytes left after the integer both fall through to the
         // IOException below. In the second case disableResult is already set.
         if (subCodeLength == totalLength) {
            return codeLength;
         }
      }

      throw new IOException("Unexpected end of sequence, length tag: " + totalLength + ", actual sequence length: " + subCodeLength);
   }

   public String toString() {
      return "{disableResult: " + this.disableResult + "}";
   }
}

/*
 * Decodes the BER response to a DeleteProfile command into its single result integer. decode
 * checks the outer tag, reads the length, and then expects exactly one context [0] INTEGER that
 * fills the whole content. Anything else raises IOException. getDeleteResult is null until a
 * decode reaches that integer.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerInteger;

/**
 * ES10c DeleteProfile response (tag BF33): ok(0), iccidOrAidNotFound(1), profileNotInDisabledState(2), disallowedByPolicy(3), undefinedError(127).
 */
public class DeleteProfileResponse implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final BerTag tag = new BerTag(128, 32, 51);
   private BerInteger deleteResult = null;

   public BerInteger getDeleteResult() {
      return this.deleteResult;
   }

   public int decode(InputStream is) throws IOException {
      return this.decode(is, true);
   }

   public int decode(InputStream is, boolean explicit) throws IOException {
      int codeLength = 0;
      BerTag berTag = new BerTag();
      if (explicit) {
         codeLength += tag.decodeAndCheck(is);
      }

      BerLength length = new BerLength();
      codeLength += length.decode(is);
      int totalLength = length.val;
      // The content length is counted up front, so the return covers tag, length and content
      // bytes: BF33 03 80 01 00 gives 2 + 1 + 3 = 6.
      codeLength += totalLength;
      int subCodeLength = berTag.decode(is);
      if (berTag.equals(128, 0, 0)) {
         this.deleteResult = new BerInteger();
         subCodeLength += this.deleteResult.decode(is, false);
         if (subCodeLength == totalLength) {
            return codeLength;
         }
      }

      throw new IOException("Unexpected end of sequence, length tag: " + totalLength + ", actual sequence length: " + subCodeLength);
   }

   public String toString() {
      return "{deleteResult: " + this.deleteResult + "}";
   }
}

/*
 * Decodes the BER response to an EnableProfile command into its result integer. decode reads the
 * BF31 tag when explicit, then the length, then one context [0] INTEGER. The integer must account
 * for every content byte. Any other layout ends in IOException, and getEnableResult returns null
 * until a decode assigns it.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerInteger;

/**
 * ES10c EnableProfile response (tag BF31): ok(0), iccidOrAidNotFound(1), profileNotInDisabledState(2), disallowedByPolicy(3), wrongProfileReenabling(4), catBusy(5), undefinedError(127).
 */
public class EnableProfileResponse implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final BerTag tag = new BerTag(128, 32, 49);
   private BerInteger enableResult = null;

   public BerInteger getEnableResult() {
      return this.enableResult;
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
      // The return includes the content length before the content is read. For example, BF31 03 80
      // 01 00 returns 2 + 1 + 3 = 6.
      codeLength += totalLength;
      int subCodeLength = berTag.decode(is);
      // 80 is the only member tag accepted here.
      if (berTag.equals(128, 0, 0)) {
         this.enableResult = new BerInteger();
         subCodeLength += this.enableResult.decode(is, false);
         if (subCodeLength == totalLength) {
            return codeLength;
         }
      }

      throw new IOException("Unexpected end of sequence, length tag: " + totalLength + ", actual sequence length: " + subCodeLength);
   }

   public String toString() {
      return "{enableResult: " + this.enableResult + "}";
   }
}

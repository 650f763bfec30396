/*
 * Decodes the BER response to a GetEUICCData request into the EID octets. decode reads the BF3E
 * tag when explicit, the length, and one OCTET STRING under application tag 5A that must fill the
 * content exactly. Any other layout throws IOException. getEidValue holds the raw bytes and is
 * null until a decode reaches them.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerOctetString;

/**
 * ES10c GetEID response (tag BF3E): SEQUENCE { eidValue [APPLICATION 26] OCTET STRING (SIZE(16)) }.
 */
public class GetEuiccDataResponse implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final BerTag tag = new BerTag(128, 32, 62);
   private BerOctetString eidValue = null;

   public BerOctetString getEidValue() {
      return this.eidValue;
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
      codeLength += totalLength;
      int subCodeLength = berTag.decode(is);
      // For a 16-byte EID, BF3E 12 5A 10 followed by 16 bytes gives 1 + 17 = 18, which matches the
      // length, and 21 is returned.
      if (berTag.equals(64, 0, 26)) {
         this.eidValue = new BerOctetString();
         subCodeLength += this.eidValue.decode(is, false);
         if (subCodeLength == totalLength) {
            return codeLength;
         }
      }

      throw new IOException("Unexpected end of sequence, length tag: " + totalLength + ", actual sequence length: " + subCodeLength);
   }

   public String toString() {
      return "{eidValue: " + this.eidValue + "}";
   }
}

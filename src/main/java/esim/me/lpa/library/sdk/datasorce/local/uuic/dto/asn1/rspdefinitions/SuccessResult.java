/*
 * Models a BER SEQUENCE holding two required octet strings: an application-tagged aid followed by
 * a universally tagged simaResponse. encode writes them in reverse into a stream that fills
 * backwards, so the output lists aid first. decode reads them in that order and checks that their
 * sizes add up to the declared length. encodeAndSave stores the encoding without the outer tag in
 * code for replay.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.openmuc.jasn1.ber.BerByteArrayOutputStream;
import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerOctetString;

public class SuccessResult implements Serializable {
   private static final long serialVersionUID = 1L;
   /**
    * Universal constructed 16, the standard SEQUENCE tag, written or checked only when explicit is
    * true.
    */
   public static final BerTag tag = new BerTag(0, 32, 16);
   public byte[] code = null;
   private BerOctetString aid = null;
   private BerOctetString simaResponse = null;

   public SuccessResult() {
   }

   public SuccessResult(byte[] code) {
      this.code = code;
   }

   public void setAid(BerOctetString aid) {
      this.aid = aid;
   }

   public BerOctetString getAid() {
      return this.aid;
   }

   public void setSimaResponse(BerOctetString simaResponse) {
      this.simaResponse = simaResponse;
   }

   public BerOctetString getSimaResponse() {
      return this.simaResponse;
   }

   public int encode(BerByteArrayOutputStream reverseOS) throws IOException {
      return this.encode(reverseOS, true);
   }

   public int encode(BerByteArrayOutputStream reverseOS, boolean explicit) throws IOException {
      if (this.code != null) {
         for(int i = this.code.length - 1; i >= 0; --i) {
            reverseOS.write(this.code[i]);
         }

         if (explicit) {
            return tag.encode(reverseOS) + this.code.length;
         } else {
            return this.code.length;
         }
      } else {
         int codeLength = 0;
         // simaResponse is written first because the stream fills backwards. It keeps its own
         // OCTET STRING tag, while aid is written without a tag and gets tag byte 79 next. Unless
         // code is set, both fields must be non-null here.
         codeLength += this.simaResponse.encode(reverseOS, true);
         codeLength += this.aid.encode(reverseOS, false);
         // 79 is application class primitive [15], which matches the decode check
         // berTag.equals(64, 0, 15).
         reverseOS.write(79);
         ++codeLength;
         // With a 2-byte aid and a 3-byte simaResponse, codeLength is (3+1+1) + (2+1) + 1 = 9
         // before this length byte and 10 after it.
         codeLength += BerLength.encodeLength(reverseOS, codeLength);
         if (explicit) {
            codeLength += tag.encode(reverseOS);
         }

         return codeLength;
      }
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
      // The declared length is counted up front, and the result is returned only if the two
      // elements fill it exactly.
      codeLength += totalLength;
      int subCodeLength = berTag.decode(is);
      // aid is required and must come first; any other leading tag stops decoding.
      if (!berTag.equals(64, 0, 15)) {
         throw new IOException("Tag does not match the mandatory sequence element tag.");
      }

      this.aid = new BerOctetString();
      subCodeLength += this.aid.decode(is, false);
      subCodeLength += berTag.decode(is);
      // A missing or differently tagged simaResponse, or extra bytes after it, ends in the
      // IOException below.
      if (berTag.equals(BerOctetString.tag)) {
         this.simaResponse = new BerOctetString();
         subCodeLength += this.simaResponse.decode(is, false);
         if (subCodeLength == totalLength) {
            return codeLength;
         }
      }

      throw new IOException("Unexpected end of sequence, length tag: " + totalLength + ", actual sequence length: " + subCodeLength);
   }

   public void encodeAndSave(int encodingSizeGuess) throws IOException {
      BerByteArrayOutputStream os = new BerByteArrayOutputStream(encodingSizeGuess);
      this.encode(os, false);
      this.code = os.getArray();
   }

   public String toString() {
      StringBuilder sb = new StringBuilder();
      this.appendAsString(sb, 0);
      return sb.toString();
   }

   /**
    * Prints each field on its own indented line; a null field shows as <empty-required-field>.
    */
   public void appendAsString(StringBuilder sb, int indentLevel) {
      sb.append("{");
      sb.append("\n");

      int i;
      for(i = 0; i < indentLevel + 1; ++i) {
         sb.append("\t");
      }

      if (this.aid != null) {
         sb.append("aid: ");
         sb.append(this.aid);
      } else {
         sb.append("aid: <empty-required-field>");
      }

      sb.append(",\n");

      for(i = 0; i < indentLevel + 1; ++i) {
         sb.append("\t");
      }

      if (this.simaResponse != null) {
         sb.append("simaResponse: ");
         sb.append(this.simaResponse);
      } else {
         sb.append("simaResponse: <empty-required-field>");
      }

      sb.append("\n");

      for(i = 0; i < indentLevel; ++i) {
         sb.append("\t");
      }

      sb.append("}");
   }
}

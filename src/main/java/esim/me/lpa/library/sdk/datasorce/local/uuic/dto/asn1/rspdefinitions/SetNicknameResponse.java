/*
 * Models a BER SEQUENCE response holding one required integer result, wrapped in the
 * context-specific constructed tag [41]. encode writes into a stream that fills backwards and
 * returns the byte count. decode reads the same layout and checks that the single element exactly
 * fills the declared length. encodeAndSave stores the encoding without the outer tag in code for
 * later replay.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.openmuc.jasn1.ber.BerByteArrayOutputStream;
import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerInteger;

public class SetNicknameResponse implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final BerTag tag = new BerTag(128, 32, 41);
   public byte[] code = null;
   private BerInteger setNicknameResult = null;

   public SetNicknameResponse() {
   }

   public SetNicknameResponse(byte[] code) {
      this.code = code;
   }

   public void setSetNicknameResult(BerInteger setNicknameResult) {
      this.setNicknameResult = setNicknameResult;
   }

   public BerInteger getSetNicknameResult() {
      return this.setNicknameResult;
   }

   public int encode(BerByteArrayOutputStream reverseOS) throws IOException {
      return this.encode(reverseOS, true);
   }

   /**
    * explicit controls only whether the outer [41] tag is written. Unless code is set,
    * setNicknameResult must be non-null here.
    */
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
         codeLength += this.setNicknameResult.encode(reverseOS, false);
         // 128 is context-specific primitive [0], which takes the place of the integer's own tag;
         // decode checks for it with berTag.equals(128, 0, 0).
         reverseOS.write(128);
         ++codeLength;
         // For a one-byte result this gives value 1 + length 1 + tag 1 = 3, and one length byte
         // makes 4 before the outer tag.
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
      // The returned count adds the declared length here instead of summing the element, which
      // holds only because the check below requires the two to match.
      codeLength += totalLength;
      int subCodeLength = berTag.decode(is);
      if (berTag.equals(128, 0, 0)) {
         this.setNicknameResult = new BerInteger();
         subCodeLength += this.setNicknameResult.decode(is, false);
         // Any other tag, or a length mismatch, falls through to the IOException below.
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

   public void appendAsString(StringBuilder sb, int indentLevel) {
      sb.append("{");
      sb.append("\n");

      for(int i = 0; i < indentLevel + 1; ++i) {
         sb.append("\t");
      }

      if (this.setNicknameResult != null) {
         sb.append("setNicknameResult: ");
         sb.append(this.setNicknameResult);
      } else {
         sb.append("setNicknameResult: <empty-required-field>");
      }

      sb.append("\n");

      for(int i = 0; i < indentLevel; ++i) {
         sb.append("\t");
      }

      sb.append("}");
   }
}

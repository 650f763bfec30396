package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.openmuc.jasn1.ber.BerByteArrayOutputStream;
import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerOctetString;

/**
 * PendingNotification ::= CHOICE { profileInstallationResult ProfileInstallationResult (tag BF37),
 * otherSignedNotification OtherSignedNotification (SEQUENCE, tag 30) }. The chosen alternative is
 * kept as its content; code holds the whole signed encoding as the eUICC gave it, which is what
 * goes to the SM-DP+.
 */
public class PendingNotification implements Serializable {
   private static final long serialVersionUID = 1L;
   /**
    * Stays null until decode runs or a caller sets it; encode needs it set.
    */
   public byte[] code = null;
   private BerOctetString profileInstallationResult = null;
   private BerOctetString otherSignedNotification = null;

   public BerOctetString getProfileInstallationResult() {
      return this.profileInstallationResult;
   }

   public BerOctetString getOtherSignedNotification() {
      return this.otherSignedNotification;
   }

   /**
    * Writes the encoding held in code.
    */
   public int encode(BerByteArrayOutputStream reverseOS) throws IOException {
      // BerByteArrayOutputStream fills from the end, so writing the bytes last-first leaves them
      // in their original order.
      for (int i = this.code.length - 1; i >= 0; --i) {
         reverseOS.write(this.code[i]);
      }
      return this.code.length;
   }

   /**
    * berTag is the tag already read by the caller, or null to read it here.
    */
   public int decode(InputStream is, BerTag berTag) throws IOException {
      // If the caller passed berTag, the returned count leaves out the tag bytes the caller read.
      int codeLength = 0;
      if (berTag == null) {
         berTag = new BerTag();
         codeLength += berTag.decode(is);
      }

      BerOctetString content = new BerOctetString();
      if (berTag.equals(128, 32, 55)) {
         this.profileInstallationResult = content;
      } else if (berTag.equals(0, 32, 16)) {
         this.otherSignedNotification = content;
      } else {
         throw new IOException("Error decoding CHOICE: Tag " + berTag + " matched to no item.");
      }
      codeLength += content.decode(is, false);

      // The stream grows backwards, so content goes in first, then its length, then the tag. The 8
      // spare bytes leave room for the tag and length. Example: a 100-byte body under BF37 becomes
      // BF 37 64 plus the body, 103 bytes.
      BerByteArrayOutputStream os = new BerByteArrayOutputStream(content.value.length + 8);
      for (int i = content.value.length - 1; i >= 0; --i) {
         os.write(content.value[i]);
      }
      BerLength.encodeLength(os, content.value.length);
      berTag.encode(os);
      this.code = os.getArray();
      return codeLength;
   }

   public void appendAsString(StringBuilder sb, int indentLevel) {
      sb.append(this.profileInstallationResult != null ? "profileInstallationResult: " + this.profileInstallationResult
            : "otherSignedNotification: " + this.otherSignedNotification);
   }

   public String toString() {
      StringBuilder sb = new StringBuilder();
      this.appendAsString(sb, 0);
      return sb.toString();
   }
}

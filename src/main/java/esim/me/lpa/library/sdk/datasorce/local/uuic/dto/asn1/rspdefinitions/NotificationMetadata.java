/*
 * Decodes one NotificationMetadata element: sequence number, operation bit string, notification
 * address and optional ICCID. decode reads the BF2F tag when asked, then the length, then members
 * by tag in any order until the content is used up. It returns the full element size, which
 * ListNotificationResponse sums to check its list length. Getters return the decoded jasn1
 * objects, null for any member not present. Unknown tags and length overruns raise IOException.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerBitString;
import org.openmuc.jasn1.ber.types.BerInteger;
import org.openmuc.jasn1.ber.types.string.BerUTF8String;

/**
 * NotificationMetadata ::= [47] SEQUENCE (tag BF2F) { seqNumber [0] INTEGER,
 * profileManagementOperation [1] NotificationEvent, notificationAddress UTF8String, iccid Iccid OPTIONAL }.
 */
public class NotificationMetadata implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final BerTag tag = new BerTag(128, 32, 47);
   private BerInteger seqNumber = null;
   private BerBitString profileManagementOperation = null;
   private BerUTF8String notificationAddress = null;
   private Iccid iccid = null;

   public BerInteger getSeqNumber() {
      return this.seqNumber;
   }

   public BerBitString getProfileManagementOperation() {
      return this.profileManagementOperation;
   }

   public BerUTF8String getNotificationAddress() {
      return this.notificationAddress;
   }

   public Iccid getIccid() {
      return this.iccid;
   }

   /**
    * withTag false is for a caller that has already consumed BF2F. ListNotificationResponse passes
    * true, so each list entry must start with that tag.
    */
   public int decode(InputStream is, boolean withTag) throws IOException {
      int codeLength = 0;
      if (withTag) {
         codeLength += tag.decodeAndCheck(is);
      }

      BerLength length = new BerLength();
      codeLength += length.decode(is);
      int totalLength = length.val;
      // The content length counts up front: 80 01 05, a 4-byte bit string element and a 5-byte
      // address element make 12, so BF2F 0C and those bytes return 2 + 1 + 12 = 15.
      codeLength += totalLength;
      int subCodeLength = 0;
      BerTag berTag = new BerTag();

      // Members are accepted in any order, and this loop requires none of them, so a missing
      // member leaves its getter null. A repeated tag overwrites the earlier value.
      while (subCodeLength < totalLength) {
         subCodeLength += berTag.decode(is);
         if (berTag.equals(128, 0, 0)) {
            this.seqNumber = new BerInteger();
            subCodeLength += this.seqNumber.decode(is, false);
         } else if (berTag.equals(128, 0, 1)) {
            this.profileManagementOperation = new BerBitString();
            subCodeLength += this.profileManagementOperation.decode(is, false);
         } else if (berTag.equals(0, 0, 12)) {
            this.notificationAddress = new BerUTF8String();
            subCodeLength += this.notificationAddress.decode(is, false);
         } else if (berTag.equals(64, 0, 26)) {
            this.iccid = new Iccid();
            subCodeLength += this.iccid.decode(is, false);
         } else {
            throw new IOException("Tag " + berTag + " does not match any NotificationMetadata element.");
         }
      }

      // Only an overrun by the last member leads here.
      if (subCodeLength != totalLength) {
         throw new IOException("Unexpected end of sequence, length tag: " + totalLength + ", actual sequence length: " + subCodeLength);
      }
      return codeLength;
   }

   /**
    * Appends the same one-line text as toString, with no indentation.
    */
   public void appendAsString(StringBuilder sb, int indentLevel) {
      sb.append(this);
   }

   public String toString() {
      return "{seqNumber: " + this.seqNumber + ", profileManagementOperation: " + this.profileManagementOperation
            + ", notificationAddress: " + this.notificationAddress + ", iccid: " + this.iccid + "}";
   }
}

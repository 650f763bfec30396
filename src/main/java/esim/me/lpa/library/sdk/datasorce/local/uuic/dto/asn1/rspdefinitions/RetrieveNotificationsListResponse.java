/*
 * Models a BER CHOICE response that carries either a list of pending notifications or an integer
 * error, wrapped in the context-specific constructed tag [43]. Encoding writes into a
 * BerByteArrayOutputStream that fills from the end, so each method emits the value first and then
 * its length and tags. Decoding reads the same layout forward from an InputStream. The nested
 * NotificationList is a SEQUENCE OF PendingNotification that encodes and decodes each element in
 * turn. Both classes can instead replay pre-encoded bytes stored in code by encodeAndSave.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.openmuc.jasn1.ber.BerByteArrayOutputStream;
import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerInteger;

public class RetrieveNotificationsListResponse implements Serializable {
   private static final long serialVersionUID = 1L;
   /**
    * Context-specific class (128), constructed (32), number 43; encode prepends it and decode
    * checks it only when the tag flag is true.
    */
   public static final BerTag tag = new BerTag(128, 32, 43);
   /**
    * When non-null, encode replays these bytes and ignores both fields; encodeAndSave stores them
    * without the outer tag.
    */
   public byte[] code = null;
   private RetrieveNotificationsListResponse.NotificationList notificationList = null;
   private BerInteger notificationsListResultError = null;

   public RetrieveNotificationsListResponse() {
   }

   public RetrieveNotificationsListResponse(byte[] code) {
      this.code = code;
   }

   public void setNotificationList(RetrieveNotificationsListResponse.NotificationList notificationList) {
      this.notificationList = notificationList;
   }

   public RetrieveNotificationsListResponse.NotificationList getNotificationList() {
      return this.notificationList;
   }

   public void setNotificationsListResultError(BerInteger notificationsListResultError) {
      this.notificationsListResultError = notificationsListResultError;
   }

   public BerInteger getNotificationsListResultError() {
      return this.notificationsListResultError;
   }

   public int encode(BerByteArrayOutputStream reverseOS) throws IOException {
      return this.encode(reverseOS, true);
   }

   /**
    * Returns the number of bytes written. Because reverseOS fills backwards, each element is built
    * by writing its value, then its tag byte, then the length of what was written, then the outer
    * tag, which gives tag-length-value order in the final array.
    */
   public int encode(BerByteArrayOutputStream reverseOS, boolean withTag) throws IOException {
      if (this.code != null) {
         // Writing from the last byte down keeps the cached bytes in their original order in the
         // backwards-filling stream.
         for(int i = this.code.length - 1; i >= 0; --i) {
            reverseOS.write(this.code[i]);
         }

         if (withTag) {
            return tag.encode(reverseOS) + this.code.length;
         } else {
            return this.code.length;
         }
      } else {
         int codeLength = 0;
         // If both alternatives are set, only the error is encoded.
         if (this.notificationsListResultError != null) {
            codeLength += this.notificationsListResultError.encode(reverseOS, false);
            // 129 is the one-byte form of context-specific primitive [1], which decode matches
            // with berTag.equals(128, 0, 1); the integer was written without its own tag, so this
            // byte takes its place.
            reverseOS.write(129);
            ++codeLength;
            // The length covers only the inner element. For example, a one-byte error gives 1
            // value + 1 length + 1 tag = 3, and the length byte makes 4 before the outer tag.
            codeLength += BerLength.encodeLength(reverseOS, codeLength);
            if (withTag) {
               codeLength += tag.encode(reverseOS);
            }

            return codeLength;
         } else if (this.notificationList != null) {
            codeLength += this.notificationList.encode(reverseOS, false);
            // 160 is context-specific constructed [0], which decode matches with
            // berTag.equals(128, 32, 0).
            reverseOS.write(160);
            ++codeLength;
            codeLength += BerLength.encodeLength(reverseOS, codeLength);
            if (withTag) {
               codeLength += tag.encode(reverseOS);
            }

            return codeLength;
         } else {
            // Reached when neither field is set and no cached code exists.
            throw new IOException("Error encoding CHOICE: No element of CHOICE was selected.");
         }
      }
   }

   public int decode(InputStream is) throws IOException {
      return this.decode(is, true);
   }

   /**
    * Returns the number of bytes consumed. The outer length is read only to advance the stream,
    * and the inner tag alone picks which alternative is decoded.
    */
   public int decode(InputStream is, boolean withTag) throws IOException {
      int codeLength = 0;
      BerLength length = new BerLength();
      BerTag berTag = new BerTag();
      if (withTag) {
         codeLength += tag.decodeAndCheck(is);
      }

      codeLength += length.decode(is);
      codeLength += berTag.decode(is);
      if (berTag.equals(128, 32, 0)) {
         this.notificationList = new RetrieveNotificationsListResponse.NotificationList();
         codeLength += this.notificationList.decode(is, false);
      } else {
         if (!berTag.equals(128, 0, 1)) {
            throw new IOException("Error decoding CHOICE: Tag " + berTag + " matched to no item.");
         }

         this.notificationsListResultError = new BerInteger();
         codeLength += this.notificationsListResultError.decode(is, false);
      }

      return codeLength;
   }

   /**
    * Encodes without the outer tag and keeps the result in code, so later encode calls replay it
    * and setter changes made afterwards do not reach the encoded output.
    */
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
      // Shows the list if present, otherwise the error; encode uses the opposite order when both
      // are set.
      if (this.notificationList != null) {
         sb.append("notificationList: ");
         this.notificationList.appendAsString(sb, indentLevel + 1);
      } else if (this.notificationsListResultError != null) {
         sb.append("notificationsListResultError: ");
         sb.append(this.notificationsListResultError);
      } else {
         sb.append("<none>");
      }

   }

   /**
    * SEQUENCE OF PendingNotification; its tag is universal constructed 16, the SEQUENCE tag, used
    * only when a tag flag is true.
    */
   public static class NotificationList implements Serializable {
      private static final long serialVersionUID = 1L;
      public static final BerTag tag = new BerTag(0, 32, 16);
      public byte[] code = null;
      private List<PendingNotification> seqOf = null;

      public NotificationList() {
         this.seqOf = new ArrayList();
      }

      /**
       * This constructor leaves seqOf null, and getPendingNotification creates the list on demand.
       */
      public NotificationList(byte[] code) {
         this.code = code;
      }

      /**
       * Returns the live list, so callers add notifications to it directly before encoding.
       */
      public List<PendingNotification> getPendingNotification() {
         if (this.seqOf == null) {
            this.seqOf = new ArrayList();
         }

         return this.seqOf;
      }

      public int encode(BerByteArrayOutputStream reverseOS) throws IOException {
         return this.encode(reverseOS, true);
      }

      public int encode(BerByteArrayOutputStream reverseOS, boolean withTag) throws IOException {
         if (this.code != null) {
            for(int i = this.code.length - 1; i >= 0; --i) {
               reverseOS.write(this.code[i]);
            }

            if (withTag) {
               return tag.encode(reverseOS) + this.code.length;
            } else {
               return this.code.length;
            }
         } else {
            int codeLength = 0;

            // Encodes the elements from last to first because the stream fills backwards, which
            // leaves them in list order; each one writes its own tag.
            for(int i = this.seqOf.size() - 1; i >= 0; --i) {
               codeLength += ((PendingNotification)this.seqOf.get(i)).encode(reverseOS);
            }

            codeLength += BerLength.encodeLength(reverseOS, codeLength);
            if (withTag) {
               codeLength += tag.encode(reverseOS);
            }

            return codeLength;
         }
      }

      public int decode(InputStream is) throws IOException {
         return this.decode(is, true);
      }

      public int decode(InputStream is, boolean withTag) throws IOException {
         int codeLength = 0;
         if (withTag) {
            codeLength += tag.decodeAndCheck(is);
         }

         BerLength length = new BerLength();
         codeLength += length.decode(is);
         int subCodeLength = 0;

         // Decodes elements until the consumed byte count reaches the declared length. A length of
         // 0 adds nothing, and decoded items are appended after any the list already holds.
         while(subCodeLength < length.val) {
            PendingNotification notification = new PendingNotification();
            subCodeLength += notification.decode(is, (BerTag)null);
            this.seqOf.add(notification);
         }

         // Fires when the last element runs past the declared length; for example, a length of 10
         // with two 6-byte elements gives 12.
         if (subCodeLength != length.val) {
            throw new IOException("Decoded SequenceOf or SetOf has wrong length. Expected " + length.val + " but has " + subCodeLength);
         } else {
            return codeLength + subCodeLength;
         }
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
       * Prints the elements separated by commas and newlines, each indented one level deeper than
       * the braces.
       */
      public void appendAsString(StringBuilder sb, int indentLevel) {
         sb.append("{\n");

         for(int i = 0; i < indentLevel + 1; ++i) {
            sb.append("\t");
         }

         if (this.seqOf == null) {
            sb.append("null");
         } else {
            Iterator<PendingNotification> it = this.seqOf.iterator();
            if (it.hasNext()) {
               ((PendingNotification)it.next()).appendAsString(sb, indentLevel + 1);

               while(it.hasNext()) {
                  sb.append(",\n");

                  for(int i = 0; i < indentLevel + 1; ++i) {
                     sb.append("\t");
                  }

                  ((PendingNotification)it.next()).appendAsString(sb, indentLevel + 1);
               }
            }
         }

         sb.append("\n");

         for(int i = 0; i < indentLevel; ++i) {
            sb.append("\t");
         }

         sb.append("}");
      }
   }
}

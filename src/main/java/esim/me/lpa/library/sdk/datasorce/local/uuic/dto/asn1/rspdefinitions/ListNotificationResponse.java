/*
 * Decodes the ListNotification response, a CHOICE between a list of notification metadata and an
 * error integer. decode requires the BF28 tag and then branches on the choice tag. For A0 it hands
 * each list entry to NotificationMetadata.decode and sums their sizes against the list length. For
 * 81 it reads the error integer. Exactly one getter is non-null after a successful decode, and any
 * other choice tag throws IOException.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerInteger;

/**
 * ES10b ListNotification response (tag BF28): CHOICE { notificationMetadataList [0] SEQUENCE OF
 * NotificationMetadata, listNotificationsResultError [1] INTEGER {undefinedError(127)} }.
 */
public class ListNotificationResponse implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final BerTag tag = new BerTag(128, 32, 40);
   private List<NotificationMetadata> notificationMetadataList = null;
   private BerInteger listNotificationsResultError = null;

   public List<NotificationMetadata> getNotificationMetadataList() {
      return this.notificationMetadataList;
   }

   public BerInteger getListNotificationsResultError() {
      return this.listNotificationsResultError;
   }

   public int decode(InputStream is) throws IOException {
      // The BF28 tag is always checked here. The return adds the tag, the outer length, the choice
      // tag and then the chosen branch's bytes.
      int codeLength = tag.decodeAndCheck(is);
      BerLength length = new BerLength();
      codeLength += length.decode(is);
      BerTag berTag = new BerTag();
      codeLength += berTag.decode(is);
      // A0 is the constructed context [0] list. Each entry must carry its own BF2F tag because the
      // metadata decode is called with withTag true.
      if (berTag.equals(128, 32, 0)) {
         BerLength listLength = new BerLength();
         codeLength += listLength.decode(is);
         this.notificationMetadataList = new ArrayList<>();
         int subCodeLength = 0;
         // An empty list, BF28 02 A0 00, skips the loop, leaves a non-null empty list and returns
         // 5.
         while (subCodeLength < listLength.val) {
            NotificationMetadata metadata = new NotificationMetadata();
            subCodeLength += metadata.decode(is, true);
            this.notificationMetadataList.add(metadata);
         }
         if (subCodeLength != listLength.val) {
            throw new IOException("Decoded SequenceOf or SetOf has wrong length. Expected " + listLength.val + " but has " + subCodeLength);
         }
         return codeLength + subCodeLength;
      } else if (berTag.equals(128, 0, 1)) {
         this.listNotificationsResultError = new BerInteger();
         return codeLength + this.listNotificationsResultError.decode(is, false);
      }

      throw new IOException("Error decoding CHOICE: Tag " + berTag + " matched to no item.");
   }

   /**
    * A null list selects the error text, which is also what prints before any decode.
    */
   public String toString() {
      return this.notificationMetadataList != null ? "notificationMetadataList: " + this.notificationMetadataList
            : "listNotificationsResultError: " + this.listNotificationsResultError;
   }
}

/*
 * Decodes the eUICC's answer to a profile-list request, which holds either a list of profile
 * entries or an error code. decode checks the BF2D wrapper and reads the alternative's tag. It
 * then either decodes ProfileInfo entries one after another until the list length is reached, or
 * reads the error INTEGER. After a successful decode, exactly one of the two getters returns a
 * non-null value.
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
 * ES10c GetProfilesInfo response (tag BF2D): CHOICE { profileInfoListOk [0] SEQUENCE OF ProfileInfo,
 * profileInfoListError [1] INTEGER {incorrectInputValues(1), undefinedError(127)} }.
 */
public class ProfileInfoListResponse implements Serializable {
   private static final long serialVersionUID = 1L;
   /**
    * Context class, constructed bit and number 45 together give BF2D.
    */
   public static final BerTag tag = new BerTag(128, 32, 45);
   /**
    * This flag is handed to each ProfileInfo, so the BF76 element is accepted or rejected the same
    * way for all entries.
    */
   private final boolean parseBF76Tag;
   private List<ProfileInfo> profileInfoListOk = null;
   private BerInteger profileInfoListError = null;

   public ProfileInfoListResponse(boolean parseBF76Tag) {
      this.parseBF76Tag = parseBF76Tag;
   }

   public List<ProfileInfo> getProfileInfoListOk() {
      return this.profileInfoListOk;
   }

   public BerInteger getProfileInfoListError() {
      return this.profileInfoListError;
   }

   public int decode(InputStream is) throws IOException {
      return this.decode(is, true);
   }

   /**
    * codeLength counts the outer tag, the outer length, and the alternative's tag and length
    * before the alternative's own bytes are added.
    */
   public int decode(InputStream is, boolean withTag) throws IOException {
      int codeLength = 0;
      if (withTag) {
         codeLength += tag.decodeAndCheck(is);
      }

      // The outer length is read only to advance the stream; its value is never compared with what
      // follows.
      BerLength length = new BerLength();
      codeLength += length.decode(is);
      BerTag berTag = new BerTag();
      codeLength += berTag.decode(is);
      // A0 marks the list alternative.
      if (berTag.equals(128, 32, 0)) {
         BerLength listLength = new BerLength();
         codeLength += listLength.decode(is);
         this.profileInfoListOk = new ArrayList<>();
         int subCodeLength = 0;
         // Each entry carries its own E3 tag, hence withTag true. A list length of zero gives an
         // empty list, not null.
         while (subCodeLength < listLength.val) {
            ProfileInfo profileInfo = new ProfileInfo(this.parseBF76Tag);
            subCodeLength += profileInfo.decode(is, true);
            this.profileInfoListOk.add(profileInfo);
         }
         // An entry that crosses the end of the list makes the sum exceed the list length, for
         // example 40 bytes read for a list of 38.
         if (subCodeLength != listLength.val) {
            throw new IOException("Decoded SequenceOf or SetOf has wrong length. Expected " + listLength.val + " but has " + subCodeLength);
         }
         return codeLength + subCodeLength;
      } else if (berTag.equals(128, 0, 1)) {
         this.profileInfoListError = new BerInteger();
         return codeLength + this.profileInfoListError.decode(is, false);
      }

      throw new IOException("Error decoding CHOICE: Tag " + berTag + " matched to no item.");
   }

   /**
    * Prints the list when it is present, otherwise the error value.
    */
   public String toString() {
      return this.profileInfoListOk != null ? "profileInfoListOk: " + this.profileInfoListOk
            : "profileInfoListError: " + this.profileInfoListError;
   }
}

/*
 * Decodes one profile's entry from the eUICC profile list into optional fields, one field per
 * recognised tag. Elements are read in whatever order they arrive until the declared content
 * length is used up. Each element tag selects the field and its jasn1 type, and that type consumes
 * its own length and value; an unknown tag ends decoding with an IOException. The constructor flag
 * decides whether the extra BF76 element counts as known, and profileClass gets its default after
 * the loop when the card left it out.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerBitString;
import org.openmuc.jasn1.ber.types.BerInteger;
import org.openmuc.jasn1.ber.types.BerOctetString;
import org.openmuc.jasn1.ber.types.string.BerUTF8String;

/**
 * ProfileInfo ::= [PRIVATE 3] SEQUENCE (tag E3) of SGP.22. The constructed members that nothing
 * reads (notificationConfigurationInfo B6, profileOwner B7, dpProprietaryData B8) and the
 * proprietary element BF76 are kept as their raw content. BF76 is accepted only when the decoder is
 * told so (parseBF76Tag); any other tag fails the decoding.
 */
public class ProfileInfo implements Serializable {
   private static final long serialVersionUID = 1L;
   /**
    * Private class 192, constructed 32 and number 3 together give the single-byte tag E3.
    */
   public static final BerTag tag = new BerTag(192, 32, 3);
   /**
    * This is fixed at construction; ProfileInfoListResponse passes its own flag to every entry it
    * decodes.
    */
   private final boolean parseBF76Tag;
   private Iccid iccid = null;
   private BerOctetString isdpAid = null;
   private BerInteger profileState = null;
   private BerUTF8String profileNickname = null;
   private BerUTF8String serviceProviderName = null;
   private BerUTF8String profileName = null;
   private IconType iconType = null;
   private BerOctetString icon = null;
   private BerInteger profileClass = null;
   /**
    * B6, B7 and B8 are constructed elements, but only their raw content bytes are kept here; their
    * inner structure is not parsed.
    */
   private BerOctetString notificationConfigurationInfo = null;
   private BerOctetString profileOwner = null;
   private BerOctetString dpProprietaryData = null;
   private BerBitString profilePolicyRules = null;
   private BerOctetString tagBF76 = null;

   /**
    * Without the flag, a BF76 element makes decoding fail.
    */
   public ProfileInfo() {
      this(false);
   }

   public ProfileInfo(boolean parseBF76Tag) {
      this.parseBF76Tag = parseBF76Tag;
   }

   public Iccid getIccid() {
      return this.iccid;
   }

   public BerOctetString getIsdpAid() {
      return this.isdpAid;
   }

   public BerInteger getProfileState() {
      return this.profileState;
   }

   public BerUTF8String getProfileNickname() {
      return this.profileNickname;
   }

   public BerUTF8String getServiceProviderName() {
      return this.serviceProviderName;
   }

   public BerUTF8String getProfileName() {
      return this.profileName;
   }

   public IconType getIconType() {
      return this.iconType;
   }

   public BerOctetString getIcon() {
      return this.icon;
   }

   /**
    * The DEFAULT operational(2) when the card leaves it out.
    */
   public BerInteger getProfileClass() {
      return this.profileClass;
   }

   public int decode(InputStream is) throws IOException {
      return this.decode(is, true);
   }

   /**
    * withTag false is for a caller that has already read the E3 tag. The result counts the tag (if
    * read), the length bytes and the content, so a list decoder can add the results up.
    */
   public int decode(InputStream is, boolean withTag) throws IOException {
      int codeLength = 0;
      if (withTag) {
         codeLength += tag.decodeAndCheck(is);
      }

      BerLength length = new BerLength();
      codeLength += length.decode(is);
      int totalLength = length.val;
      // The whole content length is counted now; the loop below must then consume exactly that
      // many bytes.
      codeLength += totalLength;
      int subCodeLength = 0;
      BerTag berTag = new BerTag();

      // subCodeLength grows by each element's tag bytes plus what that element's decoder read (its
      // length and value). If a tag appears twice, the later value replaces the earlier one.
      while (subCodeLength < totalLength) {
         subCodeLength += berTag.decode(is);
         // Application class 64 gives single-byte tags: number 26 is 5A (ICCID) and number 15 is
         // 4F (ISD-P AID).
         if (berTag.equals(64, 0, 26)) {
            this.iccid = new Iccid();
            subCodeLength += this.iccid.decode(is, false);
         } else if (berTag.equals(64, 0, 15)) {
            this.isdpAid = new BerOctetString();
            subCodeLength += this.isdpAid.decode(is, false);
         } else if (berTag.equals(128, 0, 112)) {
            this.profileState = new BerInteger();
            subCodeLength += this.profileState.decode(is, false);
         } else if (berTag.equals(128, 0, 16)) {
            this.profileNickname = new BerUTF8String();
            subCodeLength += this.profileNickname.decode(is, false);
         } else if (berTag.equals(128, 0, 17)) {
            this.serviceProviderName = new BerUTF8String();
            subCodeLength += this.serviceProviderName.decode(is, false);
         } else if (berTag.equals(128, 0, 18)) {
            this.profileName = new BerUTF8String();
            subCodeLength += this.profileName.decode(is, false);
         } else if (berTag.equals(128, 0, 19)) {
            this.iconType = new IconType();
            subCodeLength += this.iconType.decode(is, false);
         } else if (berTag.equals(128, 0, 20)) {
            this.icon = new BerOctetString();
            subCodeLength += this.icon.decode(is, false);
         } else if (berTag.equals(128, 0, 21)) {
            this.profileClass = new BerInteger();
            subCodeLength += this.profileClass.decode(is, false);
         } else if (berTag.equals(128, 32, 22)) {
            this.notificationConfigurationInfo = new BerOctetString();
            subCodeLength += this.notificationConfigurationInfo.decode(is, false);
         } else if (berTag.equals(128, 32, 23)) {
            this.profileOwner = new BerOctetString();
            subCodeLength += this.profileOwner.decode(is, false);
         } else if (berTag.equals(128, 32, 24)) {
            this.dpProprietaryData = new BerOctetString();
            subCodeLength += this.dpProprietaryData.decode(is, false);
         } else if (berTag.equals(128, 0, 25)) {
            this.profilePolicyRules = new BerBitString();
            subCodeLength += this.profilePolicyRules.decode(is, false);
         } else if (this.parseBF76Tag && berTag.equals(128, 32, 118)) {
            this.tagBF76 = new BerOctetString();
            subCodeLength += this.tagBF76.decode(is, false);
         } else {
            throw new IOException("Tag " + berTag + " does not match any ProfileInfo element.");
         }
      }

      // This default is applied even when the length check below is about to fail.
      if (this.profileClass == null) {
         this.profileClass = new BerInteger(2);
      }

      // If the last element overruns the declared length, subCodeLength ends larger than
      // totalLength (for example 12 against 10), and decoding fails here.
      if (subCodeLength != totalLength) {
         throw new IOException("Unexpected end of sequence, length tag: " + totalLength + ", actual sequence length: " + subCodeLength);
      }
      return codeLength;
   }

   /**
    * The output leaves out icon, the raw constructed members and profilePolicyRules; BF76 appears
    * only when it was decoded.
    */
   public String toString() {
      return "{iccid: " + this.iccid + ", isdpAid: " + this.isdpAid + ", profileState: " + this.profileState
            + ", profileNickname: " + this.profileNickname + ", serviceProviderName: " + this.serviceProviderName
            + ", profileName: " + this.profileName + ", iconType: " + this.iconType + ", profileClass: "
            + this.profileClass + (this.tagBF76 != null ? ", BF76: " + this.tagBF76 : "") + "}";
   }
}

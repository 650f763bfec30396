/*
 * Decodes the GetEUICCInfo response into its typed members, handing the two key-identifier lists
 * and the certification data to nested decoders. decode walks the BER content member by member and
 * picks a target by tag. Each jasn1 type consumes its own length and value, and the consumed bytes
 * are summed to check them against the declared length. The nested decoders are called with their
 * tag already read and return only what they consume after it. Getters return the decoded objects
 * directly, null for any member absent from the input.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.openmuc.jasn1.ber.BerLength;
import org.openmuc.jasn1.ber.BerTag;
import org.openmuc.jasn1.ber.types.BerBitString;
import org.openmuc.jasn1.ber.types.BerInteger;
import org.openmuc.jasn1.ber.types.BerOctetString;
import org.openmuc.jasn1.ber.types.string.BerUTF8String;

/**
 * EUICCInfo2 ::= [34] SEQUENCE (tag BF22) of SGP.22, the ES10b GetEUICCInfo response. VersionType
 * members are OCTET STRINGs of three bytes (major, minor, revision).
 */
public class EUICCInfo2 implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final BerTag tag = new BerTag(128, 32, 34);
   /**
    * Each member stays null unless its tag appears in the decoded content. A repeated tag replaces
    * the earlier value.
    */
   private BerOctetString profileVersion = null;
   private BerOctetString svn = null;
   private BerOctetString euiccFirmwareVer = null;
   private BerOctetString extCardResource = null;
   private BerBitString uiccCapability = null;
   private BerOctetString javacardVersion = null;
   private BerOctetString globalplatformVersion = null;
   private BerBitString rspCapability = null;
   /**
    * Each occurrence builds a fresh list, so a repeated tag drops the earlier entries rather than
    * merging them.
    */
   private SubjectKeyIdentifierList euiccCiPKIdListForVerification = null;
   private SubjectKeyIdentifierList euiccCiPKIdListForSigning = null;
   private BerInteger euiccCategory = null;
   private BerBitString forbiddenProfilePolicyRules = null;
   private BerOctetString ppVersion = null;
   private BerUTF8String sasAcreditationNumber = null;
   private CertificationDataObject certificationDataObject = null;

   public BerOctetString getProfileVersion() {
      return this.profileVersion;
   }

   public BerOctetString getSvn() {
      return this.svn;
   }

   public BerOctetString getEuiccFirmwareVer() {
      return this.euiccFirmwareVer;
   }

   public BerOctetString getExtCardResource() {
      return this.extCardResource;
   }

   public BerBitString getUiccCapability() {
      return this.uiccCapability;
   }

   public BerOctetString getJavacardVersion() {
      return this.javacardVersion;
   }

   public BerOctetString getGlobalplatformVersion() {
      return this.globalplatformVersion;
   }

   public BerBitString getRspCapability() {
      return this.rspCapability;
   }

   public SubjectKeyIdentifierList getEuiccCiPKIdListForVerification() {
      return this.euiccCiPKIdListForVerification;
   }

   public SubjectKeyIdentifierList getEuiccCiPKIdListForSigning() {
      return this.euiccCiPKIdListForSigning;
   }

   public BerInteger getEuiccCategory() {
      return this.euiccCategory;
   }

   public BerBitString getForbiddenProfilePolicyRules() {
      return this.forbiddenProfilePolicyRules;
   }

   public BerOctetString getPpVersion() {
      return this.ppVersion;
   }

   public BerUTF8String getSasAcreditationNumber() {
      return this.sasAcreditationNumber;
   }

   public CertificationDataObject getCertificationDataObject() {
      return this.certificationDataObject;
   }

   public int decode(InputStream is) throws IOException {
      return this.decode(is, true);
   }

   /**
    * Members are read in whatever order they arrive, dispatching on class, constructed flag and
    * number together. withTag false means the caller has already consumed BF22.
    */
   public int decode(InputStream is, boolean withTag) throws IOException {
      int codeLength = 0;
      if (withTag) {
         codeLength += tag.decodeAndCheck(is);
      }

      BerLength length = new BerLength();
      codeLength += length.decode(is);
      int totalLength = length.val;
      // The content length is added up front, so the return covers the whole element: BF22 05 81
      // 03 plus three bytes returns 2 + 1 + 5 = 8.
      codeLength += totalLength;
      int subCodeLength = 0;
      BerTag berTag = new BerTag();

      // Each pass adds the member's tag bytes and its length-plus-value bytes. The loop ends once
      // the count is no longer below totalLength.
      while (subCodeLength < totalLength) {
         subCodeLength += berTag.decode(is);
         if (berTag.equals(128, 0, 1)) {
            this.profileVersion = new BerOctetString();
            subCodeLength += this.profileVersion.decode(is, false);
         } else if (berTag.equals(128, 0, 2)) {
            this.svn = new BerOctetString();
            subCodeLength += this.svn.decode(is, false);
         } else if (berTag.equals(128, 0, 3)) {
            this.euiccFirmwareVer = new BerOctetString();
            subCodeLength += this.euiccFirmwareVer.decode(is, false);
         } else if (berTag.equals(128, 0, 4)) {
            this.extCardResource = new BerOctetString();
            subCodeLength += this.extCardResource.decode(is, false);
         } else if (berTag.equals(128, 0, 5)) {
            this.uiccCapability = new BerBitString();
            subCodeLength += this.uiccCapability.decode(is, false);
         } else if (berTag.equals(128, 0, 6)) {
            this.javacardVersion = new BerOctetString();
            subCodeLength += this.javacardVersion.decode(is, false);
         } else if (berTag.equals(128, 0, 7)) {
            this.globalplatformVersion = new BerOctetString();
            subCodeLength += this.globalplatformVersion.decode(is, false);
         } else if (berTag.equals(128, 0, 8)) {
            this.rspCapability = new BerBitString();
            subCodeLength += this.rspCapability.decode(is, false);
         } else if (berTag.equals(128, 32, 9)) {
            this.euiccCiPKIdListForVerification = new SubjectKeyIdentifierList();
            subCodeLength += this.euiccCiPKIdListForVerification.decode(is, false);
         } else if (berTag.equals(128, 32, 10)) {
            this.euiccCiPKIdListForSigning = new SubjectKeyIdentifierList();
            subCodeLength += this.euiccCiPKIdListForSigning.decode(is, false);
         } else if (berTag.equals(128, 0, 11)) {
            this.euiccCategory = new BerInteger();
            subCodeLength += this.euiccCategory.decode(is, false);
         } else if (berTag.equals(128, 0, 25)) {
            this.forbiddenProfilePolicyRules = new BerBitString();
            subCodeLength += this.forbiddenProfilePolicyRules.decode(is, false);
         } else if (berTag.equals(0, 0, 4)) {
            this.ppVersion = new BerOctetString();
            subCodeLength += this.ppVersion.decode(is, false);
         } else if (berTag.equals(0, 0, 12)) {
            this.sasAcreditationNumber = new BerUTF8String();
            subCodeLength += this.sasAcreditationNumber.decode(is, false);
         } else if (berTag.equals(128, 32, 12)) {
            this.certificationDataObject = new CertificationDataObject();
            subCodeLength += this.certificationDataObject.decode(is, false);
         } else {
            throw new IOException("Tag " + berTag + " does not match any EUICCInfo2 element.");
         }
      }

      // This is reached only when the last member overran the declared length, since the loop
      // exits as soon as subCodeLength stops being below it.
      if (subCodeLength != totalLength) {
         throw new IOException("Unexpected end of sequence, length tag: " + totalLength + ", actual sequence length: " + subCodeLength);
      }
      return codeLength;
   }

   /**
    * Prints only the version, resource and label members. Bit strings, lists, category and
    * certification data are left out.
    */
   public String toString() {
      return "{profileVersion: " + this.profileVersion + ", svn: " + this.svn + ", euiccFirmwareVer: "
            + this.euiccFirmwareVer + ", extCardResource: " + this.extCardResource + ", ppVersion: " + this.ppVersion
            + ", sasAcreditationNumber: " + this.sasAcreditationNumber + "}";
   }

   /**
    * SEQUENCE OF SubjectKeyIdentifier (OCTET STRING): the CI public key identifiers.
    */
   public static class SubjectKeyIdentifierList implements Serializable {
      private static final long serialVersionUID = 1L;
      /**
       * Entries accumulate across decode calls on the same instance. EUICCInfo2 creates a new
       * instance for each occurrence.
       */
      private final List<BerOctetString> seqOf = new ArrayList<>();

      public List<BerOctetString> getSubjectKeyIdentifier() {
         return this.seqOf;
      }

      /**
       * The caller has already read the A9 or AA tag, so decoding starts at the length. Each entry
       * is a full OCTET STRING with its own 04 tag. For example, A9 16 04 14 plus 20 bytes yields
       * one entry and returns 1 + 22 = 23.
       */
      public int decode(InputStream is, boolean withTag) throws IOException {
         BerLength length = new BerLength();
         int codeLength = length.decode(is);
         int subCodeLength = 0;
         while (subCodeLength < length.val) {
            BerOctetString keyIdentifier = new BerOctetString();
            subCodeLength += keyIdentifier.decode(is, true);
            this.seqOf.add(keyIdentifier);
         }
         // Hit only when the last entry overran the declared length.
         if (subCodeLength != length.val) {
            throw new IOException("Decoded SequenceOf or SetOf has wrong length. Expected " + length.val + " but has " + subCodeLength);
         }
         return codeLength + subCodeLength;
      }

      public String toString() {
         return this.seqOf.toString();
      }
   }

   /**
    * CertificationDataObject ::= SEQUENCE { platformLabel UTF8String, discoveryBaseURL UTF8String }.
    */
   public static class CertificationDataObject implements Serializable {
      private static final long serialVersionUID = 1L;
      private BerUTF8String platformLabel = null;
      private BerUTF8String discoveryBaseURL = null;

      public BerUTF8String getPlatformLabel() {
         return this.platformLabel;
      }

      public BerUTF8String getDiscoveryBaseURL() {
         return this.discoveryBaseURL;
      }

      /**
       * Both members are required and come in fixed order: tag 80 platformLabel, then tag 81
       * discoveryBaseURL. decodeAndCheck rejects any other tag at either spot. The return is the
       * length bytes plus the content, without the AC tag the caller read.
       */
      public int decode(InputStream is, boolean withTag) throws IOException {
         BerLength length = new BerLength();
         int codeLength = length.decode(is);
         this.platformLabel = new BerUTF8String();
         int subCodeLength = new BerTag(128, 0, 0).decodeAndCheck(is);
         subCodeLength += this.platformLabel.decode(is, false);
         this.discoveryBaseURL = new BerUTF8String();
         subCodeLength += new BerTag(128, 0, 1).decodeAndCheck(is);
         subCodeLength += this.discoveryBaseURL.decode(is, false);
         // Bytes left after discoveryBaseURL, or a URL that overruns the length, end here.
         if (subCodeLength != length.val) {
            throw new IOException("Unexpected end of sequence, length tag: " + length.val + ", actual sequence length: " + subCodeLength);
         }
         return codeLength + subCodeLength;
      }

      public String toString() {
         return "{platformLabel: " + this.platformLabel + ", discoveryBaseURL: " + this.discoveryBaseURL + "}";
      }
   }
}

/*
 * Marks an INTEGER as the icon format. Decoding and encoding come entirely from BerInteger.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.dto.asn1.rspdefinitions;

import org.openmuc.jasn1.ber.types.BerInteger;

/**
 * IconType ::= INTEGER {jpg(0), png(1)}.
 */
public class IconType extends BerInteger {
   private static final long serialVersionUID = 1L;
}

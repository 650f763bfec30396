/*
 * Holds four mutable nullable strings, each null until a caller sets it.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.download

class AuthenticateClientSmDp {
    var smdpSigned2: String? = null
    var smdpSignature2: String? = null
    var smdpCertificate: String? = null
    var hashCc: String? = null

    /**
     * Appends every field to the inherited class-and-hash text; unset fields print as the word
     * null.
     */
    override fun toString(): String {
        return (super.toString() + " (smdpSigned2: " + smdpSigned2
                + ", smdpSignature2: " + smdpSignature2
                + ", smdpCertificate: " + smdpCertificate
                + ", hashCc: " + hashCc
                + ")")
    }
}

/*
 * Provides the two user-facing error messages this library needs.
 */
package esim.me.lpa.library.sdk.datasorce.local

interface StringSource {
    val euiccUnavailableMessage: String
    val activationCodeWrongStructureMessage: String
}

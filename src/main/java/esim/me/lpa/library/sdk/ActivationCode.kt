package esim.me.lpa.library.sdk

/**
 * An SGP.22 activation code: `LPA:1$<SM-DP+ address>$<matching ID>[$<SM-DP+ OID>[$<CC required flag>]]`.
 */
data class ActivationCode(
    val smdpAddress: String,
    val matchingId: String,
    val smdpOid: String?,
    val requireCc: Boolean
) {
    /**
     * When only the CC flag is set, the OID slot is written empty so the flag stays fifth, e.g.
     * "LPA:1$A$M$$1".
     */
    override fun toString(): String {
        val sb = StringBuilder("LPA:1$").append(smdpAddress).append('$').append(matchingId)
        if (smdpOid != null || requireCc) sb.append('$').append(smdpOid.orEmpty())
        if (requireCc) sb.append("$1")
        return sb.toString()
    }
}

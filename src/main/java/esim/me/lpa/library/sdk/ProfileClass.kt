package esim.me.lpa.library.sdk

/**
 * In the order of the SGP.22 ProfileClass codes: test(0), provisioning(1), operational(2).
 */
enum class ProfileClass {
    /**
     * Ordinals equal the codes, so entries must not be reordered or inserted.
     */
    TEST,
    PROVISIONING,
    OPERATIONAL
}

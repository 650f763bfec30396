/*
 * Supplies user-facing messages from the Resources it is given. Each property reads its string
 * again on every access, so the current configuration of those Resources applies.
 */
package esim.me.lpa.library.sdk.datasorce.local.localization

import android.content.res.Resources
import esim.me.lpa.library.R
import esim.me.lpa.library.sdk.datasorce.local.StringSource

internal class LocalizedStringSource(
    private val localizedResources: Resources
): StringSource {

    override val euiccUnavailableMessage: String
        get() = localizedResources.getString(R.string.lpa_functional_unavailable)

    override val activationCodeWrongStructureMessage: String
        get() = localizedResources.getString(R.string.lpa_activation_code_structure_not_valid)
}

/*
 * Packages a Koin root-scope lookup as a function object, so any Android component can hand out
 * on-demand access to the image QR parser.
 */
package esim.me.activities.dashboard

import android.content.ComponentCallbacks
import esim.me.activities.profile.add.image.ImageQRParser
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the ImageQRParser from the Koin root scope.
class DashboardImageQRParserProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ImageQRParser {
    /**
     * Resolution goes through the root scope rather than a view-model store, so no lifecycle owner
     * is involved.
     */
    override fun invoke(): ImageQRParser =
        callbacks.getKoin().rootScope.get(ImageQRParser::class, qualifier, parameters)
}

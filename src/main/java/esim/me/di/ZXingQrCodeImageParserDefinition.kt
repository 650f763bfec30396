/*
 * Returns a new ZXingQrCodeImageParser each time it is invoked. It is built without any scope
 * lookups.
 */
package esim.me.di

import esim.me.activities.profile.add.image.ZXingQrCodeImageParser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ZXingQrCodeImageParserDefinition :
	Function2<Scope, DefinitionParameters, ZXingQrCodeImageParser> {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		ZXingQrCodeImageParser()
}

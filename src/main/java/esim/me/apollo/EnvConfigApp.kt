/*
 * Maps the fixed environment choice to its endpoints, and getEnv_2 builds a fresh EnvApp on every
 * call. ApolloClient uses that EnvApp's endpoint as its server URL, so changing env retargets
 * clients built afterwards.
 */
package esim.me.apollo

class EnvConfigApp {
    companion object {
        /**
         * Only this value selects the branch, and it is fixed at compile time.
         */
        val env: ENV = ENV.PRODUCTION

        fun getEnv_2(): EnvApp {
            // This when has no else branch, so adding an ENV member won't compile until a branch
            // is added.
            return when (env) {
                ENV.ALPHA -> {
                    EnvApp(
                        endpoint = "https://alpha.api-server.example/graphql",
                        fileEndpoint = "https://files.staging.backend.example",
                        telcoEndpoint = "https://production.api.carrier.example"
                    )
                }
                ENV.STAGING_2 -> {
                    EnvApp(
                        endpoint = "https://graphql.staging.backend.example/graphql",
                        fileEndpoint = "https://files.staging.backend.example",
                        telcoEndpoint = "https://production.api.carrier.example"
                    )
                }
                ENV.PRODUCTION -> {
                    EnvApp(
                        endpoint = "https://graphql.backend.example/graphql",
                        fileEndpoint = "https://files.backend.example",
                        telcoEndpoint = "https://production.api.carrier.example"
                    )
                }
            }
        }
    }
}

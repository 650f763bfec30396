/*
 * Lists the three environments that EnvConfigApp.getEnv_2 maps to endpoints.
 */
package esim.me.apollo

enum class ENV {
    ALPHA,
    STAGING_2,
    PRODUCTION,
}

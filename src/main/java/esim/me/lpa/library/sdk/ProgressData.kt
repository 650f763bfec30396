/*
 * Reports a named phase and step with a completion percentage.
 */
package esim.me.lpa.library.sdk

data class ProgressData(val phase: String, val step: String, val percentage: Float)

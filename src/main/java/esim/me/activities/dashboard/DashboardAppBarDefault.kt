/*
 * Defines a shared no-argument lambda that always evaluates to false.
 */
package esim.me.activities.dashboard

val DashboardAppBarDefault: ( ) -> Boolean = { false }

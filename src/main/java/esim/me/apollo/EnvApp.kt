/*
 * Holds the GraphQL, file and telco base URLs for one environment.
 */
package esim.me.apollo

class EnvApp(var endpoint: String, var fileEndpoint: String, val telcoEndpoint: String) {}

/*
 * Holds compile-time constants shared across the app: base URLs for the log upload, partner,
 * GraphQL and shop services in several environments, a storage license marker, a smart-card
 * service package name and the local log directory.
 */
package esim.me.utils

class Constants {

    companion object {
        const val UPLOAD_LOG_ENDPOINT_CUSTOMER = "https://files.backend.app.example"
        const val UPLOAD_LOG_ENDPOINT_STAGING_2 = "https://files.devel2.backend.app.example"
        const val TELCO_ENDPOINT_CUSTOMER = "https://production.api.partner.example"
        /**
         * These three GraphQL endpoints carry the full /graphql path, unlike the upload and
         * partner base URLs above.
         */
        const val STAGING_2 = "https://graphql.devel2.backend.app.example/graphql"
        const val ALPHA = "https://alpha-server2.projects.vendor.example/graphql"
        const val CUSTOMER = "https://graphql.backend.app.example/graphql"
        const val UNLIMITED_STORAGE_LICENSE = -1
        const val MARKET_PLACE_SHOP_URL = "https://marketplace.app.example/"
        const val SHOP_URL = "https://app.example/device"
        const val SHOP_UPGRADE = "https://app.example/index.php?route=product/product/"
        const val TEST_SHOP_UPGRADE = "https://cart.partner.example/index.php?route=product/product/"
        const val SMARTCARD_SERVICE_PACKAGE = "org.simalliance.openmobileapi.service"

        /**
         * FileManager.deleteOldLogFile lists this absolute directory; the trailing slash lets a
         * file name be appended directly.
         */
        const val LOG_FILE_PATH = "/storage/emulated/0/Android/data/esim.me/files/"
    }
}

/*
 * Stores per-card eSIM facts on the device in one private SharedPreferences file. Each kind of
 * fact is kept as a single JSON string under its own key: a map from card id to value, or, for the
 * other-account ids, a plain list. Every getter reads that string and decodes it with Gson through
 * a matching TypeToken subclass. Every add or remove reads the whole structure, changes one entry
 * and writes the whole structure back, so each call costs one full decode and encode.
 * clearCardDataById fans out to each remove method, while clearSharedPreferences drops whole keys
 * in one edit.
 */
package esim.me

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import esim.me.lpa.type.EsimLicenseTypeEnum
import esim.me.lpa.type.EsimStatusEnum

/**
 * The object holds no data of its own beyond the key names. All state lives in the preferences
 * file, so any Context that resolves to the app's preferences sees the same values.
 */
object EsimStatusDB {
    /**
     * Each key holds the JSON for one kind of fact. Changing a key's string value would orphan
     * data already saved under the old one.
     */
    private const val PRODUCT_ID = "PRODUCT_ID"
    private const val LICENSE_TYPE_LIST = "LICENSE_TYPE_LIST"
    private const val STATUS_TYPE_LIST = "STATUS_TYPE_LIST"
    private const val STORAGE_CAPACITY = "STORAGE_CAPACITY"
    private const val COMPATIBLE_BRAND = "COMPATIBLE_BRAND"
    private const val COMPATIBLE_MODEL = "COMPATIBLE_MODEL"
    private const val IS_DUAL_ESIM = "IS_DUAL_ESIM"
    private const val IS_BLOCKED = "IS_BLOCKED"
    /**
     * The stored key string is "CARD_EMPTY", not the constant's name, so data saved on devices is
     * found under that string.
     */
    private const val IS_CARD_EMPTY = "CARD_EMPTY"
    private const val USER_ID = "USER_ID"
    private const val ID_ASSIGN_OTHER_ACCOUNT = "ID_ASSIGN_OTHER_ACCOUNT"
    private const val IS_MARKETPLACE = "IS_MARKETPLACE"

    /**
     * Every access calls getSharedPreferences with the same name. The platform caches the instance
     * per name, so repeated calls don't reread the file.
     */
    private val Context.sharedPreferences: SharedPreferences
        get() = getSharedPreferences("esim_status_prefs", Context.MODE_PRIVATE)


    //<editor-fold desc="License Type Settings">
    fun getEsimLicenseTypeMapFromLocalDB(context: Context): MutableMap<String, EsimLicenseTypeEnum> {
        // This fresh map is returned only when the key was never written or was removed by
        // clearSharedPreferences.
        val licensesTypeMap = mutableMapOf<String, EsimLicenseTypeEnum>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(LICENSE_TYPE_LIST, "")
        // An absent key yields the default passed to getString, so parsing is skipped. A key that
        // had all its entries removed holds "{}" and goes through Gson instead, which also gives
        // an empty map.
        if (json == "") return licensesTypeMap
        // The TypeToken subclass keeps the generic key and value types at runtime, so Gson builds
        // enum values rather than plain strings.
        return gson.fromJson(json, EsimLicenseTypeMapType().type)
    }

    /**
     * This is a read-modify-write. For example, with {"A":X} stored, a call with "B" and Y writes
     * {"A":X,"B":Y}. A later call with "A" and Y replaces that entry, giving {"A":Y,"B":Y}.
     */
    fun addEsimLicenseTypeToLocalDB(
        context: Context,
        cardId: String,
        licenseTypeEnum: EsimLicenseTypeEnum
    ) {
        val licenseTypeMap = getEsimLicenseTypeMapFromLocalDB(context)
        licenseTypeMap[cardId] = licenseTypeEnum
        val json: String? =
            Gson().toJson(licenseTypeMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        // The core-ktx edit applies the change with apply() by default. The in-memory preferences
        // update at once, so a following get already sees the new map, while the disk write
        // finishes in the background.
        sharedPreferences.edit {
            putString(
                LICENSE_TYPE_LIST,
                json
            )
        }
    }

    /**
     * Decodes the whole map on each call. Null means the card has no saved license type, or that
     * nothing was ever saved.
     */
    fun getEsimLicenseTypeFromLocalDB(context: Context, cardId: String): EsimLicenseTypeEnum? {
        val licenseTypeMap = getEsimLicenseTypeMapFromLocalDB(context)
        return licenseTypeMap[cardId]
    }

    /**
     * Removing an id that isn't present leaves the map unchanged but still writes it back. A key
     * that was never set therefore ends up holding "{}".
     */
    fun removeEsimLicenseTypeFromLocalDB(context: Context, cardId: String) {
        val licenseTypeMap: MutableMap<String, EsimLicenseTypeEnum> =
            getEsimLicenseTypeMapFromLocalDB(context)
        licenseTypeMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(licenseTypeMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(LICENSE_TYPE_LIST, json) }
    }
    //</editor-fold>


    //<editor-fold desc="Status Type Settings">
    fun getEsimStatusMapFromLocalDB(context: Context): MutableMap<String, EsimStatusEnum> {
        // This follows the same absent-key path as the license map. Only the key and the value
        // type differ.
        val statusTypeMap = mutableMapOf<String, EsimStatusEnum>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(STATUS_TYPE_LIST, "")
        if (json == "") return statusTypeMap
        // EsimStatusMapType gives Gson the EsimStatusEnum value type, so values come back as enum
        // constants.
        return gson.fromJson(json, EsimStatusMapType().type)
    }

    /**
     * The card's previous status is replaced, not kept. Only the latest value per card survives.
     */
    fun addEsimStatusToLocalDB(
        context: Context,
        cardId: String,
        esimStatusEnum: EsimStatusEnum
    ) {
        val statusTypeMap = getEsimStatusMapFromLocalDB(context)
        statusTypeMap[cardId] = esimStatusEnum
        val json: String? =
            Gson().toJson(statusTypeMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit {
            putString(
                STATUS_TYPE_LIST,
                json
            )
        }
    }

    /**
     * Returns null both for an unknown card and when no status map was ever saved.
     */
    fun getEsimStatusFromLocalDB(context: Context, cardId: String): EsimStatusEnum? {
        val statusTypeMap = getEsimStatusMapFromLocalDB(context)
        return statusTypeMap[cardId]
    }

    /**
     * Like the other remove methods, this rewrites the status map even when the card had no entry.
     */
    fun removeEsimStatusFromLocalDB(context: Context, cardId: String) {
        val statusTypeMap: MutableMap<String, EsimStatusEnum> =
            getEsimStatusMapFromLocalDB(context)
        statusTypeMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(statusTypeMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(STATUS_TYPE_LIST, json) }
    }
    //</editor-fold>


    //<editor-fold desc="Storage Settings">
    fun getCardStorageMapFromLocalDB(context: Context): MutableMap<String, Int> {
        val storageCapacityMap = mutableMapOf<String, Int>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(STORAGE_CAPACITY, "")
        if (json == "") return storageCapacityMap
        // The TypeToken fixes the value type to Int. Without it, Gson would decode JSON numbers as
        // Double.
        return gson.fromJson(json, CardStorageMapType().type)
    }

    /**
     * For example, with {"B":3} stored, a call with "A" and 5 writes {"B":3,"A":5}. A second call
     * with "A" and 7 writes {"B":3,"A":7}.
     */
    fun addCardStorageToLocalDB(context: Context, cardId: String, storage: Int) {
        val storageCapacityMap = getCardStorageMapFromLocalDB(context)
        storageCapacityMap[cardId] = storage
        val json: String? =
            Gson().toJson(storageCapacityMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit {
            putString(
                STORAGE_CAPACITY,
                json
            )
        }
    }

    /**
     * Returns null, not 0, when the card has no stored capacity, so callers can tell unknown from
     * zero.
     */
    fun getCardStorageFromLocalDB(context: Context, cardId: String): Int? {
        val storageCapacityMap = getCardStorageMapFromLocalDB(context)
        return storageCapacityMap[cardId]
    }

    /**
     * Takes out only this card's capacity. Other cards' entries are written back unchanged.
     */
    fun removeCardStorageFromLocalDB(context: Context, cardId: String) {
        val storageCapacityMap: MutableMap<String, Int> =
            getCardStorageMapFromLocalDB(context)
        storageCapacityMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(storageCapacityMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(STORAGE_CAPACITY, json) }
    }
    //</editor-fold>


    //<editor-fold desc="Compatible Brand Settings">
    fun getCompatibleBrandMapFromLocalDB(context: Context): MutableMap<String, String> {
        val compatibleBrandMap = mutableMapOf<String, String>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(COMPATIBLE_BRAND, "")
        if (json == "") return compatibleBrandMap
        // Brand and model live under separate keys with the same String-to-String shape. Storing
        // one never touches the other.
        return gson.fromJson(json, CompatibleBrandMapType().type)
    }

    /**
     * Any string is stored as given. An existing brand for the card is overwritten.
     */
    fun addCompatibleBrandToLocalDB(context: Context, cardId: String, compatibleBrand: String) {
        val compatibleBrandMap = getCompatibleBrandMapFromLocalDB(context)
        compatibleBrandMap[cardId] = compatibleBrand
        val json: String? =
            Gson().toJson(compatibleBrandMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit {
            putString(
                COMPATIBLE_BRAND,
                json
            )
        }
    }

    /**
     * Returns null when no brand was stored for this card.
     */
    fun getCompatibleBrandFromLocalDB(context: Context, cardId: String): String? {
        val compatibleBrandMap = getCompatibleBrandMapFromLocalDB(context)
        return compatibleBrandMap[cardId]
    }

    fun removeCompatibleBrandFromLocalDB(context: Context, cardId: String) {
        val compatibleBrandMap: MutableMap<String, String> =
            getCompatibleBrandMapFromLocalDB(context)
        compatibleBrandMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(compatibleBrandMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(COMPATIBLE_BRAND, json) }
    }
    //</editor-fold>


    //<editor-fold desc="Compatible Model Settings">
    fun getCompatibleModelMapFromLocalDB(context: Context): MutableMap<String, String> {
        val compatibleModelMap = mutableMapOf<String, String>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(COMPATIBLE_MODEL, "")
        if (json == "") return compatibleModelMap
        // CompatibleModelMapType has the same generic shape as the brand token. Only the key it is
        // paired with differs.
        return gson.fromJson(json, CompatibleModelMapType().type)
    }

    /**
     * Overwrites any earlier model for the card. Each call is its own read-write cycle.
     */
    fun addCompatibleModelToLocalDB(context: Context, cardId: String, compatibleModel: String) {
        val compatibleModelMap = getCompatibleModelMapFromLocalDB(context)
        compatibleModelMap[cardId] = compatibleModel
        val json: String? =
            Gson().toJson(compatibleModelMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit {
            putString(
                COMPATIBLE_MODEL,
                json
            )
        }
    }

    /**
     * Returns null when no model was stored for this card.
     */
    fun getCompatibleModelFromLocalDB(context: Context, cardId: String): String? {
        val compatibleModelMap = getCompatibleModelMapFromLocalDB(context)
        return compatibleModelMap[cardId]
    }

    fun removeCompatibleModelFromLocalDB(context: Context, cardId: String) {
        val compatibleModelMap: MutableMap<String, String> =
            getCompatibleModelMapFromLocalDB(context)
        compatibleModelMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(compatibleModelMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(COMPATIBLE_MODEL, json) }
    }
    //</editor-fold>

    //<editor-fold desc="User ID Settings">
    fun getUserIdMapFromLocalDB(context: Context): MutableMap<String, String> {
        val compatibleUserIdMap = mutableMapOf<String, String>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(USER_ID, "")
        if (json == "") return compatibleUserIdMap
        // Decoded as String to String, so any user id is kept exactly as written.
        return gson.fromJson(json, UserIdMapType().type)
    }

    /**
     * A card maps to at most one user id. Adding again for the same card replaces the old one.
     */
    fun addUserIdToLocalDB(context: Context, cardId: String, userId: String) {
        val userIdMap = getUserIdMapFromLocalDB(context)
        userIdMap[cardId] = userId
        val json: String? =
            Gson().toJson(userIdMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit {
            putString(
                USER_ID,
                json
            )
        }
    }

    /**
     * Returns null when the card has no user id stored.
     */
    fun getUserIdFromLocalDB(context: Context, cardId: String): String? {
        val userIdMap = getUserIdMapFromLocalDB(context)
        return userIdMap[cardId]
    }

    fun removeUserIdFromLocalDB(context: Context, cardId: String) {
        val userIdMap: MutableMap<String, String> =
            getUserIdMapFromLocalDB(context)
        userIdMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(userIdMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(USER_ID, json) }
    }
    //</editor-fold>

    //<editor-fold desc="Product ID Settings">
    fun getProductIdMapFromLocalDB(context: Context): MutableMap<String, String> {
        val compatibleProductId = mutableMapOf<String, String>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(PRODUCT_ID, "")
        if (json == "") return compatibleProductId
        // Decoded the same way as the user id map, but under PRODUCT_ID.
        return gson.fromJson(json, ProductIdMapType().type)
    }

    /**
     * Overwrites any earlier product id for the card.
     */
    fun addProductIdToLocalDB(context: Context, cardId: String, productId: String) {
        val compatibleProductMap = getProductIdMapFromLocalDB(context)
        compatibleProductMap[cardId] = productId
        val json: String? =
            Gson().toJson(compatibleProductMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit {
            putString(
                PRODUCT_ID,
                json
            )
        }
    }

    /**
     * Returns null when the card has no product id stored.
     */
    fun getProductIdFromLocalDB(context: Context, cardId: String): String? {
        val compatibleProductMap = getProductIdMapFromLocalDB(context)
        return compatibleProductMap[cardId]
    }

    fun removeProductIdFromLocalDB(context: Context, cardId: String) {
        val compatibleProductMap: MutableMap<String, String> =
            getProductIdMapFromLocalDB(context)
        compatibleProductMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(compatibleProductMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(PRODUCT_ID, json) }
    }
    //</editor-fold>


    //<editor-fold desc="Is Dual Esim Settings">
    fun getIsDualEsimMapFromLocalDB(context: Context): MutableMap<String, Boolean> {
        val isDualEsimMap = mutableMapOf<String, Boolean>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(IS_DUAL_ESIM, "")
        if (json == "") return isDualEsimMap
        // Values decode as Boolean through IsDualEsimMapType.
        return gson.fromJson(json, IsDualEsimMapType().type)
    }

    /**
     * Stores false as an explicit entry, which remains different from having no entry.
     */
    fun addIsDualEsimToLocalDB(context: Context, cardId: String, isDualEsim: Boolean) {
        val isDualEsimMap = getIsDualEsimMapFromLocalDB(context)
        isDualEsimMap[cardId] = isDualEsim
        val json: String? =
            Gson().toJson(isDualEsimMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(IS_DUAL_ESIM, json) }
    }

    /**
     * Returns Boolean?, so a missing entry stays null and distinct from false. The blocked and
     * marketplace getters instead turn a missing entry into false.
     */
    fun getIsDualEsimFromLocalDB(context: Context, cardId: String): Boolean? {
        val isDualEsimMap = getIsDualEsimMapFromLocalDB(context)
        return isDualEsimMap[cardId]
    }

    fun removeIsDualEsimFromLocalDB(context: Context, cardId: String) {
        val isDualEsimMap: MutableMap<String, Boolean> =
            getIsDualEsimMapFromLocalDB(context)
        isDualEsimMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(isDualEsimMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(IS_DUAL_ESIM, json) }
    }
    //</editor-fold>


    //<editor-fold desc="Is Blocked Settings">
    fun getIsBlockedMapFromLocalDB(context: Context): MutableMap<String, Boolean> {
        val isBlockedMap = mutableMapOf<String, Boolean>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(IS_BLOCKED, "")
        if (json == "") return isBlockedMap
        // IsBlockedMapType has the same String-to-Boolean shape as the dual-eSIM and card-empty
        // tokens.
        return gson.fromJson(json, IsBlockedMapType().type)
    }

    /**
     * A later call for the same card replaces the earlier flag.
     */
    fun addIsBlockedToLocalDB(context: Context, cardId: String, isBlocked: Boolean) {
        val isBlockedMap = getIsBlockedMapFromLocalDB(context)
        isBlockedMap[cardId] = isBlocked
        val json: String? =
            Gson().toJson(isBlockedMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(IS_BLOCKED, json) }
    }

    fun getIsBlockedFromLocalDB(context: Context, cardId: String): Boolean {
        val isBlockedMap = getIsBlockedMapFromLocalDB(context)
        // Comparing to true turns both a missing entry and a stored false into false. Only a
        // stored true gives true.
        return isBlockedMap[cardId] == true
    }

    /**
     * After removal, getIsBlockedFromLocalDB reports false for this card.
     */
    fun removeIsBlockedFromLocalDB(context: Context, cardId: String) {
        val isBlockedMap: MutableMap<String, Boolean> = getIsBlockedMapFromLocalDB(context)
        isBlockedMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(isBlockedMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(IS_BLOCKED, json) }
    }
    //</editor-fold>


    //<editor-fold desc="Is Card Empty Settings">
    fun addCardEmptyToLocalDB(context: Context, cardId: String, value: Boolean) {
        // Setting a value replaces any earlier flag for the card in the card-empty map.
        val isCardEmptyMap = getCardEmptyMapFromLocalDB(context)
        isCardEmptyMap[cardId] = value
        val json = Gson().toJson(isCardEmptyMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(IS_CARD_EMPTY, json) }
    }

    fun getCardEmptyFromLocalDB(context: Context, cardId: String): Boolean {
        val isCardEmptyMap = getCardEmptyMapFromLocalDB(context)
        // Returns false for a missing entry. This matches the result of the == true form used by
        // the blocked getter.
        return isCardEmptyMap[cardId] ?: false
    }

    /**
     * Uses the same absent-key path as the other maps, stored under the CARD_EMPTY key string.
     */
    fun getCardEmptyMapFromLocalDB(context: Context): MutableMap<String, Boolean> {
        val isCardEmptyMap = mutableMapOf<String, Boolean>()
        val gson = Gson()
        val json = context.sharedPreferences.getString(IS_CARD_EMPTY, "")
        if (json == "") return isCardEmptyMap
        return gson.fromJson(json, CardEmptyMapType().type)
    }

    /**
     * Afterwards getCardEmptyFromLocalDB returns false for this card.
     */
    fun removeCardEmptyFromLocalDB(context: Context, cardId: String) {
        val isCardEmptyMap: MutableMap<String, Boolean> = getCardEmptyMapFromLocalDB(context)
        isCardEmptyMap.remove(key = cardId)
        val json: String? = Gson().toJson(isCardEmptyMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(IS_CARD_EMPTY, json) }
    }
    //</editor-fold>

    //<editor-fold desc="Id assigned to other account Settings">
    fun getIdAssignedToOtherAccountMapFromLocalDB(context: Context): ArrayList<String> {
        // This key holds a JSON array, not an object. Card ids are stored without values, and an
        // absent key gives a fresh empty list.
        val idList = arrayListOf<String>()
        val gson = Gson()
        val json = context.sharedPreferences.getString(ID_ASSIGN_OTHER_ACCOUNT, "")
        if (json == "") return idList
        // IdAssignedToOtherAccountListType tells Gson to build an ArrayList of strings.
        return gson.fromJson(json, IdAssignedToOtherAccountListType().type)
    }

    fun addIdAssignedToOtherAccountToLocalDB(context: Context, cardId: String) {
        val isIdList = getIdAssignedToOtherAccountMapFromLocalDB(context)
        // An id already in the list causes an early return, so duplicates aren't stored and no
        // write happens.
        if (isIdList.contains(element = cardId)) return
        isIdList.add(cardId)
        val json = Gson().toJson(isIdList)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(ID_ASSIGN_OTHER_ACCOUNT, json) }
    }

    /**
     * Returns the same list as the getter above. It takes no card id, so callers check membership
     * themselves.
     */
    fun getIdAssignedToOtherAccountFromLocalDB(context: Context): ArrayList<String> {
        return getIdAssignedToOtherAccountMapFromLocalDB(context)
    }

    fun removeIdAssignedToOtherAccountFromLocalDB(context: Context, cardId: String) {
        val isIdList: MutableList<String> = getIdAssignedToOtherAccountMapFromLocalDB(context)
        // remove(element) drops only the first match. With ids added only through the method
        // above, that is the only match.
        isIdList.remove(element = cardId)
        val json: String? = Gson().toJson(isIdList)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(ID_ASSIGN_OTHER_ACCOUNT, json) }
    }
    //</editor-fold>

    //<editor-fold desc="Is Marketplace Settings">
    fun getIsMarketplaceMapFromLocalDB(context: Context): MutableMap<String, Boolean> {
        val isMarketplaceMap = mutableMapOf<String, Boolean>()
        val gson = Gson()
        val json: String? =
            context.sharedPreferences.getString(IS_MARKETPLACE, "")
        if (json == "") return isMarketplaceMap
        // Decoded as String to Boolean through IsMarketplaceMapType.
        return gson.fromJson(json, IsMarketplaceMapType().type)
    }

    /**
     * A later call for the same card replaces the earlier flag.
     */
    fun addIsMarketplaceToLocalDB(context: Context, cardId: String, isMarketplace: Boolean) {
        val isMarketplaceMap = getIsMarketplaceMapFromLocalDB(context)
        isMarketplaceMap[cardId] = isMarketplace
        val json: String? = Gson().toJson(isMarketplaceMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(IS_MARKETPLACE, json) }
    }

    fun getIsMarketplaceFromLocalDB(context: Context, cardId: String): Boolean {
        val isMarketplaceMap = getIsMarketplaceMapFromLocalDB(context)
        // Comparing to true means only a stored true counts. A missing entry or false gives false.
        return isMarketplaceMap[cardId] == true
    }

    /**
     * Afterwards getIsMarketplaceFromLocalDB returns false for this card.
     */
    fun removeIsMarketplaceFromLocalDB(context: Context, cardId: String) {
        val isMarketplaceMap: MutableMap<String, Boolean> = getIsMarketplaceMapFromLocalDB(context)
        isMarketplaceMap.remove(key = cardId)
        val json: String? =
            Gson().toJson(isMarketplaceMap)
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        sharedPreferences.edit { putString(IS_MARKETPLACE, json) }
    }
    //</editor-fold>

    //<editor-fold desc="Common Settings">
    fun clearCardDataById(context: Context, cardId: String) {
        // Each call below runs its own read, decode, encode and write, so clearing one card costs
        // twelve separate edits. Keys the card never had are still rewritten; for example, a
        // never-set STATUS_TYPE_LIST ends up holding "{}" and the id list holding "[]".
        removeCardStorageFromLocalDB(context, cardId)
        removeCompatibleBrandFromLocalDB(context, cardId)
        removeCompatibleModelFromLocalDB(context, cardId)
        removeEsimLicenseTypeFromLocalDB(context, cardId)
        removeEsimStatusFromLocalDB(context, cardId)
        removeProductIdFromLocalDB(context, cardId)
        removeIsBlockedFromLocalDB(context, cardId)
        removeIsDualEsimFromLocalDB(context, cardId)
        removeCardEmptyFromLocalDB(context, cardId)
        removeUserIdFromLocalDB(context, cardId)
        removeIdAssignedToOtherAccountFromLocalDB(context, cardId)
        removeIsMarketplaceFromLocalDB(context, cardId)
    }

    fun clearSharedPreferences(context: Context) {
        val sharedPreferences: SharedPreferences = context.sharedPreferences
        // All removals share one editor, so they are applied together. Afterwards the getters for
        // these keys see the absent default and return an empty map, null or false.
        sharedPreferences.edit {
            remove(LICENSE_TYPE_LIST)
            remove(STATUS_TYPE_LIST)
            remove(STORAGE_CAPACITY)
            remove(COMPATIBLE_BRAND)
            remove(COMPATIBLE_MODEL)
            remove(IS_DUAL_ESIM)
            remove(IS_BLOCKED)
            remove(IS_CARD_EMPTY)
            remove(USER_ID)
        }
    }
    //</editor-fold>
}

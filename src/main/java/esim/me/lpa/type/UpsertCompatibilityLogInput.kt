/*
 * Holds a set of device, build and app values as one GraphQL input object. Each field is an Apollo
 * Optional that defaults to absent, so callers set only the values they have and leave the rest
 * unset.
 */
package esim.me.lpa.type

import com.apollographql.apollo3.api.Optional

/**
 * Optional.absent() leaves a field out of the serialized input, while Optional.present(null) sends
 * an explicit null. With every field absent by default, a bare constructor call yields an empty
 * object. Because this is a data class, equals and copy treat absent and present(null) as
 * different values.
 */
data class UpsertCompatibilityLogInput(
  val androidOmapi: Optional<Any?> = Optional.absent(),
  val appVersion: Optional<String?> = Optional.absent(),
  val board: Optional<String?> = Optional.absent(),
  val bootloader: Optional<String?> = Optional.absent(),
  val brand: Optional<String?> = Optional.absent(),
  val cpuAbi: Optional<String?> = Optional.absent(),
  val cpuAbi2: Optional<String?> = Optional.absent(),
  val device: Optional<String?> = Optional.absent(),
  val deviceId: Optional<String?> = Optional.absent(),
  val display: Optional<String?> = Optional.absent(),
  val esim: Optional<String?> = Optional.absent(),
  val esimSlot: Optional<EsimSlotEnum?> = Optional.absent(),
  val fingerprint: Optional<String?> = Optional.absent(),
  val hardware: Optional<String?> = Optional.absent(),
  val host: Optional<String?> = Optional.absent(),
  val manufacturer: Optional<String?> = Optional.absent(),
  val model: Optional<String?> = Optional.absent(),
  val product: Optional<String?> = Optional.absent(),
  val radio: Optional<String?> = Optional.absent(),
  val radioVersion: Optional<String?> = Optional.absent(),
  val serialNumber: Optional<String?> = Optional.absent(),
  val simallianceOmapi: Optional<Any?> = Optional.absent(),
  val tags: Optional<String?> = Optional.absent(),
  val time: Optional<String?> = Optional.absent(),
  val type: Optional<String?> = Optional.absent(),
  val user: Optional<String?> = Optional.absent(),
  val versionCodeName: Optional<String?> = Optional.absent(),
  val versionIncremental: Optional<String?> = Optional.absent(),
  val versionRelease: Optional<String?> = Optional.absent(),
  val versionSdkInt: Optional<String?> = Optional.absent()
)

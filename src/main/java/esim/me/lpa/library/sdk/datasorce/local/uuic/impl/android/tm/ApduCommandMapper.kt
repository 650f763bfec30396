/*
 * Parses a hex APDU string into an ApduCommand by fixed character offsets. Each header byte takes
 * two hex characters: CLA, INS, P1, P2 and P3 start at 0, 2, 4, 6 and 8. Everything from index 10
 * on stays as unparsed hex text. Inputs shorter than ten characters are logged and yield null.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm

import esim.me.lpa.library.sdk.logger.LoggerManager

class ApduCommandMapper(private val logger: LoggerManager) {
    private companion object {
        private const val MIN_COMMAND_LENGTH = 10
        private const val CLA_START_POSITION = 0
        private const val INSTRUCTION_START_POSITION = 2
        private const val P1_START_POSITION = 4
        private const val P2_START_POSITION = 6
        private const val P3_START_POSITION = 8
        private const val DATA_START_POSITION = 10
    }

    /**
     * Example: "01020304050607" gives cla=1, instruction=2, p1=3, p2=4, p3=5, data="0607".
     */
    fun mapToCommand(apdu: String): ApduCommand? {
        // Exactly ten characters is accepted and yields an empty data string.
        if (apdu.length < MIN_COMMAND_LENGTH) {
            logger.log("TelephonyManagerApi. Problem with parsing APDU command. Expected length $MIN_COMMAND_LENGTH or more but was ${apdu.length}")
            return null
        }

        // Non-hex characters make parseInt throw NumberFormatException, which is not caught here.
        val cla = apdu.substring(CLA_START_POSITION, CLA_START_POSITION + 2).fromHexToInt()
        val instruction = apdu.substring(INSTRUCTION_START_POSITION, INSTRUCTION_START_POSITION + 2).fromHexToInt()
        val p1 = apdu.substring(P1_START_POSITION, P1_START_POSITION + 2).fromHexToInt()
        val p2 = apdu.substring(P2_START_POSITION, P2_START_POSITION + 2).fromHexToInt()
        val p3 = apdu.substring(P3_START_POSITION, P3_START_POSITION + 2).fromHexToInt()
        // The data tail is not checked against p3 or for even length.
        val data = apdu.substring(DATA_START_POSITION)

        return ApduCommand(
            cla = cla,
            instruction = instruction,
            p1 = p1,
            p2 = p2,
            p3 = p3,
            data = data
        )
    }

    /**
     * Two hex digits always give a value in 0..255.
     */
    private fun String.fromHexToInt(): Int {
        return Integer.parseInt(this, 16)
    }
}

/*
 * Checks DeviceStatusDB on the Robolectric application: before anything is written, the reader
 * list is empty and the refresh flag reads true. A later addListReader replaces the earlier list
 * rather than adding to it, and the flag keeps the false it was given.
 */
package esim.me

import android.content.Context
import esim.me.mapper.ReaderPresentationModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceStatusDBTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun readersAreOverwrittenAndTheRefreshFlagDefaultsToTrue() {
        // These defaults hold only while nothing has been written for this context.
        assertTrue(DeviceStatusDB.getListReader(context).isEmpty())
        assertTrue(DeviceStatusDB.getTriggerProfileRefresh(context))

        DeviceStatusDB.addListReader(context, mutableListOf(ReaderPresentationModel("SIM1", true, true), ReaderPresentationModel("SIM2", false, true)))
        DeviceStatusDB.addListReader(context, mutableListOf(ReaderPresentationModel("SIM2", true, false)))
        DeviceStatusDB.setTriggerProfileRefresh(context, false)

        // Only SIM2 remains: the second call replaced the earlier list of SIM1 and SIM2, and did
        // not give SIM1, SIM2, SIM2.
        assertEquals(listOf("SIM2"), DeviceStatusDB.getListReader(context).map { it.name })
        assertEquals(false, DeviceStatusDB.getTriggerProfileRefresh(context))
    }
}

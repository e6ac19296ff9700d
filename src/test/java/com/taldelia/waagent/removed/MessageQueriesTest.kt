/*
 * Runs the database queries against six rows saved before each test, then checks which rows each
 * query takes and in what order. The rows are Alice's two removed one-to-one lines and one normal
 * one, Bob's removed and Alice's normal line in the group Family, and Carol's normal line. The
 * expected lists show that each query returns the newest first. The last steps delete by age and
 * by group, then reread the times.
 */
package com.taldelia.waagent.removed

import com.taldelia.waagent.features.removedFeature.dataAccess.DataDeleter
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The database's queries: which rows each one takes (final, monitored, one-to-one or group) and in what order. */
@RunWith(RobolectricTestRunner::class)
class MessageQueriesTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule val fresh = FreshApp()

    @Before
    fun setUp() {
        saved("a1", "Alice", "removed 1", 100)
        saved("a2", "Alice", "normal", 200, final = false)
        saved("a3", "Alice", "removed 2", 300)
        saved("g1", "Alice", "in the group", 400, final = false, group = "Family")
        // g2's time of 250 falls between a2 and a3, so the time-sorted lists prove that rows
        // interleave across chats.
        saved("g2", "Bob", "removed in the group", 250, group = "Family")
        saved("c1", "Carol", "normal only", 500, final = false)
    }

    private fun ids(list: List<com.taldelia.waagent.models.ReceivedWAMessage>?) = list!!.map { it.id }

    @Test
    fun aChatIsItsSenderOrItsGroup() {
        // By default only removed rows are listed. Alice's group line belongs to Family, not to
        // her.
        assertEquals(listOf("a3", "a1"), ids(db { getMessagesBySender("Alice", false) })) // not her group line
        assertEquals(listOf("g2"), ids(db { getMessagesBySender("Family", true) }))
        ShowChatsPrefs(app).isShowRemovedOnly = false
        // With removed-only off, the normal g1 (400) joins and comes before g2 (250).
        assertEquals(listOf("g1", "g2"), ids(db { getMessagesBySender("Family", true) }))
        // The last message of either kind: g1 for Family and c1 for Carol, though neither is
        // removed.
        assertEquals("g1" to "c1", db { getLastSavedAnyMessageBySender("Family")?.id to getLastSavedAnyMessageBySender("Carol")?.id })
    }

    @Test
    fun countsMonitoredAndTimes() {
        // Six rows in all, three of them final (a1, a3, g2).
        assertEquals(listOf(6, 3, 3), db { listOf(allMessagesCount(), finalMessagesCount(), getSendersCount()) })
        // Monitored rows are the normal ones, newest first: c1 (500), g1 (400), a2 (200).
        assertEquals(listOf("c1", "g1", "a2"), ids(db { getLastSevenMonitored() }))
        assertEquals(listOf("c1", "g1"), ids(db { getLastMonitoredBySize(2) }))
        assertEquals(listOf(500L, 400, 300, 250, 200, 100), db { getMessagesTimesSortedDescending() })
        // Alice has three one-to-one rows; Family has two group rows.
        assertEquals(3 to 2, db { getMessagesCountBySender("Alice") to getMessagesCountBySenderForGroup("Family") })

        // Times 100 and 200 go, while 250 itself stays.
        runBlocking { DataDeleter(app).deleteMessagesOlderThan(250) } // strictly older
        assertEquals(listOf(500L, 400, 300, 250), db { getMessagesTimesSortedDescending() })
        // Deleting by the group name removes both group rows (400 and 250), leaving 500 and 300.
        runBlocking { DataDeleter(app).deleteMessagesBySender("Family") }
        assertEquals(listOf(500L, 300), db { getMessagesTimesSortedDescending() })
    }
}

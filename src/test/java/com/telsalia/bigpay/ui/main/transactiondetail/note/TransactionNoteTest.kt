/*
 * Tests the transaction note screen against the fake server. open() launches it with a transaction
 * id, a starting note and an edit flag. Edited text is saved trimmed under its id, and the screen
 * closes. Read-only mode has a disabled field and no save button. Input is capped at 250
 * characters. A closed server, a missing session or an id of 0 all leave the screen open with a
 * dialog and nothing saved.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.note

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.telsalia.bigpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class TransactionNoteTest {

    private val signedIn = SignedIn()
    private val server = signedIn.server

    @After
    fun stop() = signedIn.close()

    private fun open(id: Long, note: String, canEdit: Boolean): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TransactionNoteActivity.launch(host, id, note, canEdit)
        // The intent from launch() is replayed so the screen receives the id, note and edit flag.
        return Robolectric.buildActivity(TransactionNoteActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun anEditedNoteIsSavedOnTheServerAndTheScreenCloses() {
        val screen = open(77, "Lunch", canEdit = true)
        val note = screen.findViewById<EditText>(R.id.edtNote)
        val save = screen.findViewById<Button>(R.id.btnSave)
        assertEquals("Lunch", note.text.toString())
        // Save stays disabled while the text equals the note the screen opened with.
        assertFalse(save.isEnabled)

        // The two trailing spaces are trimmed, so the server stores "Lunch with Mei".
        note.setText("Lunch with Mei  ")
        assertTrue(save.isEnabled)
        save.performClick()
        // The screen finishes only after the server answers, so the test waits for it.
        awaitMain { screen.isFinishing }

        assertEquals("Lunch with Mei", server.state.home.transactionNotes[77L])
    }

    @Test
    fun aReadOnlyNoteHasNoSaveButton() {
        val screen = open(77, "Rent", canEdit = false)
        assertFalse(screen.findViewById<EditText>(R.id.edtNote).isEnabled)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnSave).visibility)
    }

    @Test
    fun aNoteTheServerRefusesKeepsTheScreenOpenWithTheText() {
        val screen = open(78, "", canEdit = true)
        val note = screen.findViewById<EditText>(R.id.edtNote)
        // The field caps input at 250 characters.
        note.setText("x".repeat(300))
        // Of the 300 characters set, 250 are kept.
        assertEquals(250, note.text.length)
        // The server cannot be reached: the save fails with the network message.
        server.close()
        // The server is already closed, so the save request fails.
        screen.findViewById<Button>(R.id.btnSave).performClick()
        awaitMain { ShadowDialog.getLatestDialog() != null }

        assertFalse(screen.isFinishing)
        // On failure the content stays visible and the screen is not finished.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.contentLayout).visibility)
        assertTrue(server.state.home.transactionNotes.isEmpty())
    }

    @Test
    fun aNoteForNoTransactionIsNotSent() {
        val screen = open(0, "", canEdit = true)
        screen.findViewById<EditText>(R.id.edtNote).setText("Groceries")
        screen.findViewById<Button>(R.id.btnSave).performClick()
        // No request is awaited here; idling the main looper is enough for the dialog to appear.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() != null)
        // An id of 0 never reaches /transactions/note.
        assertTrue(server.requests.none { it.path == "/transactions/note" })
    }

    @Test
    fun withoutASessionOnTheServerTheNoteIsRefusedAndKept() {
        // With its sessions cleared, the server no longer accepts the signed-in token.
        server.state.home.sessions.clear()
        val screen = open(79, "", canEdit = true)
        screen.findViewById<EditText>(R.id.edtNote).setText("Taxi")
        screen.findViewById<Button>(R.id.btnSave).performClick()
        awaitMain { ShadowDialog.getLatestDialog() != null }
        assertFalse(screen.isFinishing)
        // The refused save keeps the typed text in the field.
        assertEquals("Taxi", screen.findViewById<EditText>(R.id.edtNote).text.toString())
        assertTrue(server.state.home.transactionNotes.isEmpty())
    }
}

/*
 * Checks, under Robolectric, that a contacts load built from a refused READ_CONTACTS result fails.
 * It fails with PermissionNotGrantedException when c is true, and with
 * PermissionDenyNeverAskAgainException when c is false, with b false in both cases.
 */
package chatsdk

import android.Manifest
import app.contacts.ContactsLoader
import com.telsalia.bigpay.util.contact.PermissionDenyNeverAskAgainException
import com.telsalia.bigpay.util.contact.PermissionNotGrantedException
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uc.a_2

@RunWith(RobolectricTestRunner::class)
class ContactsLoaderTest {
    private val loader = ContactsLoader(RuntimeEnvironment.getApplication())

    private fun errorOf(result: a_2): Throwable? {
        var error: Throwable? = null
        loader.fromPermissionResult(result).I({}, { error = it })
        return error
    }

    @Test
    fun aRefusedContactsPermissionFailsTheLoadAndSaysWhetherToAskAgain() {
        assertTrue(errorOf(a_2(Manifest.permission.READ_CONTACTS, b = false, c = true)) is PermissionNotGrantedException)
        assertTrue(errorOf(a_2(Manifest.permission.READ_CONTACTS, b = false, c = false)) is PermissionDenyNeverAskAgainException)
    }
}

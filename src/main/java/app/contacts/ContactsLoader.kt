/*
 * Reads email addresses and phone numbers, each paired with its display name, from the Android
 * contacts provider into a ContactsData. requestContacts handles the READ_CONTACTS permission and
 * records the outcome with AnalyticsTracker. On success it calls observeContacts, which wraps
 * queryContacts in an e_2 and passes Schedulers.io() to both J and y. queryContacts reads a single
 * Data cursor and hands each email or phone row to addEmail or addPhoneNumber, which fill the
 * maps. Phone numbers go into two maps: normalized in originalPhoneNumbers, and possibly prefixed
 * with the country dialing code in phoneNumbers.
 */
package app.contacts

import Ag.e_2
import analytics.AnalyticsTracker
import payment.CountryManager
import payment.PermissionName
import phone.PhoneNumbers
import uc.a_2
import uc.b_2

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract

import com.telsalia.bigpay.util.contact.PermissionDenyNeverAskAgainException
import com.telsalia.bigpay.util.contact.PermissionNotGrantedException

import rx.schedulers.Schedulers

class ContactsLoader(val context: Context) {

    fun observeContacts(): e_2<ContactsData> =
            e_2.h<ContactsData> { emitter ->
                val contentResolver = context.contentResolver
                // The whole result is built here and then passed to d as one value before
                // onCompleted.
                val contacts = queryContacts(contentResolver)
                emitter.d(contacts)
                emitter.onCompleted()
            }
                    .J(Schedulers.io())
                    .y(Schedulers.io())

    fun queryContacts(contentResolver: ContentResolver): ContactsData {
        val contact = ContactsData()
        // All rows of every kind are requested, sorted by CONTACT_ID. A null cursor ends the call
        // with an IllegalStateException from error().
        val cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, null, null, ContactsContract.Data.CONTACT_ID) ?: error("Error receiving cursor")

        try {
        // On an empty cursor isAfterLast is already true, so the loop never runs and empty maps
        // are returned.
        cursor.moveToFirst()
        val mimeIdx = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
        val dataIdx = cursor.getColumnIndex(ContactsContract.Data.DATA1)
        val displayNameIdx = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)

        while (!cursor.isAfterLast) {
            val mimeType = cursor.getString(mimeIdx)
            val displayName = cursor.getString(displayNameIdx)

            // Rows of any other MIME type are ignored.
            if (mimeType == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
                addEmail(cursor, contact, dataIdx, displayName)
            } else if (mimeType == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                addPhoneNumber(cursor, contact, dataIdx, displayName)
            }

            cursor.moveToNext()
        }

        } finally {
            // Runs even when a row handler throws, so the cursor is never left open.
            cursor.close()
        }

        return contact
    }

    @be.e_2
    fun requestContacts(rxPermissions: b_2): e_2<ContactsData> {
        // If g passes, the grant is tracked as true and n is never called.
        if (rxPermissions.g(Manifest.permission.READ_CONTACTS)) {
            AnalyticsTracker.trackPermission(PermissionName.READ_CONTACTS, true)
            return observeContacts()
        }
        return rxPermissions
                .n(Manifest.permission.READ_CONTACTS)
                .l {
                    // The permission outcome is tracked before it is mapped to contacts or an
                    // error.
                    AnalyticsTracker.trackPermission(PermissionName.READ_CONTACTS, it.b)
                    fromPermissionResult(it)
                }
                .J(Schedulers.io())
                .y(Schedulers.io())
    }

    /**
     * If b is true, the contacts load. Otherwise c picks which of the two exceptions the stream
     * fails with.
     */
    fun fromPermissionResult(permission: a_2): e_2<ContactsData> {
        if (permission.b) {
            return observeContacts()
        } else if (permission.c) {
            return e_2.j(PermissionNotGrantedException())
        } else {
            return e_2.j(PermissionDenyNeverAskAgainException())
        }
    }

    companion object {
        private val projection = arrayOf(ContactsContract.Data.DATA1, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DISPLAY_NAME)

        /**
         * Drops every character except digits and '+', then collapses leading pluses, so "++12
         * 34-5" becomes "+12345".
         */
        fun normalizePhoneNumber(phoneNumber: String): String =
                phoneNumber.replace("[^\\d+]".toRegex(), "").replace("^\\++".toRegex(), "+")

        fun addEmail(cursor: Cursor, contact: ContactsData, emailIdx: Int, displayName: String) {
            val email = cursor.getString(emailIdx)
            if (!email.isNullOrEmpty()) {
                val emails = contact.emails
                // Keys are email addresses, so a repeated address keeps the display name from the
                // last row.
                emails.put(email, displayName)
            }
        }

        fun addPhoneNumber(cursor: Cursor, contact: ContactsData, phoneIdx: Int, displayName: String) {
            val number = cursor.getString(phoneIdx)
            if (!number.isNullOrEmpty()) {
                // Rows whose number equals the display name, or whose name NameValidator rejects,
                // add nothing to either map.
                if (number == displayName || NameValidator().isInvalid(displayName)) return
                val phoneNumber = normalizePhoneNumber(number)
                contact.originalPhoneNumbers.put(phoneNumber, displayName)
                val phoneNumbers = PhoneNumbers
                // Local numbers lose their leading zeros and get the configured prefix
                val number1 = if (phoneNumbers.isPossibleNumber(phoneNumber) || phoneNumbers.getCountryCode(phoneNumber) > 0)
                    phoneNumber
                else
                    "+" + CountryManager.getCountryConfig().dialingCode + phoneNumber.replace("^0+(?!$)".toRegex(), "")
                // With dialing code 44, the local number "0123" becomes "+44123". "000" keeps one
                // zero and becomes "+440".
                contact.phoneNumbers.put(number1, displayName)
            }
        }
    }
}

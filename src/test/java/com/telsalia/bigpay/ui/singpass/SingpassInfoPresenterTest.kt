/*
 * Tests SingpassInfoPresenter, which is obtained from the app component and given the request id
 * and code of a server-side Singpass authorization. One object implements both its view and its
 * router. The callbacks record what the presenter asks for as strings in steps, and
 * openEditableProperties also keeps the list it receives in editable, while tests poll steps on
 * the main looper. Attaching shows the authorized details; onNextClicked confirms them on the
 * server and then reports SUCCESS or opens the editable details, and a code that does not match
 * yields the error dialog.
 */
package com.telsalia.bigpay.ui.singpass

import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.interactor.singpass.EditableUserInfoProperty
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.singpass.collectedinfo.SingpassInfoRouter
import com.telsalia.bigpay.ui.singpass.collectedinfo.SingpassInfoViewCallbacks
import navigation.LinkSuccessResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.DisplayProperty
import support.SignedIn
import support.awaitMain
import server.SingpassState
import singpassinfo.SingpassInfoPresenter
import userinfo.PropertyType

@RunWith(RobolectricTestRunner::class)
class SingpassInfoPresenterTest {

    /**
     * The stored session is cleared when the test object is constructed.
     */
    private val signedIn = SignedIn("SG").also { SessionStore(it.app).clear() }
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    private val steps = ArrayList<String>()
    /**
     * The last list passed to openEditableProperties; it stays empty until that method is called.
     */
    private var editable: List<EditableUserInfoProperty> = emptyList()

    /** Plays the Singpass details screen's part. */
    private val screen = object : SingpassInfoViewCallbacks, SingpassInfoRouter {
        override fun showResult(status: LinkSuccessResult) { steps.add("result $status") }
        // Records the properties as name=value pairs joined by a comma and a space, in the order
        // received.
        override fun showProperties(properties: List<DisplayProperty>) { steps.add("shown " + properties.joinToString { "${it.name}=${it.value}" }) }
        override fun openEditableProperties(editableProperties: List<EditableUserInfoProperty>) { editable = editableProperties; steps.add("edit") }
        override fun showErrorDialog() { steps.add("error dialog") }
        override fun showError(errorMessage: String) { steps.add("error $errorMessage") }
        override fun showProgress() {}
        override fun hideProgress() {}
        override fun getNetworkErrorMessage() = "no network"
        override fun getServerErrorMessage() = "server error"
        override fun setProgressVisibility(visible: Boolean) {}
        // Returns the code's enum name, so an error step in steps names its code.
        override fun getErrorMessage(errorCode: ErrorCode) = errorCode.name
    }

    @After
    fun stop() = signedIn.close()

    /**
     * The request id and code are set before the router and view attach.
     */
    private fun presenterFor(requestId: String, code: String) = app.component.get(SingpassInfoPresenter::class.java).apply {
        setRequestId(requestId)
        setCode(code)
        attachRouter(screen)
        attachView(screen)
    }

    @Test
    fun theDetailsFromSingpassAreListedAndConfirmedOnTheServer() {
        // linkedMapOf keeps insertion order, so the shown line lists Name before NRIC.
        val authorization = server.state.singpass.authorize(SingpassState.Person(linkedMapOf("Name" to "TAN AH KOW", "NRIC" to "S1234567D")))
        val presenter = presenterFor(authorization.requestId, authorization.code)
        awaitMain { steps.isNotEmpty() }
        assertEquals("shown Name=TAN AH KOW, NRIC=S1234567D", steps[0])

        // steps[1] is the callback that follows the list of details, after the confirmation.
        presenter.onNextClicked()
        awaitMain { steps.size >= 2 }
        assertEquals("result SUCCESS", steps[1])
        assertTrue(authorization.confirmed)
    }

    @Test
    fun detailsTheCustomerMayCorrectOpenTheFormOnceTheRestIsConfirmed() {
        // An editable detail with choices; it should arrive as a SELECT property whose variants
        // keep the map's order of display names.
        val person = SingpassState.Person(mapOf("Name" to "TAN AH KOW"),
            listOf(SingpassState.EditableDetail("occupation", "Occupation", choices = linkedMapOf("ENG" to "Engineer", "OTH" to "Other"))))
        val authorization = server.state.singpass.authorize(person)
        val presenter = presenterFor(authorization.requestId, authorization.code)
        awaitMain { steps.isNotEmpty() }
        presenter.onNextClicked()
        // Waits for edit to be the last step rather than for a count, since the shown list comes
        // first.
        awaitMain { steps.last() == "edit" }
        assertEquals(PropertyType.SELECT, editable.single().type)
        assertEquals(listOf("Engineer", "Other"), editable.single().variants!!.map { it.name })
        // The authorization is confirmed even though one detail is still left for the customer to
        // edit.
        assertTrue(authorization.confirmed)
    }

    @Test
    fun aWrongCodeShowsTheSingpassError() {
        val authorization = server.state.singpass.authorize(SingpassState.Person(mapOf("Name" to "TAN AH KOW")))
        // The code does not match the one authorize returned, so the error dialog is the only step
        // and no details are shown.
        presenterFor(authorization.requestId, "wrong")
        awaitMain { steps.isNotEmpty() }
        assertEquals(listOf("error dialog"), steps)
    }
}

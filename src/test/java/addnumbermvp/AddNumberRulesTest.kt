/*
 * Checks two presenters by handing each a dynamic proxy that records every interface call into one
 * shared list, as a method name plus its arguments, and then comparing that list with the expected
 * calls. The first test feeds typed numbers to the add-number presenter. The second switches the
 * pay-friends presenter into search mode and back. Both tests read and clear the same list, so
 * each expectation covers only the calls made since the last clear.
 */
package addnumbermvp

import bo.FriendItem
import com.telsalia.bigpay.ui.payfriends.PayFriendsRouter
import com.telsalia.bigpay.ui.payfriends.PayFriendsViewCallbacks
import com.telsalia.bigpay.ui.payment.addnumber.AddNumberRouter
import com.telsalia.bigpay.ui.payment.addnumber.AddNumberViewCallback
import java.lang.reflect.Proxy
import models.PhoneInput
import org.junit.Assert.assertEquals
import org.junit.Test
import payfriendsmvp.PayFriendsPresenter
import payfriendsmvp.PayFriendsSearchView

/** The rules under paying a friend: a typed number must be valid, and the friends screen's search mode. */
class AddNumberRulesTest {

    private val calls = ArrayList<Pair<String, List<Any?>>>()

    /**
     * One proxy implements all the given interfaces at once, so the presenter can use it as view,
     * router or search view, and every call lands in the list in the order it was made.
     */
    private inline fun <reified T> recorder(vararg types: Class<*>): T = Proxy.newProxyInstance(javaClass.classLoader, types) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        null
    } as T

    @Test
    fun onlyAValidNumberGoesOnToPayingIt() {
        val presenter = AddNumberPresenter()
        presenter.attachRouter(recorder<AddNumberRouter>(AddNumberRouter::class.java, AddNumberViewCallback::class.java))

        // "1234" is refused: the router gets no call at all.
        presenter.onNextClicked(PhoneInput("+60", "1234"))
        assertEquals(emptyList<Any>(), calls)

        presenter.onNextClicked(PhoneInput("+60", "12-345 6789"))
        // Dashes and spaces are dropped and the country code is put in front, so "+60" with
        // "12-345 6789" becomes the friend "+60123456789".
        assertEquals(listOf("navigateToP2P" to listOf(FriendItem("+60123456789"))), calls)
    }

    @Test
    fun searchSwapsTheToolbarForTheSearchBarAndBackSwapsItBack() {
        val presenter = PayFriendsPresenter()
        presenter.attachView(recorder<PayFriendsViewCallbacks>(PayFriendsViewCallbacks::class.java, PayFriendsRouter::class.java,
            PayFriendsSearchView::class.java))
        // Drops whatever attachView itself triggered, so only the search and back calls are
        // compared.
        calls.clear()

        presenter.onSearchClicked()
        // Order matters: search mode is turned on and the menu is hidden before the keyboard is
        // shown, and back reverses each step.
        assertEquals(listOf("setSearchMode" to listOf(true), "setSearchMenuVisible" to listOf(false), "showKeyboard" to emptyList()), calls)
        calls.clear()
        presenter.onBackClicked()
        assertEquals(listOf("setSearchMode" to listOf(false), "setSearchMenuVisible" to listOf(true), "hideKeyboard" to emptyList()), calls)
    }
}

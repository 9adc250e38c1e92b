/*
 * Drives ConversationExtensionViewModel through ViewAction values and reads its state flow, back
 * stack, analytics events and one-shot events on Robolectric's main looper. Each view model is
 * built from a SavedStateHandle holding the bottom sheet's launch arguments, and an AppNavigator
 * records what AnalyticsProcessor reports. The state is collected before any action, and the
 * looper is drained after actions so posted updates are visible. The other tests check that
 * ConversationExtensionPresenterProvider builds the same view model from a Bundle, and that
 * ThemeViewModel replaces its theme only when the new one differs.
 */
package chatsdk

import analytics.AnalyticsProcessor
import analytics.AppNavigator
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner
import android.os.Bundle
import app.conversation.sheet.ConversationExtensionPresenterProvider
import app.chat.state.ConversationExtensionViewModel
import app.chat.state.Events
import app.chat.state.PageState
import app.chat.state.ViewAction
import app.conversation.render.ThemeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.MessagingTheme

@RunWith(RobolectricTestRunner::class)
class ConversationExtensionViewModelTest {
    /**
     * The keys are the fragment's argument names. Only the source varies between tests: "bot" is
     * reported on display, and "survey" is not.
     */
    private fun handle(source: String) = SavedStateHandle(mapOf(
        "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_URL" to "https://ext/a",
        "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SIZE" to "TALL",
        "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SOURCE" to source,
        "ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_LAUNCH_TYPE" to "message",
    ))

    /**
     * Robolectric's main looper does not run posted work on its own. Draining it makes state
     * changes and events posted to Main visible before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen collects the state; its flow only follows the view model while collected. */
    private fun ConversationExtensionViewModel.observed(): ConversationExtensionViewModel = apply {
        // Main.immediate starts the collector at once on the test thread. The job is never
        // cancelled, so it follows the state for the rest of the test.
        CoroutineScope(Dispatchers.Main.immediate).launch { state.collect { } }
        idle()
    }

    @Test
    fun extensionPagesKeepABackStackAndReportTheirDisplay() {
        val navigator = AppNavigator()
        val vm = ConversationExtensionViewModel(handle("bot"), analyticsProcessor = AnalyticsProcessor(navigator)).observed()
        assertEquals("https://ext/a", vm.state.value.url)
        // The label is the size argument in lower case. An empty size stays empty.
        assertEquals("tall", vm.resolveSizeLabel("TALL"))
        assertEquals("", vm.resolveSizeLabel(""))

        // Load followed by Close leaves the page in Success. That is the moment one display event
        // is sent, with launch_type taken from the handle and the lower-cased size.
        vm.process(ViewAction.Load("https://ext/a"))
        vm.process(ViewAction.Close)
        idle()
        assertTrue(vm.state.value is PageState.Success)
        assertEquals(AppNavigator.Event("conversation_extension_displayed", mapOf("launch_type" to "message", "size" to "tall")),
            navigator.events.single())

        // Loading a second page pushes the current URL onto the back stack.
        vm.process(ViewAction.Load("https://ext/b"))
        idle()
        assertEquals(listOf("https://ext/a"), vm.state.value.backStack)
        vm.process(ViewAction.UpdateTitle("Booking"))
        idle()
        assertEquals("Booking", vm.state.value.title)

        // Here Retry returns to the previous page: the URL goes back to a, and the stack is popped
        // to empty.
        vm.process(ViewAction.Retry)
        idle()
        assertEquals("https://ext/a", vm.state.value.url)
        assertTrue(vm.state.value.backStack.isEmpty())

        // The collector is launched before Back, so first() receives the event Back produces. With
        // an empty back stack that event is Events.Nothing.
        var event: Events? = null
        CoroutineScope(Dispatchers.Main).launch { event = vm.events.first() }
        vm.process(ViewAction.Back)
        idle()
        assertEquals(Events.Nothing, event)
    }

    @Test
    fun backFromTheThirdPageGoesToTheSecond() {
        val vm = ConversationExtensionViewModel(handle("bot"), analyticsProcessor = AnalyticsProcessor(AppNavigator())).observed()
        // Each page reaches Success before the next one loads. After c the stack is [a, b], and
        // Retry returns to b, leaving [a].
        for (url in listOf("https://ext/a", "https://ext/b", "https://ext/c")) {
            vm.process(ViewAction.Load(url))
            vm.process(ViewAction.Close)
        }
        vm.process(ViewAction.Retry)
        idle()
        assertEquals("https://ext/b", vm.state.value.url)
        assertEquals(listOf("https://ext/a"), vm.state.value.backStack)
    }

    @Test
    fun theSheetsPresenterMakesTheViewModelFromItsLaunchArguments() {
        val owner = object : SavedStateRegistryOwner {
            override val lifecycle: Lifecycle = LifecycleRegistry(this)
        }
        val args = Bundle().apply {
            putString("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_URL", "https://ext/pay")
            putString("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SIZE", "COMPACT")
        }
        // Only URL and size are supplied, and the size is kept as given ("COMPACT"), not
        // lower-cased.
        val presenter = ConversationExtensionPresenterProvider().createPresenter(owner, args, AnalyticsProcessor(AppNavigator()))
        val store = ViewModelStore()
        val vm = ViewModelProvider(store, presenter)[ConversationExtensionViewModel::class.java]
        assertEquals("https://ext/pay", vm.state.value.url)
        assertEquals("COMPACT", vm.state.value.size)
        // ViewModelProvider keeps the view model in the store, so a second lookup through the same
        // factory returns the same instance.
        assertTrue(vm === ViewModelProvider(store, presenter)[ConversationExtensionViewModel::class.java])
    }

    @Test
    fun surveysAreNotReportedAndThemesOnlyChangeWhenDifferent() {
        val navigator = AppNavigator()
        // With source "survey", Close produces no analytics event.
        val vm = ConversationExtensionViewModel(handle("survey"), analyticsProcessor = AnalyticsProcessor(navigator)).observed()
        vm.process(ViewAction.Close)
        idle()
        assertTrue(navigator.events.isEmpty())

        // Differs from the default theme only in background colour, so any change in state comes
        // from that field.
        val dark = MessagingTheme.default().copy(backgroundColor = Color.BLACK)
        vm.process(ViewAction.RefreshTheme(dark))
        idle()
        assertEquals(dark, vm.state.value.messagingTheme)

        val themes = ThemeViewModel()
        val before = themes.theme.value
        themes.setTheme(MessagingTheme.default())
        // Setting a theme equal to the current one leaves the same state object in place, which
        // === checks.
        assertTrue(before === themes.theme.value)
        themes.setTheme(dark)
        assertEquals(dark, themes.theme.value.messagingTheme)
    }
}

package app.chat.state

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.savedstate.SavedStateRegistryOwner
import app.conversation.sheet.ConversationExtensionSheetInjector
import app.conversation.sheet.DefaultConversationExtensionSheetInjector
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The sheet over the conversation that shows a conversation extension: the web page a message's
 * web-view button opens. Its view model keeps the page's state (loading, shown, failed), its
 * title and the pages visited; "Back" goes to the previous page, and closes the sheet on the first.
 */
class ConversationExtensionSheet : androidx.fragment.app.Fragment(), SavedStateRegistryOwner {
    internal lateinit var viewModelFactory: ConversationExtensionPresenter
    internal val viewModel: ConversationExtensionViewModel by lazy {
        viewModelFactory.create(ConversationExtensionViewModel::class.java)
    }
    private val scope = MainScope()
    private lateinit var titleView: TextView
    private lateinit var webView: WebView

    /** The injector factory the sheet takes its view model factory from. */
    internal var injectorFactory: ConversationExtensionSheetInjector.Factory? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val factory = injectorFactory ?: DefaultConversationExtensionSheetInjector.Factory(context)
        factory.create(this, arguments).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        titleView = TextView(context).apply { tag = TAG_TITLE }
        webView = WebView(context).apply {
            tag = TAG_PAGE
            webViewClient = PageClient()
        }
        val back = Button(context).apply {
            text = "Back"
            setOnClickListener { viewModel.process(ViewAction.Retry) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(back)
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scope.launch { viewModel.state.collect(::render) }
        scope.launch { viewModel.events.collect { dismiss() } }
    }

    private fun render(state: PageState) {
        titleView.text = state.title
        when (state) {
            // A new sheet starts idle on its launch address: load it.
            is PageState.Idle -> if (state.url.isNotEmpty()) viewModel.process(ViewAction.Load(state.url))
            is PageState.Loading -> if (webView.url != state.url) webView.loadUrl(state.url)
            is PageState.Success, is PageState.Error -> Unit
        }
    }

    /** Closes the sheet. */
    fun dismiss() {
        parentFragmentManagerOrNull()?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    private fun parentFragmentManagerOrNull() = if (isAdded) fragmentManager else null

    override fun onDestroy() {
        scope.cancel()
        viewModel.clear()
        super.onDestroy()
    }

    /** Tells the view model how the page does: started, finished, failed, its title, links followed. */
    private inner class PageClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            if (url != viewModel.state.value.url) viewModel.process(ViewAction.UpdateUrl(url))
        }

        override fun onPageFinished(view: WebView, url: String) {
            viewModel.process(ViewAction.UpdateTitle(view.title))
            if (viewModel.state.value !is PageState.Error) viewModel.process(ViewAction.Close)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) viewModel.process(ViewAction.Stop)
        }
    }

    companion object {
        private const val PREFIX = "ConversationExtensionBottomSheetFragment."
        const val ARG_URL = PREFIX + "ARG_CONVERSATION_EXTENSION_URL"
        const val ARG_SIZE = PREFIX + "ARG_CONVERSATION_EXTENSION_SIZE"
        const val ARG_SOURCE = PREFIX + "ARG_CONVERSATION_EXTENSION_SOURCE"
        const val ARG_LAUNCH_TYPE = PREFIX + "ARG_CONVERSATION_EXTENSION_LAUNCH_TYPE"
        const val TAG_SHEET = "conversation_extension_sheet"
        const val TAG_TITLE = "conversation_extension_title"
        const val TAG_PAGE = "conversation_extension_page"

        /**
         * Opens the sheet over [activity] on [url]: [size] is the button's size name (FULL, TALL,
         * COMPACT), [source] who the button comes from, [launchType] how it was opened.
         */
        fun show(activity: Activity, url: String, size: String, source: String, launchType: String): ConversationExtensionSheet {
            val sheet = ConversationExtensionSheet()
            sheet.arguments = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_SIZE, size)
                putString(ARG_SOURCE, source)
                putString(ARG_LAUNCH_TYPE, launchType)
            }
            activity.fragmentManager.beginTransaction().add(android.R.id.content, sheet, TAG_SHEET).commitAllowingStateLoss()
            return sheet
        }
    }
}

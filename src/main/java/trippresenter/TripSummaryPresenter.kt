package trippresenter

import api.EndpointSettings
import com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams
import com.telsalia.bigpay.model.network.response.Category
import com.telsalia.bigpay.ui.tripsummary.TripSummaryRouter
import com.telsalia.bigpay.ui.tripsummary.TripSummaryView
import imaging.ImageUrl
import java.util.Locale
import javax.inject.Inject
import mvp.BasePresenter

/**
 * The summary of a finished trip: the country's name, the total spent and the country's picture
 * (hosted by the server); the total follows the spending by category once it has loaded.
 */
class TripSummaryPresenter @Inject constructor(
    private val endpoints: EndpointSettings
) : BasePresenter<TripSummaryView, TripSummaryRouter>() {

    /** The trip shown; set by [initTrip]. */
    lateinit var endTripParams: EndTripParams
        private set

    private var categories: List<Category> = emptyList()

    fun initTrip(params: EndTripParams) {
        endTripParams = params
    }

    override fun attachView(view: TripSummaryView) {
        super.attachView(view)
        val trip = endTripParams
        view.showCountryName(Locale("", trip.countryCode).displayCountry.ifEmpty { trip.countryCode })
        showTotal(view)
        endpoints.currentBaseUrl().resolve("images/trips/${trip.countryCode.lowercase(Locale.US)}.jpg")
            ?.let { view.loadTopBackground(ImageUrl(it.toString())) }
    }

    /** The trip's categories changed (loaded, or one re-categorised): the total is their sum. */
    fun onCategoriesChanged(categories: List<Category>) {
        this.categories = categories
        view?.let { showTotal(it) }
    }

    fun onCloseClicked() {
        router?.finish()
    }

    private fun showTotal(view: TripSummaryView) {
        val total = if (categories.isEmpty()) endTripParams.totalAmount
            else categories.fold(java.math.BigDecimal.ZERO) { sum, category -> sum + category.volume }
        view.showTotalSpent(endTripParams.totalCurrency, total)
    }
}

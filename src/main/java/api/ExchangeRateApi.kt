package api

import com.telsalia.bigpay.model.network.models.ExchangeRateResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Card exchange rates: what [transactionAmount] in [transactionCurrency] costs in [billingCurrency] on [date]. */
interface ExchangeRateApi {

    @GET("exchange-rate")
    fun getExchangeRate(
        @Query("billingCurrency") billingCurrency: String,
        @Query("transactionCurrency") transactionCurrency: String,
        @Query("transactionAmount") transactionAmount: Double,
        @Query("date") date: String,
    ): Call<ExchangeRateResponse>
}

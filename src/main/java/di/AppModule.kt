package di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import api.EndpointInterceptor
import api.EndpointSettings
import api.AuthHeaderInterceptor
import api.SessionStore
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The bindings that no `@Inject` constructor gives: the application, its preferences and the API
 * client (OkHttp with the app's interceptors, Retrofit with Gson). Retrofit interfaces are created
 * from the one Retrofit.
 */
class AppModule(private val application: Application) {

    private val bindings = HashMap<Class<*>, () -> Any>()
    private val singletonTypes = HashSet<Class<*>>()

    val endpointSettings by lazy { EndpointSettings(application) }

    val sessionStore by lazy { SessionStore(application) }

    /** The server's JSON: activity events are read as the subtype their "type" names. */
    val gson: Gson by lazy {
        com.google.gson.GsonBuilder()
            .registerTypeAdapterFactory(com.telsalia.bigpay.model.network.models.recentactivity.createRecentActivityEventFactory())
            .create()
    }

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(EndpointInterceptor(endpointSettings))
            .addInterceptor(AuthHeaderInterceptor(sessionStore))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(EndpointInterceptor.PLACEHOLDER)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            // As Retrofit does on Android: enqueued calls answer on the main thread.
            .callbackExecutor { command -> android.os.Handler(android.os.Looper.getMainLooper()).post(command) }
            .build()
    }

    init {
        bind(Application::class.java) { application }
        bind(Context::class.java) { application }
        bind(application.javaClass) { application }
        bind(SharedPreferences::class.java) {
            application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)
        }
        bind(EndpointSettings::class.java) { endpointSettings }
        bind(SessionStore::class.java) { sessionStore }
        bind(Gson::class.java) { gson }
        bind(OkHttpClient::class.java) { okHttpClient }
        bind(Retrofit::class.java) { retrofit }
    }

    /** Binds [type] to [provider]; with [singleton] the first instance is kept. */
    fun <T : Any> bind(type: Class<T>, singleton: Boolean = true, provider: () -> T) {
        bindings[type] = provider
        if (singleton) singletonTypes.add(type) else singletonTypes.remove(type)
    }

    fun provider(type: Class<*>): (() -> Any)? = bindings[type]

    fun isSingleton(type: Class<*>): Boolean = type in singletonTypes

    /** A Retrofit service: an interface whose methods carry Retrofit's HTTP annotations. */
    fun isApiService(type: Class<*>): Boolean = type.declaredMethods.any { method ->
        method.annotations.any { it.annotationClass.java.`package`?.name == "retrofit2.http" }
    }

    fun createApiService(type: Class<*>): Any = retrofit.create(type)
}

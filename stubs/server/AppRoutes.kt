// Stands in for the BigPay back end's app endpoints (see BigPayServer): version check and public configuration.
package server

import com.google.gson.JsonObject

/**
 * Answers both endpoints from the request's region settings in ServerState; the version check
 * first refuses with 400 any platform but android and any missing or non-numeric versionCode.
 */
object AppRoutes {

    fun install(server: BigPayServer) {
        server.route("GET", "/app/version") { request, state ->
            val region = state.region(request.region)
            if (request.query["platform"] != "android") {
                return@route 400 to BigPayServer.error("bad_platform", "Unknown platform '${request.query["platform"]}'")
            }
            if (request.query["versionCode"]?.toIntOrNull() == null) {
                return@route 400 to BigPayServer.error("bad_version", "versionCode is required")
            }
            200 to JsonObject().apply {
                addProperty("minimumVersion", region.minimumVersion)
                addProperty("latestVersion", region.latestVersion)
                add("osSupport", JsonObject().apply {
                    addProperty("minimumVersion", state.releaseName(region.minimumSdk))
                    addProperty("newRequiredVersion", state.releaseName(region.newRequiredSdk))
                    addProperty("deprecationDate", region.deprecationDate)
                    addProperty("infoUrl", "${request.baseUrl}help/os-support")
                    addProperty("minimumSdk", region.minimumSdk)
                    addProperty("newRequiredSdk", region.newRequiredSdk)
                })
            }
        }
        server.route("GET", "/app/config") { request, state ->
            val region = state.region(request.region)
            200 to JsonObject().apply {
                addProperty("country", region.country)
                addProperty("currency", region.currency)
                addProperty("minimumTopUp", region.minimumTopUp)
                addProperty("signupEnabled", region.signupEnabled)
                add("features", com.google.gson.JsonArray().apply { region.features.sorted().forEach { add(it) } })
            }
        }
    }
}

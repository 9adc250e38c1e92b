/*
 * Collects SDK settings through chained setters or by reading a JSON string in parse, and build
 * turns them into a PGWSDKParams. The class is serializable, so JSON keys fill clientId, locale
 * and log directly. Context and apiEnvironment are marked transient, so they must be set in code
 * after deserialization. The result never carries a null environment, because the constructors,
 * build and parse each fall back to Production.
 */
package com.garrovo.pgw.sdk.android.builder

import android.content.Context
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames
import org.json.JSONObject

@Serializable
class PGWSDKParamsBuilder private constructor() {

    /**
     * Transient, so the JSON never fills it; parse assigns it after deserialization.
     */
    @Transient private var context: Context? = null
    @Transient private var apiEnvironment: APIEnvironment? = APIEnvironment.Production
    /**
     * Accepts either "clientID" or "clientId" as the JSON key.
     */
    @JsonNames("clientID", "clientId") private var clientId: String = ""
    private var locale: String = ""
    private var log: Boolean = false

    constructor(context: Context?) : this(context, APIEnvironment.Production)

    constructor(context: Context?, apiEnvironment: APIEnvironment?) : this() {
        this.context = context
        this.apiEnvironment = apiEnvironment ?: APIEnvironment.Production
    }

    fun build(): PGWSDKParams {
        // The qualified this is needed because inside apply the unqualified names would resolve to
        // PGWSDKParams's own properties.
        return PGWSDKParams(context, apiEnvironment ?: APIEnvironment.Production).apply {
            clientId = this@PGWSDKParamsBuilder.clientId
            locale = this@PGWSDKParamsBuilder.locale
            log = this@PGWSDKParamsBuilder.log
        }
    }

    /**
     * A null argument is ignored, which leaves the earlier value or the empty default.
     */
    fun setClientId(clientId: String?): PGWSDKParamsBuilder {
        if (clientId != null) {
            this.clientId = clientId
        }
        return this
    }

    fun setLocale(locale: String?): PGWSDKParamsBuilder {
        if (locale != null) {
            this.locale = locale
        }
        return this
    }

    fun setLog(log: Boolean): PGWSDKParamsBuilder {
        this.log = log
        return this
    }

    companion object {

        @JvmStatic
        fun parse(context: Context?, json: String? = "{}"): PGWSDKParams {
            // Null and "" both become "{}", so optString finds no apiEnvironment key and returns
            // "Production".
            val jsonify = if (json.isNullOrEmpty()) "{}" else json
            val apiEnvironment = JSONObject(jsonify).optString("apiEnvironment","Production")
            return JSONHelper.fromJson(jsonify, PGWSDKParamsBuilder::class.java).apply {
                this.context = context;
                // Unknown environment names fall back to production
                this.apiEnvironment = try {
                    APIEnvironment.valueOf(apiEnvironment);
                } catch (e: Exception) {
                    APIEnvironment.Production;
                }
            }.build()

        }

    }

}

/*
 * Bundles the app, two base URLs, integration and REST retry policy into one value whose equality,
 * hashing and string form all use those five fields.
 */
package app.mapper

class ChatConfig (
        val app: App,
        val baseUrl: String,
        val settingsBaseUrl: String,
        val integration: Integration,
        val restRetryPolicy: RestRetryPolicy
) {
    override fun equals(other: Any?): Boolean {
        // Same instance needs no field comparison.
        if (this === other) return true
        if (other !is ChatConfig) return false

        if (app != other.app) return false
        if (baseUrl != other.baseUrl) return false
        if (settingsBaseUrl != other.settingsBaseUrl) return false
        if (integration != other.integration) return false
        if (restRetryPolicy != other.restRetryPolicy) return false

        return true
    }
    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31; if app hashes to 1 and the
        // rest to 0, the result is 31^4 = 923521.
        var result = app.hashCode()
        result = 31 * result + baseUrl.hashCode()
        result = 31 * result + settingsBaseUrl.hashCode()
        result = 31 * result + integration.hashCode()
        result = 31 * result + restRetryPolicy.hashCode()
        return result
    }

    override fun toString(): String {
        return "Config(app=$app, baseUrl=$baseUrl, settingsBaseUrl=$settingsBaseUrl, integration=$integration, restRetryPolicy=$restRetryPolicy)"
    }


}

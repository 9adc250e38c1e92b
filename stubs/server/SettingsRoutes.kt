// Stands in for the BigPay back end's settings endpoints (see BigPayServer), answered from ServerState.settings.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Registers the settings-page endpoints on a BigPayServer and answers them from the in-memory
 * ServerState, with each handler returning an HTTP status paired with a Gson JSON body. Most
 * handlers first resolve the caller through state.home.userOf(bearerToken) and return 401 when
 * that gives null; /faq, /faq/vote, /tc/index and the i/tc/<name> routes skip that check. The
 * profile edits write into the map returned by state.profiles.profile(user) and echo it through
 * profileJson, which drops null values, keeps numbers and booleans as they are, and turns every
 * other value into a string. The i/tc/<name> routes are registered only for the document names
 * present when install runs, so a document added after that has no route.
 */
object SettingsRoutes {

    private fun profileJson(profile: Map<String, Any?>) = JsonObject().apply {
        for ((key, value) in profile) when (value) {
            null -> Unit
            is Number -> addProperty(key, value)
            is Boolean -> addProperty(key, value)
            else -> addProperty(key, value.toString())
        }
    }

    fun install(server: BigPayServer) {
        // The region's point rules and whether the signed-in user's AirAsia account is synced.
        server.route("GET", "/loyalty/rules") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonObject().apply {
                add("rules", JsonArray().apply {
                    state.settings.pointRules[request.region].orEmpty().forEach { rule ->
                        add(JsonObject().apply {
                            addProperty("label", rule.label)
                            addProperty("description", rule.description)
                        })
                    }
                })
                addProperty("airAsiaSync", user in state.settings.airAsiaSynced)
            }
        }

        // The fee of one transfer to each destination the region sends money to.
        server.route("GET", "/remittance/fees") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonArray().apply {
                state.settings.remittanceFees[request.region].orEmpty().forEach { fee ->
                    add(JsonObject().apply {
                        addProperty("countryCode", fee.countryCode)
                        addProperty("title", fee.title)
                        addProperty("amount", fee.amount)
                    })
                }
            }
        }

        // The signed-in user's BIG Points.
        server.route("GET", "/loyalty/balance") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonObject().apply { addProperty("balance", state.settings.points[user] ?: java.math.BigDecimal.ZERO) }
        }

        // The signed-in user's DuitNow account number; DuitNow is Malaysia's.
        server.route("GET", "/duitnow/account") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            if (request.region != "my") return@route 404 to BigPayServer.error("no_duitnow", "DuitNow is offered in Malaysia only")
            200 to JsonObject().apply { addProperty("accountNumber", state.settings.duitNowAccount(user)) }
        }

        // What the signed-in user's QR code carries: a DuitNow QR in Malaysia, else a BigPay payment code and its key.
        server.route("GET", "/qr") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            200 to JsonObject().apply {
                if (request.region == "my") {
                    addProperty("type", "duitnow")
                    addProperty("data", "DUITNOW|" + state.settings.duitNowAccount(user))
                } else {
                    addProperty("type", "bigpay")
                    addProperty("data", "bigpay:pay:$user")
                    addProperty("key", state.settings.qrKey(request.region))
                }
            }
        }

        // The region's contribution campaign and its causes (Malaysia only).
        server.route("GET", "/contributions") { request, state ->
            state.home.userOf(request.bearerToken) ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            if (request.region != "my") return@route 404 to BigPayServer.error("no_contributions", "No campaign in ${request.region}")
            200 to JsonObject().apply {
                add("components", JsonObject().apply {
                    addProperty("logoUrl", "contributions/foundation.png")
                    addProperty("title", "AirAsia Foundation")
                    addProperty("description", "<p>Give to a cause of the <b>AirAsia Foundation</b>.</p>")
                    addProperty("buttonText", "Give now")
                })
                add("recipients", JsonArray().apply {
                    state.settings.contributionRecipients.forEach { recipient ->
                        add(JsonObject().apply {
                            addProperty("name", recipient.name)
                            addProperty("typeCode", recipient.typeCode)
                            addProperty("multipleAmount", recipient.multipleAmount)
                            add("details", JsonObject().apply {
                                addProperty("id", recipient.id)
                                addProperty("bankCode", recipient.bankCode)
                                addProperty("accountNumber", recipient.accountNumber)
                            })
                        })
                    }
                })
            }
        }

        // The user's employment, as the remittance employment step saved it; none saved yet is a 404.
        server.route("GET", "/remittance/employment") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val saved = state.remittance.employments[user]
                ?: return@route 404 to BigPayServer.error("no_employment", "No employment saved")
            200 to JsonObject().apply {
                addProperty("occupationId", saved.occupationId)
                addProperty("industryId", saved.industryId)
                addProperty("companyName", saved.companyName)
            }
        }

        // The signed-in user's preferred name {"preferredName"}: 1 to 25 characters, not only spaces.
        server.route("PUT", "/profile/preferred-name") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
            val name = body?.get("preferredName")?.takeIf { it.isJsonPrimitive }?.asString
            if (name == null || name.isBlank() || name.length > 25) {
                return@route 400 to BigPayServer.error("invalid_preferred_name", "1 to 25 characters")
            }
            val profile = state.profiles.profile(user)
            profile["preferredName"] = name
            200 to profileJson(profile)
        }

        // The signed-in user's e-mail {"email"}.
        server.route("PUT", "/profile/email") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
            val email = body?.get("email")?.takeIf { it.isJsonPrimitive }?.asString?.trim()
            if (email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
                return@route 400 to BigPayServer.error("invalid_email", "Not an e-mail address")
            }
            val profile = state.profiles.profile(user)
            profile["email"] = email
            200 to profileJson(profile)
        }

        // A new phone number {"phoneNumber": digits with the country code}; it replaces the old one once confirmed.
        server.route("PUT", "/profile/phone-number") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
            val number = body?.get("phoneNumber")?.takeIf { it.isJsonPrimitive }?.asString?.removePrefix("+")
            if (number == null || !number.matches(Regex("\\d{8,15}"))) {
                return@route 400 to BigPayServer.error("invalid_phone_number", "8 to 15 digits with the country code")
            }
            val profile = state.profiles.profile(user)
            if (profile["phoneNumber"] == number) return@route 409 to BigPayServer.error("same_phone_number", "This is the number you have")
            profile["pendingPhoneNumber"] = number
            200 to profileJson(profile)
        }

        // The new phone number was verified: it becomes the user's number.
        server.route("POST", "/profile/phone-number/confirm") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val profile = state.profiles.profile(user)
            val pending = profile.remove("pendingPhoneNumber")
                ?: return@route 409 to BigPayServer.error("no_pending_phone_number", "No new phone number to confirm")
            profile["phoneNumber"] = pending
            200 to profileJson(profile)
        }

        // A new profile picture (the JPEG as the body): kept, and the profile points at it.
        server.route("POST", "/profile/avatar") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            if (request.body.isEmpty()) return@route 400 to BigPayServer.error("empty_picture", "No picture sent")
            state.settings.avatars[user] = request.body
            val profile = state.profiles.profile(user)
            profile["avatarUrl"] = request.baseUrl + "profile/avatar/" + user + "?v=" + request.body.hashCode()
            200 to profileJson(profile)
        }

        // The signed-in user's AirAsia staff details (both empty when none are saved).
        server.route("GET", "/profile/airasia-employee") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val details = state.settings.airAsiaEmployees[user]
            200 to JsonObject().apply {
                addProperty("employeeNumber", details?.number.orEmpty())
                addProperty("email", details?.email.orEmpty())
            }
        }

        // Saves the staff details {"employeeNumber", "email"}; a number or e-mail another user has is refused.
        server.route("PUT", "/profile/airasia-employee") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
            val number = body?.get("employeeNumber")?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
            val email = body?.get("email")?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
            if (!number.matches(Regex("[A-Za-z0-9]{5,10}"))) {
                return@route 400 to BigPayServer.error("INVALID_AIRASIA_EMPLOYEE_NUMBER", "5 to 10 letters or digits")
            }
            if (!email.matches(Regex("[A-Za-z0-9._%+-]+@airasia\\.com", RegexOption.IGNORE_CASE))) {
                return@route 400 to BigPayServer.error("INVALID_AIRASIA_EMPLOYEE_EMAIL", "An e-mail at airasia.com")
            }
            val others = state.settings.airAsiaEmployees.filterKeys { it != user }.values
            if (others.any { it.number.equals(number, ignoreCase = true) }) {
                return@route 409 to BigPayServer.error("AIR_ASIA_EMPLOYEE_NUMBER_EXISTS", "Another account has this staff number")
            }
            if (others.any { it.email.equals(email, ignoreCase = true) }) {
                return@route 409 to BigPayServer.error("AIR_ASIA_EMPLOYEE_EMAIL_EXISTS", "Another account has this e-mail")
            }
            state.settings.airAsiaEmployees[user] = SettingsState.EmployeeDetails(number, email)
            200 to JsonObject().apply {
                addProperty("employeeNumber", number)
                addProperty("email", email)
            }
        }

        // The signed-in user's referral code and the region's reward for a referral.
        server.route("GET", "/referral") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val reward = state.settings.referralRewards[request.region]
                ?: return@route 404 to BigPayServer.error("no_referrals", "Referrals are not offered in ${request.region}")
            200 to JsonObject().apply {
                addProperty("code", state.settings.referralCode(user))
                addProperty("rewardAmount", reward)
            }
        }

        // How many users signed up with the signed-in user's code, and how many of those have an activated card.
        server.route("GET", "/referral/stats") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val code = state.settings.referralCode(user)
            val friends = state.signUp.referrals.filterValues { it.equals(code, ignoreCase = true) }.keys
            val activated = friends.count { friend ->
                state.cards.cards[friend].orEmpty().any { it.status == "ACTIVE_CARD" || it.status == "WAITING_FOR_PIN" }
            }
            200 to JsonObject().apply {
                addProperty("usedCodes", friends.size)
                addProperty("activatedCards", activated)
            }
        }

        // The signed-in user's choice of pushes: each kind on or off.
        server.route("GET", "/notifications/settings") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val chosen = state.settings.notificationSettings[user].orEmpty()
            200 to JsonObject().apply {
                state.settings.notificationKinds.forEach { addProperty(it, chosen[it] ?: true) }
            }
        }

        // Switches one kind of push on or off: {"kind": "lowBalance", "enabled": false}; answers all the kinds.
        server.route("PUT", "/notifications/settings") { request, state ->
            val user = state.home.userOf(request.bearerToken)
                ?: return@route 401 to BigPayServer.error("unauthorized", "Sign in first")
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
            val kind = body?.get("kind")?.takeIf { it.isJsonPrimitive }?.asString
            val enabled = body?.get("enabled")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
            if (kind !in state.settings.notificationKinds || enabled == null) {
                return@route 400 to BigPayServer.error("invalid_setting", "kind must be one of ${state.settings.notificationKinds}, enabled a boolean")
            }
            val chosen = state.settings.notificationSettings.getOrPut(user) { ConcurrentHashMap() }
            chosen[kind!!] = enabled
            200 to JsonObject().apply {
                state.settings.notificationKinds.forEach { addProperty(it, chosen[it] ?: true) }
            }
        }

        // The help centre's questions of the region.
        server.route("GET", "/faq") { request, state ->
            200 to JsonArray().apply {
                state.settings.faqs[request.region].orEmpty().forEach { faq ->
                    add(JsonObject().apply {
                        addProperty("id", faq.id)
                        addProperty("question", faq.question)
                        addProperty("answer", faq.answer)
                        addProperty("category", faq.category)
                        addProperty("header", faq.header)
                        addProperty("top", faq.top)
                        addProperty("vote", false)
                    })
                }
            }
        }

        // A vote on whether a question's answer helped: {"id": 1, "helpful": true}; answers the counts so far.
        server.route("POST", "/faq/vote") { request, state ->
            val body = runCatching { com.google.gson.JsonParser.parseString(request.body).asJsonObject }.getOrNull()
            val id = body?.get("id")?.takeIf { it.isJsonPrimitive }?.asLong
            val helpful = body?.get("helpful")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
            if (id == null || helpful == null) return@route 400 to BigPayServer.error("invalid_vote", "id and helpful are required")
            if (state.settings.faqs.values.none { list -> list.any { it.id == id } }) {
                return@route 404 to BigPayServer.error("not_found", "No question $id")
            }
            val counts = state.settings.faqVotes.getOrPut(id) { IntArray(2) }
            synchronized(counts) { counts[if (helpful) 0 else 1]++ }
            200 to JsonObject().apply {
                addProperty("helpful", counts[0])
                addProperty("notHelpful", counts[1])
            }
        }

        // The list of the terms documents (title and file name), in file-name order.
        server.route("GET", "/tc/index") { _, state ->
            200 to JsonArray().apply {
                state.settings.termsDocuments.toSortedMap().filterValues { it.listed }.forEach { (name, document) ->
                    add(JsonObject().apply {
                        addProperty("title", document.title)
                        addProperty("file", name)
                    })
                }
            }
        }

        // The terms documents, each at i/tc/<name> as a title and its HTML.
        server.state.settings.termsDocuments.keys.forEach { name ->
            server.route("GET", "/i/tc/$name") { _, state ->
                val document = state.settings.termsDocuments[name]
                    ?: return@route 404 to BigPayServer.error("not_found", "No document $name")
                200 to JsonObject().apply {
                    addProperty("title", document.title)
                    addProperty("html", document.html)
                }
            }
        }
    }
}

/*
 * Runs a caller's action-producing block and recovers from authentication failures. If the stored
 * user's JWT is expired and retries remain, or the block throws HTTP 401, the registered
 * authentication delegate is asked for a new JWT, which is stored before the block runs again.
 * This repeats until the block succeeds or the retry limit is reached. HTTP 403 instead marks the
 * user for re-authentication and disconnects the Faye client. A mutex lets one coroutine fetch a
 * JWT at a time, and retryCount is shared across calls until a retried block succeeds.
 */
package app.auth

import app.effects.Action
import app.mapper.RestRetryPolicy
import lorlavex.AuthenticationDelegate
import lorlavex.AuthenticationDelegateProvider
import lorlavex.Result
import lorlavex.getOrNull
import coroutines.DelayUtils
import faye.SunCoFayeClient
import logging.Logger
import repository.UserActionProcessorRepository
import sync.Mutex
import sync.withLock
import tokens.isExpired
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException
import zendesk.conversationkit.android.internal.exception.JwtIsExpiredException

internal class AuthenticationErrorHandler(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val sunCoFayeClient: SunCoFayeClient,
    private val jwtDecoder: Jwt.Decoder = Jwt.Decoder(),
    private val restRetryPolicy: RestRetryPolicy,
) {

    /**
     * Counts delegate fetches and failed retried block runs across calls, and returns to 0 only
     * after a retried block succeeds.
     */
    private var retryCount: Int = 0
    /**
     * Set true once the block succeeds inside the retry loop, which ends that loop and makes its
     * result the return value.
     */
    private var retryInProgress: Boolean = false
    private val mutex = Mutex()

    suspend fun executeWithAuthErrorHandling(
        block: suspend () -> Action,
    ): Action {
        return try {
            val response = userActionProcessorRepository.getCurrentUser()

            // Once retryCount reaches maxRetries, the block runs even with an expired token.
            if (isJwtExpired(response.jwt) && retryCount < restRetryPolicy.maxRetries) {
                retryInProgress = false
                return retryInvalidAuthentication(
                    JwtIsExpiredException(),
                    block = block,
                )
            } else {
                block()
            }
        } catch (exception: HttpException) {
            // Only 401 and 403 are handled here, and any other HTTP error propagates unchanged.
            when (exception.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> retryInvalidAuthentication(
                    exception = exception,
                    block = block,
                )

                HttpURLConnection.HTTP_FORBIDDEN -> reAuthenticateUser(exception)
                else -> throw exception
            }
        }
    }

    private fun isJwtExpired(jwt: String?): Boolean {
        // A null JWT, or one that fails to decode, counts as not expired, so no retry starts from
        // this check.
        val decoded = jwt?.let { jwtDecoder.decode(it).getOrNull() }
        return decoded != null && decoded.isExpired()
    }

    /**
     * Suspends until the delegate's callback delivers a JWT, and the timeout in retrieveJwt bounds
     * the wait.
     */
    private suspend fun fetchJwtFromDelegate(authenticationDelegate: AuthenticationDelegate, error: Throwable): String =
        suspendCancellableCoroutine { continuation ->
            authenticationDelegate.fetchJwt(error) { jwt ->
                continuation.resume(jwt)
            }
        }

    private suspend fun reAuthenticateUser(exception: HttpException): Action {
        // A logged-out user gets an access-revoked failure. A logged-in user is flagged for
        // re-authentication and gets an action carrying the stored JWT, or the failure if none is
        // stored.
        return if (!userActionProcessorRepository.isLoggedIn()) {
            createFailureResponse(exception)
        } else {
            userActionProcessorRepository.setReAuthenticationRequired(true)
            sunCoFayeClient.disconnect()
            userActionProcessorRepository.getCurrentUser().jwt?.let {
                Action.ReAuthenticateUser(jwt = it)
            } ?: createFailureResponse(exception)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun retrieveJwt(authenticationDelegate: AuthenticationDelegate, error: Exception) {
        while (true) {
            val response = userActionProcessorRepository.getCurrentUser()
            // Every fetch attempt, successful or not, increments retryCount, so this loop ends
            // after at most maxRetries fetches even if the token stays expired.
            if (!(isJwtExpired(response.jwt) && retryCount < restRetryPolicy.maxRetries)) {
                break
            }
            // A coroutine that finds the lock held takes and releases it empty, then rechecks the
            // token the holder may have refreshed.
            if (mutex.isLocked) {
                // wait until the fetch that holds the lock has finished
                mutex.withLock { }
            } else {
                mutex.withLock {
                    try {
                        // The timeout is the policy delay in milliseconds, so a delay of 30 with
                        // SECONDS gives 30000 ms.
                        val jwt = DelayUtils.withTimeout(restRetryPolicy.timeUnit.toMillis(restRetryPolicy.delay)) {
                            fetchJwtFromDelegate(authenticationDelegate, error)
                        }
                        userActionProcessorRepository.updateUserJwt(jwt)
                        Logger.debug(TAG, "Completed JWT fetch from Delegate. Retry: ${retryCount + 1}")
                        retryCount++
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that the coroutine still stops. Other fetch
                        // failures are logged and counted, and the while loop checks again.
                        if (e is CancellationException) throw e
                        retryCount++
                        Logger.error(TAG, "Failed to fetch JWT from delegate.")
                    }
                }
            }
        }
    }

    private suspend fun retryInvalidAuthentication(
        exception: Exception,
        block: suspend () -> Action,
    ): Action {
        var result: Action = Action.None
        retryInProgress = false
        val authenticationDelegate = AuthenticationDelegateProvider.instance.delegate() ?: return createFailureResponse(exception)

        while (retryCount < restRetryPolicy.maxRetries && !retryInProgress) {
            // If retrieveJwt fetched nothing, a failed block still uses up a retry here. With
            // maxRetries 2 and no fetch, two failures take retryCount from 0 to 2 and the second
            // exception is rethrown.
            val countBefore = retryCount
            retrieveJwt(authenticationDelegate, exception)
            try {
                result = block()
                retryInProgress = true
                retryCount = 0
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (retryCount == countBefore) retryCount++
                if (retryCount >= restRetryPolicy.maxRetries) {
                    Logger.error(TAG, "Failed to fetch JWT from delegate.")
                    throw e
                }
            }
        }
        // When retryCount already equals maxRetries on entry, the loop never runs and a failure
        // response is returned.
        return if (retryInProgress) result else createFailureResponse(exception)
    }

    fun createFailureResponse(throwable: Throwable? = null): Action.UserAccessRevoked {
        // Every failure response also disconnects the Faye client, and with no throwable the
        // revocation carries Success(Unit).
        sunCoFayeClient.disconnect()
        return if (throwable != null) {
            Action.UserAccessRevoked(Result.Failure(throwable))
        } else {
            Action.UserAccessRevoked(Result.Success(Unit))
        }
    }

    private companion object {
        const val TAG = "AuthenticationErrorHandler"
    }
}

package app.mapper

/**
 * How failed REST calls are retried: the first retry waits retryInterval milliseconds, each
 * further one the interval times the multiplier times the retry number; maxRetries bounds them.
 */
data class RestRetryPolicy(
    val retryInterval: Long,
    val backoffMultiplier: Int,
    val maxRetries: Int,
)

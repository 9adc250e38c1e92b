package app.mapper

// The delay grows linearly with the retry count.
fun ChatConfig.computeRetryDelay(retry: Int): Long =
    restRetryPolicy.retryInterval * ((restRetryPolicy.backoffMultiplier * retry).toLong())

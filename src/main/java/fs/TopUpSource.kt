package fs

import jn.TopUpLimit

/**
 * A source that money is topped up from (a card or a bank): its id at the back end and the kind
 * of top-up limit that applies to it (null when none is known).
 */
abstract class TopUpSource {
    abstract fun getSourceId(): String

    abstract fun getTopUpLimitResourceType(): TopUpLimit.ResourceType?
}

package messagelog

import app.mapper.MessageFeature

/** The features named in a message's metadata; none when it names none. */
val Map<String, Any>?.features: Set<MessageFeature>
    get() = ((this?.get(MessageFeature.METADATA_KEY) as? Iterable<*>) ?: emptyList<Any>())
        .mapNotNull { MessageFeature.fromValue(it) }.toSet()

package t1

/** One page of a longer list, as the lists show it: its [items] and whether a further page can be loaded. */
class PagedResult<T>(val items: List<T>, val hasMore: Boolean = false) : List<T> by items

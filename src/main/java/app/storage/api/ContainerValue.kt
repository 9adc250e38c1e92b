package app.storage.api

/**
 * A container together with the name it is stored under.
 */
data class ContainerValue(
    val name: String,
    val container: Container = Container.Default,
)

/*
 * Abstraction that yields a ContainerValue through its single provide method.
 */
package app.storage.api

interface ContainerProvider {
    fun provide(): ContainerValue
}

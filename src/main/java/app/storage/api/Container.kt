/*
 * Marker interface for storage containers, with Default as a shared singleton instance.
 */
package app.storage.api

interface Container {

    object Default : Container
}

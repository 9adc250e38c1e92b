// Stand-in for the Skyflow Android SDK's shrunk entry point `Skyflow.init` (a.e_2): makes a vault
// client for a configuration.
package a

object e_2 {
    @JvmStatic
    fun a(configuration: c_2): b_2 {
        require(configuration.vaultID.isNotBlank()) { "Vault id is empty" }
        require(configuration.vaultURL.isNotBlank()) { "Vault URL is empty" }
        return b_2(configuration)
    }
}

/*
 * Holds the single provider used by LocaleItem and LocaleListImpl.
 */
package app.locale

internal object LocaleProviderHolder {
    val provider: LocaleProvider = PlatformLocaleProvider()
}

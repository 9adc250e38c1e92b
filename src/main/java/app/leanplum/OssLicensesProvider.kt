/*
 * Builds the license list for Dart by scanning the app's dependencies every time the property is
 * read.
 */
package app.leanplum

import android.content.Context
import licensing.LicenseScanner

class OssLicensesProvider(
    private val context: Context
) : OssLicensesApi {
    override val licenses: List<OSSLicense>
        get() {
            val licenses = mutableListOf<OSSLicense>()
            val dependencies = LicenseScanner(context).dependencies
            for (dependency in dependencies) {
                // Only the first license of each dependency is used. Dependencies with no license
                // text, or empty text, are dropped.
                val licenseContent = dependency.licenses?.firstOrNull()?.licenseText
                if (!licenseContent.isNullOrEmpty()) {
                    // A name that is still the literal unexpanded placeholder text is renamed in
                    // place on the scanned dependency.
                    if (dependency.name == "\${project.groupId}:\${project.artifactId}") dependency.name = "Brotli"
                    licenses += OSSLicense(
                        id = dependency.id,
                        name = dependency.name,
                        licenseText = licenseContent
                    )
                }
            }
            return licenses
        }
}

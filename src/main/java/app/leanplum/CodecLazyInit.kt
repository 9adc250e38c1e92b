/*
 * Supplies OssLicenseCodec as the initializer for a lazily created codec.
 */
package app.leanplum

object CodecLazyInit : () -> OssLicenseCodec{
    override fun invoke() = OssLicenseCodec
}

/*
 * Supplies the device identifier that ClientInfoFactory.create copies into UserDeviceData.
 */
package app.device

interface DeviceIdProvider {
     val deviceId: String
}

/*
 * Mutable, Java-serializable record of a device id plus optional coordinates, accuracy and
 * bearing. Its equality and hashing cover all five fields.
 */
package payment

import java.io.Serializable

/**
 * Every field is a nullable var defaulting to null. Mutating a field changes hashCode, so an
 * instance must not be changed while it sits in a hashed collection.
 */
internal class LocationData(
    var deviceId: String? = null,
    
    var latitude: Double? = null,
    
    var longitude: Double? = null,

    var accuracy: Float? = null,

    var bearing: Float? = null
) : Serializable {
    /**
     * The text is labelled BpLocation rather than the class name.
     */
    override fun toString(): String {
        return "BpLocation(deviceId=$deviceId, latitude=$latitude, longitude=$longitude, accuracy=$accuracy, bearing=$bearing)"
    }

    /**
     * Checks fields in declaration order and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocationData) {
            return false
        }

        if (deviceId != other.deviceId) {
            return false
        }
        if (latitude != other.latitude) {
            return false
        }
        if (longitude != other.longitude) {
            return false
        }
        if (accuracy != other.accuracy) {
            return false
        }
        return bearing == other.bearing
    }

    /**
     * Same 31-multiplier fold as equals' field order, with null counted as 0.
     */
    override fun hashCode(): Int {
        var result = deviceId?.hashCode() ?: 0
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (accuracy?.hashCode() ?: 0)
        result = 31 * result + (bearing?.hashCode() ?: 0)
        return result
    }
}

package device

import android.os.Build

/** Facts about the phone the app runs on. */
object DeviceUtils {

    /** Whether the phone is made by Huawei (or its Honor brand), whose phones ship without Play services. */
    fun isHuawei(): Boolean {
        val maker = Build.MANUFACTURER.orEmpty().lowercase()
        val brand = Build.BRAND.orEmpty().lowercase()
        return maker == "huawei" || maker == "honor" || brand == "huawei" || brand == "honor"
    }
}

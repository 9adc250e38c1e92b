package sc

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Root checks on the device: each method is one check and answers true when it finds a sign of
 * root (test-keys build, root manager or root-needing apps, su or busybox binaries, unsafe system
 * properties, system paths mounted read-write, su on the system command path).
 */
class b_2(private val context: Context) {

    /** The build is signed with test keys. */
    fun i(): Boolean = Build.TAGS?.contains("test-keys") == true

    /** A root manager app is installed. */
    fun g(): Boolean = anyInstalled(ROOT_MANAGERS)

    /** An app that only works on rooted devices is installed. */
    fun c(): Boolean = anyInstalled(DANGEROUS_APPS)

    /** An `su` binary is in one of the usual places. */
    fun e(): Boolean = binaryExists("su")

    /** System properties say the build is debuggable or not secure. */
    fun k(): Boolean {
        val props = readProps()
        return DANGEROUS_PROPS.any { (key, bad) -> props[key] == bad }
    }

    /** A system path is mounted read-write. */
    fun h(): Boolean {
        val mounts = readLines(File("/proc/mounts"))
        return mounts.any { line ->
            val parts = line.split(" ")
            parts.size >= 4 && parts[1] in READ_ONLY_PATHS &&
                parts[3].split(",").contains("rw")
        }
    }

    /** An `su` binary is on the system's command path. */
    fun f(): Boolean = SYSTEM_PATH.any { File(it, "su").canExecute() }

    /** A `busybox` or `magisk` binary is in one of the usual places. */
    fun d(): Boolean = binaryExists("busybox") || binaryExists("magisk")

    private fun anyInstalled(packages: List<String>): Boolean {
        val pm = context.packageManager
        return packages.any { name ->
            try {
                pm.getPackageInfo(name, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    private fun binaryExists(name: String): Boolean = BINARY_PATHS.any { File(it, name).exists() }

    private fun readProps(): Map<String, String> = try {
        val process = Runtime.getRuntime().exec("getprop")
        val lines = process.inputStream.bufferedReader().use { it.readLines() }
        process.destroy()
        // Lines look like "[ro.secure]: [1]".
        lines.mapNotNull { line ->
            val match = PROP_LINE.matchEntire(line.trim()) ?: return@mapNotNull null
            match.groupValues[1] to match.groupValues[2]
        }.toMap()
    } catch (e: Exception) {
        emptyMap()
    }

    private fun readLines(file: File): List<String> = try {
        file.readLines()
    } catch (e: Exception) {
        emptyList()
    }

    companion object {
        private val PROP_LINE = Regex("""\[(.*)]: \[(.*)]""")

        private val ROOT_MANAGERS = listOf(
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot"
        )

        private val DANGEROUS_APPS = listOf(
            "com.koushikdutta.rommanager",
            "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN",
            "com.chelpus.luckypatcher"
        )

        private val BINARY_PATHS = listOf(
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
            "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"
        )

        private val SYSTEM_PATH = listOf(
            "/sbin", "/system/sbin", "/system/bin", "/system/xbin", "/odm/bin", "/vendor/bin", "/vendor/xbin"
        )

        private val DANGEROUS_PROPS = mapOf("ro.debuggable" to "1", "ro.secure" to "0")

        private val READ_ONLY_PATHS = setOf(
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
        )
    }
}

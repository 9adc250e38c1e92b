// Stands in for ML Kit's BarcodeScannerOptions (obfuscated as `ou`): which barcode formats to look for.
package caldebex.module.contact.private_

class ou private constructor(val formats: Int) {
    class Builder internal constructor() {
        private var formats = 0

        /** Adds a format, given as ML Kit's FORMAT_* bit (PDF417 is 2048). */
        fun b(format: Int): Builder = apply { formats = formats or format }

        fun a(): ou = ou(formats)
    }

    companion object {
        @JvmStatic
        fun a(): Builder = Builder()
    }
}

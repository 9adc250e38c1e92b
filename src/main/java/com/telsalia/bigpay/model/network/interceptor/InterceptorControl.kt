package com.telsalia.bigpay.model.network.interceptor

/**
 * Switches for the app's network interceptors. [Toggle] turns off the redirection to the log-in
 * prompts (a call answered "prompts not cleared" opens them), while the prompts screen itself
 * is what clears them.
 */
object InterceptorControl {

    object Toggle {
        @Volatile
        private var enabled = true

        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        @JvmStatic
        fun isEnabled(): Boolean = enabled
    }
}

// Stands in for the ZaloPay SDK's vn.zalopay.sdk.Environment: the ZaloPay system a payment runs on.
package vn.zalopay.sdk

enum class Environment {
    SANDBOX,
    PRODUCTION
}

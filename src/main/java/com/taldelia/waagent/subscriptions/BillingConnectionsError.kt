/*
 * Failure reasons that BillingConnection reports through its onError callback.
 */
package com.taldelia.waagent.subscriptions

enum class BillingConnectionsError {
    NO_INTERNET,
    DISCONNECTED,
    CODE_NOT_OK,
    FEATURE_NOT_SUPPORTED,
    SKU_DETAILS_NOT_OK
}

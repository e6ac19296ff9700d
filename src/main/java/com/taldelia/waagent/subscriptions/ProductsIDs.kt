/*
 * Holds the subscription product IDs that BillingConnection requests details for. getSkuList
 * builds a new list on each call.
 */
package com.taldelia.waagent.subscriptions

object ProductsIDs {
    private const val ONE_MONTH_SUBS = "wa_agent_monthly_0d_trial"
    private const val ONE_YEAR_SUB = "wa_agent_yearly_0d_trial"
    private const val ONE_YEAR_7_DAYS_TRIAL = "wa_agent_yearly_7d_trial"

    fun getSkuList(): List<String> {
        return mutableListOf(ONE_MONTH_SUBS, ONE_YEAR_SUB, ONE_YEAR_7_DAYS_TRIAL)
    }
}

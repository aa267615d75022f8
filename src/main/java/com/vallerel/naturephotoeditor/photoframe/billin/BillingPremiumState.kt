package com.vallerel.naturephotoeditor.photoframe.billin

/**
 * The premium state, saved by name under "hPremiumState". The first three count as purchased
 * (PremiumViewModel.updatePremiumState); H_DAY1 is the state a reported purchase sets and H_NONE
 * the state before any.
 */
enum class BillingPremiumState {
    PREMIUM_SUBSCRIPTION, PREMIUM_LIFETIME, FREE, FREE_TRIAL, INITIAL_STATE;

    companion object {
        @JvmField val H_DAY1 = PREMIUM_SUBSCRIPTION
        @JvmField val H_NONE = INITIAL_STATE
    }
}

typealias PremiumState = BillingPremiumState

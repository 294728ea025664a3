package app.core

/**
 * A finished purchase; it carries nothing, the handler only learns that the purchase completed.
 */
class PurchaseSuccessEvent

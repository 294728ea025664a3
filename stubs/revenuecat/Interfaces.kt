/* Stand-in for RevenueCat's callback interfaces that the app implements (see Purchases.kt). */
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}

interface PurchaseCallback {
    fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo)
    fun onError(error: PurchasesError, userCancelled: Boolean)
}

interface GetStoreProductsCallback {
    fun onReceived(storeProducts: List<StoreProduct>)
    fun onError(error: PurchasesError)
}

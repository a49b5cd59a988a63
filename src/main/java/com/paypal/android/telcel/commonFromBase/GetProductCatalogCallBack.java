/*
 * Callback contract that receives the product catalog response once it has been fetched.
 */
package com.paypal.android.telcel.commonFromBase;

import com.paypal.android.telcel.commonFromBase.valueobject.ProductInfoResponseVO;

public interface GetProductCatalogCallBack extends CallBack {
    void onProductCatalogReceived (ProductInfoResponseVO productInfo);
}

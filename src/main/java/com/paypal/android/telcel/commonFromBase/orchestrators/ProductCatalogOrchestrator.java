package com.paypal.android.telcel.commonFromBase.orchestrators;

import com.paypal.android.telcel.commonFromBase.valueobject.ProductInfoResponseVO;

/**
 * Keeps the product catalogue once fetched, so the plan screens can read it without a new call.
 */
public class ProductCatalogOrchestrator {

    private ProductInfoResponseVO productCatalog;

    public synchronized boolean isProductCatalogCached() {
        return productCatalog != null;
    }

    public synchronized ProductInfoResponseVO getProductCatalog() {
        return productCatalog;
    }

    public synchronized void setProductCatalog(ProductInfoResponseVO productCatalog) {
        this.productCatalog = productCatalog;
    }

    public synchronized void clear() {
        productCatalog = null;
    }
}

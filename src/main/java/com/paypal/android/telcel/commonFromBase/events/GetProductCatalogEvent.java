/*
 * Event wrapping a product catalog response, or else a result flag with an optional object id and
 * message that are handed to EventMessage.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.ProductInfoResponseVO;

public class GetProductCatalogEvent extends EventMessage{

    ProductInfoResponseVO productInfoResponseVO;

    public GetProductCatalogEvent(boolean result,String objectId,String message){
        super(result,objectId,message);
    }

    /**
     * Passes false to EventMessage whatever the payload, then keeps the response for
     * getProductInfoResponseVO.
     */
    public  GetProductCatalogEvent(ProductInfoResponseVO productInfoResponseVO){
        super(false);
        this.productInfoResponseVO = productInfoResponseVO;
    }

    public  GetProductCatalogEvent(boolean result){
        super(result);
    }

    /**
     * Returns null when the event was built by either of the other two constructors.
     */
    public ProductInfoResponseVO getProductInfoResponseVO(){
        return  productInfoResponseVO;
    }
}

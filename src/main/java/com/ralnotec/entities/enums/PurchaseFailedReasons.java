/*
 * Six failure constants with no data; ordinal and values() follow declaration order.
 */
package com.ralnotec.entities.enums;

public enum PurchaseFailedReasons {
    CANNOT_GET_PURCHASE_PREVIEW,
    FLOW_CHANGED,
    SERVICE_ERROR,
    TIMEOUT,
    PAYMENT_REJECTED,
    MERCADO_PAGO_ERROR
}

/*
 * Three constants with no data; ordinal and values() follow this declaration order.
 */
package com.ralnotec.entities.enums;

public enum DiscountCodeTypes {
    GOING,
    RETURN,
    DISCOUNT_365
}

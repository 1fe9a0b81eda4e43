/*
 * Three constants with no data; ordinal and values() follow declaration order.
 */
package com.ralnotec.entities.enums;

public enum Screens {
    Search,
    Promotions,
    PromotionDetail
}

/*
 * Two constants, DEV then PROD, with no data; the ordinal follows declaration order.
 */
package com.ralnotec.entities.enums;

public enum Environments {
    DEV,
    PROD
}

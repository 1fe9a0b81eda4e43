/*
 * Four status constants with no data; values() returns them in declaration order.
 */
package com.ralnotec.entities.enums;

public enum PasajeroStatus {
    VALID,
    INVALID,
    BLOCKED,
    UNKNOWN
}

/*
 * Five status constants with no data; the trailing comma after ERROR is legal Java.
 */
package com.ralnotec.entities.enums;

public enum ServicesListStatus {
    OK,
    WITHOUT_SERVICES,
    SOLD_OUT,
    OUT_OF_SERVICE,
    ERROR,
}

/*
 * Receives the non-empty coupon text when the user validates the coupon dialog.
 */
package com.ralnotec.dialogs;

public interface DiscountCouponListener {

    void sendUserCouponInput(String userCoupon);
}

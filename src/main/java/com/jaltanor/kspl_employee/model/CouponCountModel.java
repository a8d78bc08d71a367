/*
 * Holds one coupon text, and toString returns it so list rows display that text.
 */
package com.jaltanor.kspl_employee.model;

public class CouponCountModel {

    String coupon;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    @Override
    public String toString() {
        return coupon;
    }
}

/*
 * Holds ten String fields, declared in one statement, each with a plain getter and setter,
 * starting null. Two mobile numbers and two address lines are separate fields with no ordering or
 * fallback between them: getMobile2 returns mobile2 even when mobile1 is null. The fields are
 * package-private, so same-package classes can set them directly.
 */
package com.jaltanor.kspl_employee.model;

public class PartnerModel {

    String partner_id,
            emp_name,
            partner_name,
            mobile1,
            mobile2,
            address1,
            address2,
            city_name,
            state_name,
            created_by;

    /**
     * Returns address1 only; address2 needs its own call.
     */
    public String getAddress1() {
        return address1;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public String getMobile1() {
        return mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getState_name() {
        return state_name;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    /**
     * Stores mobile1 without touching mobile2.
     */
    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }
}

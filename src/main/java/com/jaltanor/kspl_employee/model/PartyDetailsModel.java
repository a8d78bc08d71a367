package com.jaltanor.kspl_employee.model;

/**
 * Holds ten String fields with a getter and setter for each, starting null. Amounts and dates are
 * text, so any arithmetic or date comparison needs conversion by the caller. employee has two
 * accessor pairs that differ only in letter case, and both pairs work on the same field.
 */
public class PartyDetailsModel {
   /**
    * One declaration covers all ten fields; pay_amount and pay_date are Strings like the rest.
    */
   String date,
        employee,
           etypeShow,pay_amount,pay_date,
        type,remark,gstin,contact1,contact2;

    public String getDate() {
        return date;
    }

    public String getEmployee() {
        return employee;
    }

    public String getEtypeShow() {
        return etypeShow;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPay_date() {
        return pay_date;
    }

    public String getType() {
        return type;
    }
    public String getRemark() {
        return remark;
    }
    public String getGstin() {
        return gstin;
    }

    public String getContact1() {
        return contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setEtypeShow(String etypeShow) {
        this.etypeShow = etypeShow;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public void setType(String type) {
        this.type = type;
    }
    public void setRemark(String remark){ this.remark = remark;}

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    /**
     * Reads the same employee field as getEmployee, so both return the same value.
     */
    public String getemployee() {
        return employee;
    }

    /**
     * Writes the same field as setEmployee; whichever of the two runs last decides the stored
     * value.
     */
    public void setemployee(String employee) {
        this.employee = employee;
    }
}

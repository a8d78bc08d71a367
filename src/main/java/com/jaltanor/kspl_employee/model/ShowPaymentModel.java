/*
 * Holds one payment record as plain text. Every field is a String, read and written through
 * getters and setters that only store and return it, with no constructor, validation or conversion
 * in between. A caller fills an instance through the setters and later reads the same values back
 * exactly as they went in. Fields never set read back as null.
 */
package com.jaltanor.kspl_employee.model;

public class ShowPaymentModel {

    /**
     * These fields have package-level access, so other classes in this package can read or assign
     * them directly and skip the setters. Because the setters do nothing beyond assignment, both
     * routes leave the same state.
     */
    String doc_no, pdate,mode, bill_amount, collected_by,yes_edit, collected_for, gstin, address,
            mobile_num, phone_num, remark, bank,cheque_date, pay_by,  cheque_num ,  memid ,paid_amount ,payid,chq_path;



    public String getDoc_no() {
        return doc_no;
    }

    public String getPdate() {
        return pdate;
    }

    public String getMode() {
        return mode;
    }

    /**
     * The amount is kept as text and never parsed. Any sum or comparison needs the caller to
     * convert it first, and "100" and "100.00" are different strings here.
     */
    public String getBill_amount() {
        return bill_amount;
    }

    public String getCollected_by() {
        return collected_by;
    }

    public String getCollected_for() {
        return collected_for;
    }

    public String getGstin() {
        return gstin;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile_num() {
        return mobile_num;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public String getRemark() {
        return remark;
    }

    public String getBank() {
        return bank;
    }

    public String getCheque_date() {
        return cheque_date;
    }

    public String getPay_by() {
        return pay_by;
    }



    public String getMemid() {
        return memid;
    }

    /**
     * Stored as text, independently of bill_amount. Nothing here ties the two together, so a paid
     * value larger than the bill is kept as given.
     */
    public String getPaid_amount() {
        return paid_amount;
    }

    public String getPayid() {
        return payid;
    }

    public String getYes_edit() {
        return yes_edit;
    }

    public String getChq_path() {
        return chq_path;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setBill_amount(String bill_amount) {
        this.bill_amount = bill_amount;
    }

    public void setCollected_by(String collected_by) {
        this.collected_by = collected_by;
    }

    public void setCollected_for(String collected_for) {
        this.collected_for = collected_for;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile_num(String mobile_num) {
        this.mobile_num = mobile_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCheque_date(String cheque_date) {
        this.cheque_date = cheque_date;
    }

    public void setPay_by(String pay_by) {
        this.pay_by = pay_by;
    }



    public void setMemid(String memid) {
        this.memid = memid;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public void setYes_edit(String yes_edit) {
        this.yes_edit = yes_edit;
    }

    public void setChq_path(String chq_path) {
        this.chq_path = chq_path;
    }
}

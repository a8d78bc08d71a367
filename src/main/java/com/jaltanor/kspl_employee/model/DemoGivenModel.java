/*
 * Holds one record as fourteen String fields, each read by a get method and written by a set
 * method that return and store the value unchanged. No constructor is declared, so a new instance
 * starts with every field null and each getter returns null until its setter has run. The fields
 * have no access modifier, so classes in this package can also read or write them directly,
 * bypassing the accessors.
 */
package com.jaltanor.kspl_employee.model;

public class DemoGivenModel {

    String party_name;
    String contact_number;
    String email;
    String address;
    String remark;
    String empname;
    String booked_by;
    /**
     * assign_too and asign_to below are two separate fields; setting one leaves the other as it
     * was, so callers must use the exact spelling they mean.
     */
    String assign_too;
    String demo_entry_date;
    String asign_to;
    /**
     * Four fields share one declaration; remark1 is kept apart from remark, and neither setter
     * copies into the other.
     */
    String msg,demo_id,remark1,response;

    public String getDemo_id() {
        return demo_id;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public String getAsign_to() {
        return asign_to;
    }

    public String getDemo_entry_date() {
        return demo_entry_date;
    }

    public String getAssign_too() {
        return assign_too;
    }

    public String getBooked_by() {
        return booked_by;
    }

    public String getParty_name() {
        return party_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getEmpname() {
        return empname;
    }



    /**
     * Each setter keeps whatever reference it receives, null or empty string included, with no
     * trimming or checks.
     */
    public void setDemo_entry_date(String demo_entry_date) {
        this.demo_entry_date = demo_entry_date;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setAsign_to(String asign_to) {
        this.asign_to = asign_to;
    }

    public void setAssign_too(String assign_too) {
        this.assign_too = assign_too;
    }

    public void setBooked_by(String booked_by) {
        this.booked_by = booked_by;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public void setDemo_id(String demo_id) {
        this.demo_id = demo_id;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }



}

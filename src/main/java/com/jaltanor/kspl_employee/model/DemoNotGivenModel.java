/*
 * Holds fifteen String fields: the fourteen of DemoModel plus contact1, each with a plain getter
 * and setter. Fields start null, since no constructor sets them. They are package-private, so
 * same-package code can reach them without the accessors. Because there is no shared supertype,
 * this class can't stand in for DemoModel or DemoGivenModel even though most names match.
 */
package com.jaltanor.kspl_employee.model;

public class DemoNotGivenModel {

    String party_name;
    /**
     * contact1 and contact_number below are two separate fields; filling one does not fill the
     * other, so a reader must ask for the one the writer set.
     */
    String contact1;
    String email;
    String address;
    String remark;
    String empname;
    String booked_by;
    String assign_too;
    String demo_entry_date;
    String asign_to;
    String msg,demo_id,remark1,response;
/**
 * contact_number is declared apart from the other fields but behaves the same: package-private,
 * starting null.
 */
String contact_number;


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

    /**
     * Returns contact1 only; it never falls back to contact_number when contact1 is null.
     */
    public String getContact1() {
        return contact1;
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

    /**
     * Stores into contact1 alone, leaving contact_number untouched.
     */
    public void setContact1(String contact1) {
        this.contact1 = contact1;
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

/*
 * Carries the same fourteen String fields and the same accessor names as DemoGivenModel, but the
 * two classes share no supertype. An instance of one can't be passed where the other is expected,
 * and copying between them means moving each field by hand. Every field starts null, and each
 * accessor only reads or stores its field, with no checks.
 */
package com.jaltanor.kspl_employee.model;

public class DemoModel {

    String party_name;
    String contact_number;
    String email;
    String address;
    String remark;
    String empname;
    String booked_by;
    String assign_too;
    String demo_entry_date;
    /**
     * asign_to is distinct from assign_too above; each has its own getter and setter.
     */
    String asign_to;
    /**
     * remark1 and remark are independent values, and msg, demo_id and response are declared on
     * this one line.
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
     * Setters store the given reference as is, so passing null clears the field.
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

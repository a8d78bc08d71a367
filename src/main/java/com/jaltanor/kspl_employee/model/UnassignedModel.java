/*
 * Holds one demo entry as twelve String fields, each with a getter and setter that store and
 * return the value unchanged, so what is read back is exactly what was set. No constructor is
 * declared, so a new instance starts with every field null until it is set.
 */
package com.jaltanor.kspl_employee.model;

public class UnassignedModel {

   /**
    * These fields are package-level, so classes in this package may set them directly. Date and id
    * values are held as text and are not parsed or checked.
    */
   String demo_entry_date,party_name,contact_number,email,address,booked_by,empname,assign_too,msg,remark,demo_id,remark1;

    public String getDemo_entry_date() {
        return demo_entry_date;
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

    public String getBooked_by() {
        return booked_by;
    }

    public String getEmpname() {
        return empname;
    }

    public String getAssign_too() {
        return assign_too;
    }

    public String getMsg() {
        return msg;
    }

    public void setDemo_entry_date(String demo_entry_date) {
        this.demo_entry_date = demo_entry_date;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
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

    public void setBooked_by(String booked_by) {
        this.booked_by = booked_by;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public void setAssign_too(String assign_too) {
        this.assign_too = assign_too;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDemo_id() {
        return demo_id;
    }

    public void setDemo_id(String demo_id) {
        this.demo_id = demo_id;
    }

    /**
     * remark1 is a separate field from remark, and setting one leaves the other untouched.
     */
    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }
}

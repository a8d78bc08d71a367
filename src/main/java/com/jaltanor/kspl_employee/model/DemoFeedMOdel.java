/*
 * Holds one demo feed entry as fourteen String fields, from msg through demo_id. Each field has a
 * getter and setter that store and return values unchanged. The class keeps its DemoFeedMOdel
 * spelling, which callers must match.
 */
package com.jaltanor.kspl_employee.model;

public class DemoFeedMOdel {
    /**
     * The fields are package-private, so code in this package can set them without the setters.
     * asign_to and assign_too are distinct fields, as are remark and remark1, and writing one
     * leaves the other as it was.
     */
    String msg,demo_entry_date,empname,party_name,remark,remark1,response,address,asign_to,booked_by
            ,assign_too,contact_number,email,demo_id;

    /**
     * msg is a separate text field kept alongside the record's data, and nothing in this class
     * ties it to the other values.
     */
    public String getMsg() {
        return msg;
    }

    public String getDemo_entry_date() {
        return demo_entry_date;
    }

    public String getEmpname() {
        return empname;
    }

    public String getParty_name() {
        return party_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getResponse() {
        return response;
    }

    public String getAddress() {
        return address;
    }

    public String getAsign_to() {
        return asign_to;
    }

    public String getBooked_by() {
        return booked_by;
    }

    public String getAssign_too() {
        return assign_too;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getEmail() {
        return email;
    }

    /**
     * demo_id is stored as text, so leading zeros and non-digit ids are kept as given.
     */
    public String getDemo_id() {
        return demo_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDemo_entry_date(String demo_entry_date) {
        this.demo_entry_date = demo_entry_date;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAsign_to(String asign_to) {
        this.asign_to = asign_to;
    }

    public void setBooked_by(String booked_by) {
        this.booked_by = booked_by;
    }

    public void setAssign_too(String assign_too) {
        this.assign_too = assign_too;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDemo_id(String demo_id) {
        this.demo_id = demo_id;
    }
}

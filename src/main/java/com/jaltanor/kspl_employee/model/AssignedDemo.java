/*
 * Holds one demo record as fifteen String fields, filled through setters and read through matching
 * getters with no checks or conversion. Every field stays null until its setter runs.
 */
package com.jaltanor.kspl_employee.model;

public class AssignedDemo {
    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors. asign_to and assign_too, remark and remark1, and contact_number and contact1
     * are separate fields with their own accessors, and setting one of a pair leaves the other
     * unchanged.
     */
    String asign_to_name,demo_request,remark,asign_to,address,contact_number,party_name,
            email,demo_nature,demo_id,booked_by,assign_too,remark1,contact1,response;



    public String getAsign_to_name() {
        return asign_to_name;
    }

    public String getDemo_request() {
        return demo_request;
    }

    public String getRemark() {
        return remark;
    }

    public String getAsign_to() {
        return asign_to;
    }

    public String getAddress() {
        return address;
    }



    public String getContact_number() {
        return contact_number;
    }

    public String getParty_name() {
        return party_name;
    }

    public String getEmail() {
        return email;
    }

    public String getDemo_nature() {
        return demo_nature;
    }

    public String getDemo_id() {
        return demo_id;
    }

    public String getBooked_by() {
        return booked_by;
    }

    /**
     * Returns assign_too, not asign_to; the two names differ by one letter.
     */
    public String getAssign_too() {
        return assign_too;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getContact1() {
        return contact1;
    }

    /**
     * response is kept as raw text, and nothing in this class maps it to a label.
     */
    public String getResponse() {
        return response;
    }

    public void setAsign_to_name(String asign_to_name) {
        this.asign_to_name = asign_to_name;
    }

    public void setDemo_request(String demo_request) {
        this.demo_request = demo_request;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAsign_to(String asign_to) {
        this.asign_to = asign_to;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDemo_nature(String demo_nature) {
        this.demo_nature = demo_nature;
    }

    public void setDemo_id(String demo_id) {
        this.demo_id = demo_id;
    }

    public void setBooked_by(String booked_by) {
        this.booked_by = booked_by;
    }

    public void setAssign_too(String assign_too) {
        this.assign_too = assign_too;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}

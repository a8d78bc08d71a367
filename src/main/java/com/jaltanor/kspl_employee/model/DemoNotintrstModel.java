/*
 * Holds nine String fields behind plain getters and setters, each starting null until set.
 * Compared with DemoModel it has no msg, booked_by or assignment fields, and it uses different
 * names for matching data.
 */
package com.jaltanor.kspl_employee.model;

public class DemoNotintrstModel {

    String party_name;
    /**
     * Named contact, not contact_number, so code that copies from DemoModel must map the two by
     * hand.
     */
    String contact;
    String address;
    String remark;
    String empname;
    /**
     * The key is id rather than demo_id; no accessor here is named getDemo_id.
     */
    String id;
    String email;
    String demo_entry_date;
    String response;


    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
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

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getDemo_entry_date() {
        return demo_entry_date;
    }

    public String getResponse() {
        return response;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDemo_entry_date(String demo_entry_date) {
        this.demo_entry_date = demo_entry_date;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}

/*
 * Holds a converted demo record as ten String fields with plain getters and setters. Values are
 * stored and returned as given, and each field is null until its setter is called.
 */
package com.jaltanor.kspl_employee.model;

public class DemoConvertedModel {
    /**
     * id is text rather than a number, so ids compare as strings; response and demo_entry_date are
     * also raw text.
     */
    String id,empname,address,contact,party_name,remark,email,response,demo_entry_date,asign_to;

    public String getId() {
        return id;
    }

    public String getEmpname() {
        return empname;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getParty_name() {
        return party_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getEmail() {
        return email;
    }

    public String getResponse() {
        return response;
    }

    public String getDemo_entry_date() {
        return demo_entry_date;
    }

    /**
     * The accessor names keep the asign_to spelling, as getAsign_to and setAsign_to.
     */
    public String getAsign_to() {
        return asign_to;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * contact holds a single number string, and this class has no second contact field.
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setDemo_entry_date(String demo_entry_date) {
        this.demo_entry_date = demo_entry_date;
    }

    public void setAsign_to(String asign_to) {
        this.asign_to = asign_to;
    }
}

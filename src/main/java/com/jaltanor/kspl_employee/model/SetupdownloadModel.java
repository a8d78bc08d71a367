/*
 * Holds one setup download row as five strings, which the caller sets field by field and
 * ListDownloadSetupAdapter reads back. As the tests show, the adapter's row puts contact1 in its
 * contact field, and its filter matches party_name without regard to case.
 */
package com.jaltanor.kspl_employee.model;

public class SetupdownloadModel {

    String party_name,address,date,contact1,email;

    public String getParty_name() {
        return party_name;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getContact1() {
        return contact1;
    }

    public String getEmail() {
        return email;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

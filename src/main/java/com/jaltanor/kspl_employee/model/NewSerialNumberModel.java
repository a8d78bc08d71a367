/*
 * Holds ten String fields with a plain getter and setter for each, all starting null. Seven fields
 * use a lowercase letter right after get or set, such as getaddress and setmemid, while hd_serial,
 * id and software_type use the uppercase form, so callers must match each exact spelling.
 */
package com.jaltanor.kspl_employee.model;

public class NewSerialNumberModel {

    String id,party_name,address,hd_serial,serial_number,software_type,
           date, memid, empid,created_by;

    /**
     * hd_serial and serial_number are separate fields; neither accessor reads or writes the other.
     */
    public String getHd_serial() {
        return hd_serial;
    }

    public String getId() {
        return id;
    }
    public String getSoftware_type() {
        return software_type;
    }


    /**
     * Lowercase after get: getAddress does not exist on this class.
     */
    public String getaddress() {
        return address;
    }

    public String getcreated_by() {
        return created_by;
    }

    public String getdate() {
        return date;
    }

    public String getempid() {
        return empid;
    }

    public String getmemid() {
        return memid;
    }

    public String getparty_name() {
        return party_name;
    }

    public String getserial_number() {
        return serial_number;
    }

    public void setHd_serial(String hd_serial) {
        this.hd_serial = hd_serial;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setSoftware_type(String software_type) {
        this.software_type = software_type;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public void setcreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public void setempid(String empid) {
        this.empid = empid;
    }

    public void setmemid(String memid) {
        this.memid = memid;
    }

    public void setparty_name(String party_name) {
        this.party_name = party_name;
    }

    public void setserial_number(String serial_number) {
        this.serial_number = serial_number;
    }
}

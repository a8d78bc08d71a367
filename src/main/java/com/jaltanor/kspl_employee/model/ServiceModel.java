/*
 * Holds sixteen String fields with a plain getter and setter for each, all starting null. Several
 * names match PartyModel, but there is no shared type, and unlike PartyModel this class keeps
 * Object's default toString, so printing an instance gives the class name and hash code rather
 * than ledname.
 */
package com.jaltanor.kspl_employee.model;

public class ServiceModel {
    /**
     * havYes/havNo, demoYes/demoNo and isIntr_Yes/isIntr_No are each two independent fields;
     * nothing here stops both of a pair from being set, or keeps either one in step with the
     * other.
     */
    String
            address,
            city,
            ledname,
            ledcode,
            empName,
            remark,
            havYes,
            havNo,
            demoYes,
            demoNo,
            isIntr_Yes,
            isIntr_No,edit_code,
            membername,vdate,dvid;

    /**
     * edit_code is returned as stored; the class attaches no meaning to its value.
     */
    public String getEdit_code() {
        return edit_code;
    }

    public String getVdate() {
        return vdate;
    }

    public String getDvid() {
        return dvid;
    }

    public String getMembername() {
        return membername;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getLedcode() {
        return ledcode;
    }

    public String getLedname() {
        return ledname;
    }

    public String getEmpName() {
        return empName;
    }

    public String getHavYes() {
        return havYes;
    }

    public String getHavNo() {
        return havNo;
    }

    public String getDemoYes() {
        return demoYes;
    }

    public String getDemoNo() {
        return demoNo;
    }

    public String getIsIntr_Yes() {
        return isIntr_Yes;
    }

    public String getIsIntr_No() {
        return isIntr_No;
    }

    public String getRemark() {
        return remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores edit_code with no effect on dvid or any other field.
     */
    public void setEdit_code(String edit_code) {
        this.edit_code = edit_code;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLedcode(String ledcode) {
        this.ledcode = ledcode;
    }

    public void setLedname(String ledname) {
        this.ledname = ledname;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setIsIntr_No(String isIntr_No) {
        this.isIntr_No = isIntr_No;
    }

    public void setIsIntr_Yes(String isIntr_Yes) {
        this.isIntr_Yes = isIntr_Yes;
    }

    public void setDemoNo(String demoNo) {
        this.demoNo = demoNo;
    }

    public void setDemoYes(String demoYes) {
        this.demoYes = demoYes;
    }

    public void setHavNo(String havNo) {
        this.havNo = havNo;
    }

    public void setHavYes(String havYes) {
        this.havYes = havYes;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVdate(String vdate) {
        this.vdate = vdate;
    }


    /**
     * dvid is text, like every other field here; no numeric form is kept.
     */
    public void setDvid(String dvid) {
        this.dvid = dvid;
    }
}

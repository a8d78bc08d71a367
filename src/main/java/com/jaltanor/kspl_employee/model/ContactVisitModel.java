/*
 * Carries one contact visit record as fifteen package-private String fields. Each field has a
 * plain getter and setter that store and return the value unchanged. Nothing here converts,
 * validates or links the fields, so any of them can be null.
 */
package com.jaltanor.kspl_employee.model;

public class ContactVisitModel {
    /**
     * city_name and city_id are stored independently, so nothing here keeps them matching; the
     * same holds for memid and memname.
     */
    String owner_name,buss_type,address,conatct1,city_name,remark,
            city_id,contact2,ref_ct_2id,memid,memname,by_whom_name,address2,
            date,insert_emp_id;

    public String getOwner_name() {
        return owner_name;
    }

    public String getBuss_type() {
        return buss_type;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The getter and setter keep the field's spelling conatct1, so callers must use getConatct1
     * and setConatct1.
     */
    public String getConatct1() {
        return conatct1;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getContact2() {
        return contact2;
    }

    public String getRef_ct_2id() {
        return ref_ct_2id;
    }

    public String getMemid() {
        return memid;
    }

    public String getMemname() {
        return memname;
    }

    public String getBy_whom_name() {
        return by_whom_name;
    }

    /**
     * address2 is separate from address, and setting one does not touch the other.
     */
    public String getAddress2() {
        return address2;
    }

    /**
     * date is plain text with no parsing, so its format is whatever the setter was given.
     */
    public String getDate() {
        return date;
    }

    public String getInsert_emp_id() {
        return insert_emp_id;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setBuss_type(String buss_type) {
        this.buss_type = buss_type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConatct1(String conatct1) {
        this.conatct1 = conatct1;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public void setRef_ct_2id(String ref_ct_2id) {
        this.ref_ct_2id = ref_ct_2id;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public void setBy_whom_name(String by_whom_name) {
        this.by_whom_name = by_whom_name;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInsert_emp_id(String insert_emp_id) {
        this.insert_emp_id = insert_emp_id;
    }
}

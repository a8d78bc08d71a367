/*
 * Holds one visit record made of twenty-one String fields, each written and read through a setter
 * and getter that only store and return it. No constructor is declared, so instances start with
 * every field null. Nothing checks or converts values, so dates and ids are whatever text the
 * caller supplied.
 */
package com.jaltanor.kspl_employee.model;

public class VisitModel {

    /**
     * These fields are package-level, so code in this package can bypass the accessors. city and
     * city_id are stored side by side, with no link kept between them.
     */
    String employee_Name,dvid,vDate,yes_edit,cat_id,city_id,firrmName, owner_Name
            ,address ,phone ,mob,city ,response, is_interested,is_inrested,have_comp,using_prog,exp_date,demo,bussiness_type,remark;


    public String getEmployee_Name() {
        return employee_Name;
    }

    public String getDvid() {
        return dvid;
    }

    /**
     * The accessor pair for vDate keeps a lowercase v after get and set, following the field name
     * as written.
     */
    public String getvDate() {
        return vDate;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getFirrmName() {
        return firrmName;
    }

    public String getOwner_Name() {
        return owner_Name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getMob() {
        return mob;
    }

    public String getCity() {
        return city;
    }

    public String getResponse() {
        return response;
    }

    /**
     * is_interested and is_inrested are two distinct fields with their own accessors. A value set
     * through one is not visible through the other.
     */
    public String getIs_interested() {
        return is_interested;
    }

    public String getIs_inrested() {
        return is_inrested;
    }

    public String getHave_comp() {
        return have_comp;
    }

    public String getUsing_prog() {
        return using_prog;
    }

    /**
     * The date is kept as text in whatever format it was set, so ordering or comparing dates needs
     * parsing by the caller.
     */
    public String getExp_date() {
        return exp_date;
    }

    public String getDemo() {
        return demo;
    }

    public String getBussiness_type() {
        return bussiness_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setEmployee_Name(String employee_Name) {
        this.employee_Name = employee_Name;
    }

    public void setDvid(String dvid) {
        this.dvid = dvid;
    }

    public void setvDate(String vDate) {
        this.vDate = vDate;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setFirrmName(String firrmName) {
        this.firrmName = firrmName;
    }

    public void setOwner_Name(String owner_Name) {
        this.owner_Name = owner_Name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setIs_interested(String is_interested) {
        this.is_interested = is_interested;
    }

    public void setIs_inrested(String is_inrested) {
        this.is_inrested = is_inrested;
    }

    public void setHave_comp(String have_comp) {
        this.have_comp = have_comp;
    }

    public void setUsing_prog(String using_prog) {
        this.using_prog = using_prog;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public void setBussiness_type(String bussiness_type) {
        this.bussiness_type = bussiness_type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getYes_edit() {
        return yes_edit;
    }

    public void setYes_edit(String yes_edit) {
        this.yes_edit = yes_edit;
    }
}

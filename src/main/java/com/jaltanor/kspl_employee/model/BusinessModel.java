/*
 * Pairs a category name and id with a partner name and id, all Strings stored and returned
 * unchanged.
 */
package com.jaltanor.kspl_employee.model;

public class BusinessModel {
    String catName,catid,partner_name,partner_id;

    public String getCatName() {
        return catName;
    }

    public String getCatid() {
        return catid;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id=partner_id;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name=partner_name;
    }


    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    /**
     * toString returns only catName, so string conversion, such as in ArrayAdapter rows, shows the
     * category name and none of the ids.
     */
    @Override
    public String toString() {
        return catName;
    }

}

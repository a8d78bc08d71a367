/*
 * Holds one call entry as five Strings, id, call_date, next_call_date, demo_nature and remark,
 * each with a plain getter and setter.
 */
package com.jaltanor.kspl_employee.model;

public class DemoAllCallModel {
    String id,call_date,next_call_date,demo_nature,remark;

    public String getId() {
        return id;
    }

    public String getCall_date() {
        return call_date;
    }

    /**
     * next_call_date is stored as text and never compared with call_date, so any order or format
     * passes through.
     */
    public String getNext_call_date() {
        return next_call_date;
    }

    public String getDemo_nature() {
        return demo_nature;
    }

    public String getRemark() {
        return remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCall_date(String call_date) {
        this.call_date = call_date;
    }

    public void setNext_call_date(String next_call_date) {
        this.next_call_date = next_call_date;
    }

    public void setDemo_nature(String demo_nature) {
        this.demo_nature = demo_nature;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

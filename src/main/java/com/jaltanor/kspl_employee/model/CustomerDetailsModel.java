/*
 * Holds five Strings, employee, etype, pdate, remark and memname. Each is stored and returned
 * unchanged by its setter and getter, and is null until set.
 */
package com.jaltanor.kspl_employee.model;

public class CustomerDetailsModel {
    String employee,etype,pdate,remark,memname;

    public String getEmployee() {
        return employee;
    }

    public String getEtype() {
        return etype;
    }

    /**
     * pdate is kept as text, so no date parsing or format check happens here.
     */
    public String getPdate() {
        return pdate;
    }

    public String getRemark() {
        return remark;
    }

    public String getMemname() {
        return memname;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setEtype(String etype) {
        this.etype = etype;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }
}

/*
 * Holds three String values, ct_name, ct_count and ct_emp, plus a flag that marks the item as a
 * section header.
 */
package com.jaltanor.kspl_employee.model;

public class CtModel {
    String ct_name,ct_count,ct_emp;
    boolean isSectionHeader;

    public boolean isSectionHeader() {
        return isSectionHeader;
    }

    /**
     * The flag starts false, and this method can only set it to true; no method clears it.
     */
    public void setToSectionHeader() {
        this.isSectionHeader = true;
    }

    public String getCt_count() {
        return ct_count;
    }

    public String getCt_emp() {
        return ct_emp;
    }

    public String getCt_name() {
        return ct_name;
    }

    public void setCt_count(String ct_count) {
        this.ct_count = ct_count;
    }

    public void setCt_emp(String ct_emp) {
        this.ct_emp = ct_emp;
    }

    public void setCt_name(String ct_name) {
        this.ct_name = ct_name;
    }


}

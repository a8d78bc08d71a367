/*
 * Holds one subordinate's name, two contact numbers and id as text, with plain getters and setters
 * and no checks.
 */
package com.jaltanor.kspl_employee.model;

public class SubordnateEmployeeModel {

    String sub_memberName,sub_contact1,sub_contact2,sub_emp_id;

    public String getSub_contact1() {
        return sub_contact1;
    }

    public String getSub_contact2() {
        return sub_contact2;
    }

    public String getSub_emp_id() {
        return sub_emp_id;
    }

    public String getSub_memberName() {
        return sub_memberName;
    }

    public void setSub_contact1(String sub_contact1) {
        this.sub_contact1 = sub_contact1;
    }

    public void setSub_contact2(String sub_contact2) {
        this.sub_contact2 = sub_contact2;
    }

    public void setSub_emp_id(String sub_emp_id) {
        this.sub_emp_id = sub_emp_id;
    }

    public void setSub_memberName(String sub_memberName) {
        this.sub_memberName = sub_memberName;
    }



    /**
     * Returns just the name, so a list or string built from these objects shows names only. An
     * unset name gives null.
     */
    @Override
    public String toString() {


        return sub_memberName ;
    }
}

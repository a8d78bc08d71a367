/*
 * Holds a pair of String fields, prblm_id and prblm_nm, each with a plain getter and setter, both
 * null until set.
 */
package com.jaltanor.kspl_employee.model;

public class ProblemModel {

    String prblm_id,prblm_nm;

    public String getPrblm_id() {
        return prblm_id;
    }

    public String getPrblm_nm() {
        return prblm_nm;
    }

    public void setPrblm_id(String prblm_id) {
        this.prblm_id = prblm_id;
    }

    public void setPrblm_nm(String prblm_nm) {
        this.prblm_nm = prblm_nm;
    }
}

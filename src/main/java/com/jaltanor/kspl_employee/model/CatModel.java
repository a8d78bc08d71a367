/*
 * Holds three Strings, cat_name, cat_count and cat_emp, with one getter and setter each; cat_count
 * is text, so no number check or arithmetic happens here.
 */
package com.jaltanor.kspl_employee.model;

public class CatModel {
    String cat_name,cat_count,cat_emp;

    public String getCat_count() {
        return cat_count;
    }

    public String getCat_emp() {
        return cat_emp;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_count(String cat_count) {
        this.cat_count = cat_count;
    }

    public void setCat_emp(String cat_emp) {
        this.cat_emp = cat_emp;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}

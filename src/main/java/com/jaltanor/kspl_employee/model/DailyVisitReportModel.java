/*
 * Holds one daily visit row as three strings; the report adapter shows them and turns the date
 * from year-first into day-first order on screen.
 */
package com.jaltanor.kspl_employee.model;

public class DailyVisitReportModel {

    String date,address,empname;

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public String getEmpname() {
        return empname;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }
}

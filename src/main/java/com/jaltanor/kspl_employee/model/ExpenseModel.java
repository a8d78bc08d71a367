/*
 * Holds one expense record as fourteen String fields, five on the first line and nine on the
 * second, with a plain getter and setter for each. Every field starts null, and the accessors
 * neither check nor convert what they store.
 */
package com.jaltanor.kspl_employee.model;

public class ExpenseModel {

     String expid,ename,edate,memtype,eby;
     /**
      * Distance and every expense amount are Strings, so code that totals them has to convert each
      * one first and deal with null or non-numeric text itself.
      */
     String  from, to,distancekm,busExp, localExp, hotelExp,foodingExp,otherExp, other_reason;



    public String getExpid() {
        return expid;
    }

    public String getEname() {
        return ename;
    }

    public String getEdate() {
        return edate;
    }

    public String getMemtype() {
        return memtype;
    }

    public String getEby() {
        return eby;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getDistancekm() {
        return distancekm;
    }

    public String getBusExp() {
        return busExp;
    }

    public String getLocalExp() {
        return localExp;
    }

    public String getHotelExp() {
        return hotelExp;
    }

    public String getFoodingExp() {
        return foodingExp;
    }

    public String getOtherExp() {
        return otherExp;
    }

    public String getOther_reason() {
        return other_reason;
    }


    public void setExpid(String expid) {
        this.expid = expid;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public void setMemtype(String memtype) {
        this.memtype = memtype;
    }

    public void setEby(String eby) {
        this.eby = eby;
    }

    /**
     * from and to are ordinary field names in Java, not reserved words, so their accessors follow
     * the usual getFrom and setFrom pattern.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setDistancekm(String distancekm) {
        this.distancekm = distancekm;
    }

    public void setBusExp(String busExp) {
        this.busExp = busExp;
    }

    public void setLocalExp(String localExp) {
        this.localExp = localExp;
    }

    public void setHotelExp(String hotelExp) {
        this.hotelExp = hotelExp;
    }

    public void setFoodingExp(String foodingExp) {
        this.foodingExp = foodingExp;
    }

    public void setOtherExp(String otherExp) {
        this.otherExp = otherExp;
    }

    /**
     * other_reason is stored on its own; setting otherExp does not require or clear it.
     */
    public void setOther_reason(String other_reason) {
        this.other_reason = other_reason;
    }
}

/*
 * Holds fifteen String fields with a plain getter and setter for each, starting null because no
 * constructor sets them. It overrides toString to return only ledname, so anything that turns an
 * instance into text through toString shows that name and nothing else. password, userps and
 * usernm are separate fields with independent setters, so setting one fills none of the others.
 * check_sync and value_type are plain text with no allowed values enforced here. The fields are
 * package-private and open to direct access from the same package.
 */
package com.jaltanor.kspl_employee.model;

public class PartyModel{

    String vdate,
            ledcode,
            ledname,
            address,
            city,
            phone,
            mobile,
            userps,
            usernm,
            remark,
            value_type,
            password,
            empName,
            propname,
            check_sync;


    /**
     * password is separate from userps; getPassword never falls back to userps.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * check_sync is returned as stored; the class does not turn it into a boolean.
     */
    public String getCheck_sync() {
        return check_sync;
    }

    public String getEmpName() {
        return empName;
    }

    public String getPropname() {
        return propname;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserps() {
        return userps;
    }

    public String getUsernm() {
        return usernm;
    }

    public String getRemark() {
        return remark;
    }

    public String getValue_type() {
        return value_type;
    }

    public String getLedname() {
        return ledname;
    }

    public String getLedcode() {
        return ledcode;
    }

    public String getVdate() {
        return vdate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCheck_sync(String check_sync) {
        this.check_sync = check_sync;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setLedcode(String ledcode) {
        this.ledcode = ledcode;
    }

    public void setLedname(String ledname) {
        this.ledname = ledname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPropname(String propname) {
        this.propname = propname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUsernm(String usernm) {
        this.usernm = usernm;
    }

    public void setUserps(String userps) {
        this.userps = userps;
    }

    public void setValue_type(String value_type) {
        this.value_type = value_type;
    }

    public void setVdate(String vdate) {
        this.vdate = vdate;
    }

    /**
     * Returns ledname directly, so toString yields null when ledname was never set rather than a
     * default text.
     */
    @Override
    public String toString() {
        return ledname;
    }
}

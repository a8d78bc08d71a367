/*
 * Callback interface: implementers receive one int value through its single method.
 */
package com.jaltanor.kspl_employee.Interface;

public interface Customerpostion {
    void cutomerPOstion(int POSTION);
}

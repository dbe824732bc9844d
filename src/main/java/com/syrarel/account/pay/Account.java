/*
 * Serializable holder for an account's id, name and two integer money amounts, with plain getters
 * and setters and a toString that prints all four fields.
 */
package com.syrarel.account.pay;

import java.io.Serializable;

public class Account implements Serializable{

    private int Id;
    private String Name;
    private int VirtualMoney;
    private int RealMoney;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getVirtualMoney() {
        return VirtualMoney;
    }

    public void setVirtualMoney(int VirtualMoney) {
        this.VirtualMoney = VirtualMoney;
    }

    public int getRealMoney() {
        return RealMoney;
    }

    public void setRealMoney(int RealMoney) {
        this.RealMoney = RealMoney;
    }

    @Override
    public String toString() {
        return "Account{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", VirtualMoney=" + VirtualMoney +
                ", RealMoney=" + RealMoney +
                '}';
    }

    /**
     * A fixed serialVersionUID keeps earlier serialized Account data readable as long as the field
     * set stays compatible.
     */
    private static final long serialVersionUID = 3265028238597724690L;
}

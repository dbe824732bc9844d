package com.syrarel.account.pay;

/**
 * A row of the payment method list: the method's display name and whether it is the chosen one.
 */
public class PayModel {

    private String payName;
    private boolean selectedStatus;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public boolean isSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
    }
}

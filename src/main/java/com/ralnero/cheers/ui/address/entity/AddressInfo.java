/*
 * Holds one delivery address as plain fields. It is Serializable so a whole instance can travel as
 * an Intent extra, as AddAddressFragment does under "address_info".
 */
package com.ralnero.cheers.ui.address.entity;

import java.io.Serializable;

/**
 * A delivery address of the user: consignee, telephone number and the address itself.
 */
public class AddressInfo implements Serializable {
    private String name;
    private String telNum;
    private String address;
    /**
     * Whether this is the user's default address; false until it is set.
     */
    private boolean isDefault;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}

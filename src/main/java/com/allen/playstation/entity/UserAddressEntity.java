/*
 * Gson fills one saved address from the address reply, with keys matching the field names. It is
 * Serializable, so it can be passed as AddAddressActivity's address extra. That screen copies each
 * field into its form and sends id back, so the save edits this address.
 */
package com.allen.playstation.entity;

import java.io.Serializable;

public class UserAddressEntity implements Serializable {
    private int id;
    private String name;
    private String phone;
    private String province_name;
    private String city_name;
    private String area_name;
    private String street;
    private String address;
    private int is_default;//1默认地址

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }
}

/*
 * ORM row for the signed-in user. name, phone and image have getters and setters. userName,
 * deviceId and accessToken have only setters, so once set they are read back only through the ORM
 * or when the object is turned into a request body.
 */
package com.ralnevo.simdara.db;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "userprofile" table, the signed-in user. Also sent as the JSON body of the register
 * and edit requests.
 */
@Table(name = "userprofile")
public class Userprofile {

    @Column(name = "id") Long id;
    @Column(name = "name") String name;
    @Column(name = "phone") String phone;
    @Column(name = "image") String image;
    @Column(name = "userName") String userName;
    @Column(name = "deviceId") String deviceId;
    @Column(name = "accessToken") String accessToken;

    public Userprofile() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}

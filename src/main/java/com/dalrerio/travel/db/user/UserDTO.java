/*
 * Holds the logged-in user's id, token, nick name, avatar address and role codes. customerRoleList
 * starts as an empty list rather than null and has no setter. Its getter returns the field itself,
 * so changes made through the returned list change this user.
 */
package com.dalrerio.travel.db.user;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user. id is the phone number.
 */
public class UserDTO {

    private String id;

    private String token;

    private String nickName;

    private String headPicture;

    /**
     * 权限菜单编码
     */
    private List<String> customerRoleList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public List<String> getCustomerRoleList() {
        return customerRoleList;
    }
}

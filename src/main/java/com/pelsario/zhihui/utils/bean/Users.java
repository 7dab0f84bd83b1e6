/*
 * Holds the current user kept in MyApplaction: id, name, avatar, phone, userType, the linked
 * contact and a statuschange flag. UserSetting sets statuschange to true on logout. The flag
 * starts false, so a newly created Users reads false rather than null.
 */
package com.pelsario.zhihui.utils.bean;

public class Users {
    private String id;
    private String name;
    private String avatar;
    private String phone;
    private String userType;
    private Contacts contact;
    private Boolean statuschange = false;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public Contacts getContact() { return contact; }
    public void setContact(Contacts contact) { this.contact = contact; }
    public Boolean getStatuschange() { return statuschange; }
    public void setStatuschange(Boolean statuschange) { this.statuschange = statuschange; }
}

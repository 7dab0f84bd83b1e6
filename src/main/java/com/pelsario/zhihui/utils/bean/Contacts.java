/*
 * Holds one address-book contact as read from JSON: id, name, post, avatar path, phone and a zzb
 * flag. zzb is a boxed Boolean, so it is null when the key is absent and must be checked before
 * unboxing.
 */
package com.pelsario.zhihui.utils.bean;

public class Contacts {
    private String id;
    private String name;
    private String post;
    private String avatar;
    private String phone;
    private Boolean zzb;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPost() { return post; }
    public void setPost(String post) { this.post = post; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public Boolean getZzb() { return zzb; }
    public void setZzb(Boolean zzb) { this.zzb = zzb; }
}

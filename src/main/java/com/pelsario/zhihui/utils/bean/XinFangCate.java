/*
 * Holds one category with an id, a name and a boxed active flag that is null, not false, until
 * set.
 */
package com.pelsario.zhihui.utils.bean;

public class XinFangCate {
    private String id;
    private String name;
    private Boolean active;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Boolean getActive() { return active; }
    public void setActive(Boolean active) { this.active = active; }
}

/*
 * Describes one department as a tree node: its id and name, child departments of the same type,
 * and the contacts directly in it. StringToObject.department reads one from an answer's data, and
 * either list is null when the JSON omits it.
 */
package com.pelsario.zhihui.utils.bean;

import java.util.List;

public class DepartmentListDbs {
    private String id;
    private String name;
    private List<DepartmentListDbs> departmentList;
    private List<Contacts> contactList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<DepartmentListDbs> getDepartmentList() { return departmentList; }
    public void setDepartmentList(List<DepartmentListDbs> departmentList) { this.departmentList = departmentList; }
    public List<Contacts> getContactList() { return contactList; }
    public void setContactList(List<Contacts> contactList) { this.contactList = contactList; }
}

/*
 * Wraps the top-level departments that StringToObject.parentdepartment reads from an answer's
 * data, each a DepartmentListDbs tree.
 */
package com.pelsario.zhihui.utils.bean;

import java.util.List;

public class ParentDepartmentDbs {
    private List<DepartmentListDbs> parentDepartments;

    public List<DepartmentListDbs> getParentDepartments() { return parentDepartments; }
    public void setParentDepartments(List<DepartmentListDbs> parentDepartments) { this.parentDepartments = parentDepartments; }
}

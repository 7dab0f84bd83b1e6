/*
 * Holds the list of study items that StringToObject.Studylist reads from data.page.
 */
package com.pelsario.zhihui.utils.bean;

import java.util.List;

public class StudysList {
    private List<Studys> list;

    public List<Studys> getList() { return list; }
    public void setList(List<Studys> list) { this.list = list; }
}

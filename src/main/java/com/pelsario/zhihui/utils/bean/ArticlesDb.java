/*
 * Holds one page of articles as StringToObject.Articlelist reads it from data.page: the list and a
 * count.
 */
package com.pelsario.zhihui.utils.bean;

import java.util.List;

public class ArticlesDb {
    private List<Articles> list;
    private int count;

    public List<Articles> getList() { return list; }
    public void setList(List<Articles> list) { this.list = list; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}

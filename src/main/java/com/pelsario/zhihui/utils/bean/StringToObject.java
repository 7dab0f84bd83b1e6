package com.pelsario.zhihui.utils.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Turns a whole API answer {"success", "msg", "data"} into the bean its "data" (or "data.page") holds.
 */
public class StringToObject {

    private JSONObject data(String s) {
        return JSON.parseObject(s).getJSONObject("data");
    }

    private JSONObject page(String s) {
        return data(s).getJSONObject("page");
    }

    public DepartmentListDbs department(String s) {
        return data(s).toJavaObject(DepartmentListDbs.class);
    }

    public ParentDepartmentDbs parentdepartment(String s) {
        return data(s).toJavaObject(ParentDepartmentDbs.class);
    }

    public Articles Article(String s) {
        return data(s).toJavaObject(Articles.class);
    }

    public ArticlesDb Articlelist(String s) {
        return page(s).toJavaObject(ArticlesDb.class);
    }

    public StudysList Studylist(String s) {
        return page(s).toJavaObject(StudysList.class);
    }
}

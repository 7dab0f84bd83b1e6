package com.pelsario.zhihui.utils.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Turns a whole API answer {"success", "msg", "data"} into the bean its "data" (or "data.page") holds.
 */
public class StringToObject {

    /** The bean in "data", null when the answer has none (e.g. success false). */
    private <T> T data(String s, Class<T> type) {
        return JSON.parseObject(s).getObject("data", type);
    }

    private JSONObject page(String s) {
        return JSON.parseObject(s).getJSONObject("data").getJSONObject("page");
    }

    public DepartmentListDbs department(String s) {
        return data(s, DepartmentListDbs.class);
    }

    public ParentDepartmentDbs parentdepartment(String s) {
        return data(s, ParentDepartmentDbs.class);
    }

    public Articles Article(String s) {
        return data(s, Articles.class);
    }

    public ArticlesDb Articlelist(String s) {
        return page(s).toJavaObject(ArticlesDb.class);
    }

    public StudysList Studylist(String s) {
        return page(s).toJavaObject(StudysList.class);
    }
}

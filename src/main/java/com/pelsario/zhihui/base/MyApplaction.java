/*
 * Holds process-wide state on the Application object: the API base and the image root, each
 * falling back to its string resource while unset, plus the login flag and the current user. These
 * values live only in fields, so they start over when the process restarts.
 */
package com.pelsario.zhihui.base;

import android.app.Application;

import com.pelsario.zhihui.R;
import com.pelsario.zhihui.utils.bean.Users;

/**
 * Global state: API base and web root (string resources api_url, img_url unless set), login flag and user.
 */
public class MyApplaction extends Application {

    private String api;
    private String imgurl;
    private boolean login;
    private Users users;

    public String getApi() {
        // Null means unset, so setApi(null) restores the resource default; setImgurl works the
        // same way.
        return api != null ? api : getString(R.string.api_url);
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getImgurl() {
        return imgurl != null ? imgurl : getString(R.string.img_url);
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public boolean getLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public Users getUsers() {
        return users;
    }

    public void setUsers(Users users) {
        this.users = users;
    }

    public int getPagelimit() {
        return 10;
    }
}

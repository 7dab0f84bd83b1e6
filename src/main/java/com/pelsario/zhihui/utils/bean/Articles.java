/*
 * Carries one article as fastjson reads it from the API: id, title, createDate string, view_count,
 * cover image and video paths, optional href, an int type, content, a picture list, and is_collect
 * and is_zan as ints. Property names come from the getters, including the underscored ones.
 * UserShoucangActivity.open() relies on href and type: a non-empty href wins, otherwise type 0, 1
 * or 2 selects the screen.
 */
package com.pelsario.zhihui.utils.bean;

import java.util.List;

public class Articles {
    private String id;
    private String title;
    private String createDate;
    private int view_count;
    private String coverImageUrl;
    private String coverMp4Url;
    private String href;
    /**
     * A missing key leaves 0, which open() treats as an article for ArticleDetailsActivity.
     */
    private int type;
    private String content;
    private List<Pictures> picList;
    private int is_collect;
    private int is_zan;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
    public int getView_count() { return view_count; }
    public void setView_count(int view_count) { this.view_count = view_count; }
    public String getCoverImageUrl() { return coverImageUrl; }
    public void setCoverImageUrl(String coverImageUrl) { this.coverImageUrl = coverImageUrl; }
    public String getCoverMp4Url() { return coverMp4Url; }
    public void setCoverMp4Url(String coverMp4Url) { this.coverMp4Url = coverMp4Url; }
    public String getHref() { return href; }
    public void setHref(String href) { this.href = href; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<Pictures> getPicList() { return picList; }
    public void setPicList(List<Pictures> picList) { this.picList = picList; }
    public int getIs_collect() { return is_collect; }
    public void setIs_collect(int is_collect) { this.is_collect = is_collect; }
    public int getIs_zan() { return is_zan; }
    public void setIs_zan(int is_zan) { this.is_zan = is_zan; }
}

/*
 * Holds one study item as fastjson reads it: id, title, icon, createDate, an int type and a
 * contentType string, url, content, a video path, whether it has children, and isStudy as an int.
 * Missing int and boolean keys leave 0 and false, so an item without isStudy reads as 0.
 * StudysList groups these items for StringToObject.Studylist.
 */
package com.pelsario.zhihui.utils.bean;

public class Studys {
    private String id;
    private String title;
    private String icon;
    private String createDate;
    private int type;
    private String contentType;
    private String url;
    private String content;
    private String coverMp4Url;
    /**
     * Primitive boolean, unlike the Boolean flags of Contacts and XinFangCate, so it is never
     * null.
     */
    private boolean haveChild;
    private int isStudy;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCoverMp4Url() { return coverMp4Url; }
    public void setCoverMp4Url(String coverMp4Url) { this.coverMp4Url = coverMp4Url; }
    public boolean getHaveChild() { return haveChild; }
    public void setHaveChild(boolean haveChild) { this.haveChild = haveChild; }
    public int getIsStudy() { return isStudy; }
    public void setIsStudy(int isStudy) { this.isStudy = isStudy; }
}

/*
 * Holds one image path from an article's picList.
 */
package com.pelsario.zhihui.utils.bean;

public class Pictures {
    private String imageUrl;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}

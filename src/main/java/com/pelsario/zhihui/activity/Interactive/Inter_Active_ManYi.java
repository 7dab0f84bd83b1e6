package com.pelsario.zhihui.activity.Interactive;

/**
 * 民意调查: the reviews of a url; rows show title and date.
 */
public class Inter_Active_ManYi extends Inter_Active_Top_Xf {
}

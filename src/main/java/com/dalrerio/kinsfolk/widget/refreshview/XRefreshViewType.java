/*
 * Names the kinds of child content a refresh control can hold.
 */
package com.dalrerio.kinsfolk.widget.refreshview;

/**
 * 刷新子内容控件类型
 * Enum
 */
public enum XRefreshViewType {
    NOSCROLLVIEW,  // 不可滚动的View

    ABSLISTVIEW, // ListView,GridView

    SCROLLVIEW,

    WEBVIEW,

    NONE

}

/*
 * Names the states a refresh control and its footer can be in.
 */
package com.dalrerio.kinsfolk.widget.refreshview;

/**
 * 刷新控件的状态
 * Enum
 */
public enum XRefreshViewState {

    STATE_REFRESHING,// 刷新
    STATE_NORMAL,
    STATE_READY,
    STATE_LOADING

}

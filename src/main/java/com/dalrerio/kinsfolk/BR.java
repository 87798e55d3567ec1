/*
 * Declares only the binding id _all, with value 0.
 */
package com.dalrerio.kinsfolk;

/**
 * DataBinding 布局id自动生成的变量类
 * 
 */
public class BR {
  public static final int _all = 0;
}

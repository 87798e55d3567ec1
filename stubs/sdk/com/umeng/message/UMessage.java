/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which is not served: see PushAgent.
 */
package com.umeng.message;

/** A pushed message: its title and text. */
public class UMessage {
    public final String title;
    public final String text;

    public UMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }
}

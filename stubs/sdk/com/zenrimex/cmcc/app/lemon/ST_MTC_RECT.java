/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;

/** A rectangle on the screen: its place and size. */
public class ST_MTC_RECT {
    public int iX;
    public int iY;
    public int iWidth;
    public int iHeight;
}

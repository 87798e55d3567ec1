/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which is not served: see imlib/ImServer for the
 * IM server side and imkit/RongIM for the app side.
 */
package io.rong.imlib.model;

import android.net.Uri;

/** A group's id, name and portrait. */
public class Group {
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}

/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which is not served: see imlib/ImServer for the
 * IM server side and imkit/RongIM for the app side.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A picture: its thumbnail, and the local file or the remote address of the full image. */
public class ImageMessage extends MessageContent {
    private final Uri thumUri;
    private final Uri localUri;
    private final Uri remoteUri;

    private ImageMessage(Uri thumUri, Uri localUri, Uri remoteUri) {
        this.thumUri = thumUri;
        this.localUri = localUri;
        this.remoteUri = remoteUri;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri, null);
    }

    /** A picture stored at a remote address. */
    public static ImageMessage obtainRemote(Uri thumUri, Uri remoteUri) {
        return new ImageMessage(thumUri, null, remoteUri);
    }

    public static ImageMessage restore(String[] fields) {
        return new ImageMessage(parse(fields[0]), parse(fields[1]), parse(fields[2]));
    }

    private static Uri parse(String uri) {
        return uri == null ? null : Uri.parse(uri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    protected String tag() {
        return "image";
    }

    @Override
    protected String[] fields() {
        return new String[] {str(thumUri), str(localUri), str(remoteUri)};
    }

    private static String str(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    @Override
    public String summary() {
        return "[Picture]";
    }
}

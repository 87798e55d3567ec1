/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;

import java.util.HashMap;
import java.util.Map;

/** The values behind MtcNumber and MtcByteArray, kept by handle. */
public class MtcModVoipJNI {
    /**
     * Handles here are map keys counted up from 1 with no native memory behind them, unlike a SWIG
     * binding, whose new_ calls return native struct addresses that delete_ frees.
     */
    private static final Map<Long, Object[]> values = new HashMap<Long, Object[]>();
    private static long nextHandle = 1;

    private static synchronized long create(Object[] value) {
        long handle = nextHandle++;
        values.put(handle, value);
        return handle;
    }

    private static synchronized Object[] of(long handle) {
        return values.get(handle);
    }

    public static long new_MtcNumber() {
        return create(new Object[] {0});
    }

    public static synchronized void delete_MtcNumber(long handle) {
        values.remove(handle);
    }

    public static void MtcNumber_value_set(long handle, MtcNumber owner, int value) {
        of(handle)[0] = value;
    }

    public static int MtcNumber_value_get(long handle, MtcNumber owner) {
        return (Integer) of(handle)[0];
    }

    /** value, data pointer, size. */
    public static long new_MtcByteArray() {
        return create(new Object[] {null, 0L, 0L});
    }

    public static synchronized void delete_MtcByteArray(long handle) {
        values.remove(handle);
    }

    public static void MtcByteArray_value_set(long handle, MtcByteArray owner, byte[] value) {
        of(handle)[0] = value;
    }

    public static byte[] MtcByteArray_value_get(long handle, MtcByteArray owner) {
        return (byte[]) of(handle)[0];
    }

    public static void MtcByteArray_data_set(long handle, MtcByteArray owner, long data) {
        of(handle)[1] = data;
    }

    public static long MtcByteArray_data_get(long handle, MtcByteArray owner) {
        return (Long) of(handle)[1];
    }

    public static void MtcByteArray_size_set(long handle, MtcByteArray owner, long size) {
        of(handle)[2] = size;
    }

    public static long MtcByteArray_size_get(long handle, MtcByteArray owner) {
        return (Long) of(handle)[2];
    }
}

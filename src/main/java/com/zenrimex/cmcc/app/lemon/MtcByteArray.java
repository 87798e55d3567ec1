/*
 * Wraps a native byte-array struct behind the pointer in swigCPtr, reading and writing its data,
 * size and value fields through MtcModVoipJNI calls. swigCMemOwn decides whether delete frees the
 * native struct. The public constructor allocates a new struct and owns it. The protected
 * constructor lets callers wrap an existing pointer with either ownership.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcByteArray {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected MtcByteArray(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(MtcByteArray obj) {
        // Maps a null wrapper to pointer 0, so native code can receive a null struct.
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if(this.swigCPtr != 0L) {
            if(this.swigCMemOwn) {
                // Ownership is cleared before the native free, and the pointer is zeroed
                // afterwards, so a second delete or the finalizer call does nothing.
                this.swigCMemOwn = false;
                MtcModVoipJNI.delete_MtcByteArray(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public void setData(SWIGTYPE_p_void value) {
        MtcModVoipJNI.MtcByteArray_data_set(this.swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
    }

    public SWIGTYPE_p_void getData() {
        long cPtr = MtcModVoipJNI.MtcByteArray_data_get(this.swigCPtr, this);
        // The returned wrapper does not own the memory, so deleting it never frees this struct's
        // data.
        return cPtr == 0L?null:new SWIGTYPE_p_void(cPtr, false);
    }

    public void setSize(long value) {
        MtcModVoipJNI.MtcByteArray_size_set(this.swigCPtr, this, value);
    }

    public long getSize() {
        return MtcModVoipJNI.MtcByteArray_size_get(this.swigCPtr, this);
    }

    public void setValue(byte[] value) {
        MtcModVoipJNI.MtcByteArray_value_set(this.swigCPtr, this, value);
    }

    public byte[] getValue() {
        return MtcModVoipJNI.MtcByteArray_value_get(this.swigCPtr, this);
    }

    public MtcByteArray() {
        this(MtcModVoipJNI.new_MtcByteArray(), true);
    }
}

/*
 * Wraps a native int holder by pointer, with get and set through MtcModVoipJNI; delete frees it
 * only when owned.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcNumber {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected MtcNumber(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(MtcNumber obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    // Clearing the flag and pointer makes later calls, such as the one from finalize, skip the
    // native free, so it runs at most once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcModVoipJNI.delete_MtcNumber(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setValue(int value) {
    MtcModVoipJNI.MtcNumber_value_set(swigCPtr, this, value);
  }
  
  public int getValue() {
    return MtcModVoipJNI.MtcNumber_value_get(swigCPtr, this);
  }
  
  public MtcNumber() {
    this(MtcModVoipJNI.new_MtcNumber(), true);
  }
  
}

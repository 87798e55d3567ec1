/*
 * Declares static native methods, implemented outside Java, for the fields, creation and deletion
 * of the MtcByteArray, MtcString and MtcNumber structures, plus Mtc_LcsActivate.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcLcsJNI {
  /**
   * Field accessors take the object's native pointer as a long and the Java wrapper itself, with
   * one get and one set per field.
   */
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  /**
   * new_ returns a native pointer held as a long, and delete_ takes that same pointer back.
   */
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native int Mtc_LcsActivate(String jarg1, int jarg2, String jarg3, String jarg4, String jarg5, String jarg6);
}

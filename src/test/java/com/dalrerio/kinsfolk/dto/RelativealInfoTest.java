/*
 * Writes a Bundle holding a RelativealInfo into a Parcel and reads it back, as happens between
 * screens, then checks that the name and account number survive.
 */
package com.dalrerio.kinsfolk.dto;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A relative passed between screens in a Bundle arrives whole. */
@RunWith(RobolectricTestRunner.class)
public class RelativealInfoTest {

	@Test
	public void aRelativeInABundleIsReadBackOnTheOtherSide() {
		Bundle sent = new Bundle();
		sent.putParcelable("relative", new RelativealInfo("u1002", "Li Hua", null, "2001002"));
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		// Rewinds the parcel so that reading starts where writing began.
		parcel.setDataPosition(0);
		Bundle received = Bundle.CREATOR.createFromParcel(parcel);
		// Unparcelling the app's own Parcelable from the Bundle needs a class loader that knows
		// RelativealInfo.
		received.setClassLoader(RelativealInfo.class.getClassLoader());

		RelativealInfo relative = received.getParcelable("relative");
		assertEquals("Li Hua", relative.getUserName());
		assertEquals("2001002", relative.getJustAccountNo());
	}
}

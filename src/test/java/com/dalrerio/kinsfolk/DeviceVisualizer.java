/*
 * Replaces Visualizer.getCaptureSizeRange with a fixed pair, as the platform orders it: the
 * minimum, 128, then the maximum, 1024.
 */
package com.dalrerio.kinsfolk;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/** The device's audio visualizer capture sizes, which Robolectric's host doesn't give. */
@Implements(Visualizer.class)
public class DeviceVisualizer extends ShadowVisualizer {
	@Implementation
	protected static int[] getCaptureSizeRange() {
		return new int[] {128, 1024};
	}
}

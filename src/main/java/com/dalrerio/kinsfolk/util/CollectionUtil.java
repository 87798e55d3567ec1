package com.dalrerio.kinsfolk.util;

import java.util.Collection;

/**
 * Collection checks: a collection is nil when it is null or empty.
 */
public class CollectionUtil {

	public static boolean isNil(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotNil(Collection<?> collection) {
		return !isNil(collection);
	}
}

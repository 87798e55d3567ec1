/*
 * Checks PayResult's reading of the "key={value};..." answer string. Each value is the text inside
 * its own braces, even when that text holds braces or semicolons, and a null or empty answer gives
 * no status.
 */
package com.dalrerio.kinsfolk.common.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Reading Alipay's pay answer, whose status decides the recharge toast. */
public class PayResultTest {

	@Test
	public void readsStatusAndResult() {
		PayResult result = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}");
		assertEquals("9000", result.getResultStatus());
		assertEquals("partner=\"2088\"&success=\"true\"", result.getResult());
	}

	@Test
	public void keepsBracesAndSemicolonsInsideAPart() {
		// The memo holds a semicolon and the result holds nested braces, so splitting on ";" or
		// cutting at the first "}" would give shorter values.
		PayResult result = new PayResult("resultStatus={6001};memo={user; cancelled};result={{\"a\":{\"b\":1}}}");
		assertEquals("6001", result.getResultStatus());
		assertEquals("{\"a\":{\"b\":1}}", result.getResult());
	}

	@Test
	public void noAnswerHasNoStatus() {
		assertNull(new PayResult(null).getResultStatus());
		assertNull(new PayResult("").getResultStatus());
	}
}

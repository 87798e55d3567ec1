package com.dalrerio.kinsfolk.common.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads Alipay's pay answer, "resultStatus={9000};result={...};memo={...}": each part is the text
 * between the braces after its key, which may itself hold braces or semicolons.
 */
public class PayResult {
	private static final Pattern PART = Pattern.compile(
			"(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|$)", Pattern.DOTALL);
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher matcher = PART.matcher(rawResult);
		while (matcher.find()) {
			if (matcher.group(1).equals("resultStatus")) {
				resultStatus = matcher.group(2);
			} else if (matcher.group(1).equals("result")) {
				result = matcher.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

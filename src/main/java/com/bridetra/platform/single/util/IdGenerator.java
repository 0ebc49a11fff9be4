/*
 * Makes numeric ids from one shared SecureRandom. Each of the length characters is an independent
 * digit from 0 to 9, so leading zeros occur and a length of 0 gives "".
 */
package com.bridetra.platform.single.util;

import java.security.SecureRandom;

public class IdGenerator {

	private static final SecureRandom random = new SecureRandom();

	// A new id of length random digits.
	public static String generate(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++)
			sb.append(random.nextInt(10));
		return sb.toString();
	}
}

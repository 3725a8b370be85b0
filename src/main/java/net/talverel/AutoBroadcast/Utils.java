/*
 * Reports whether Integer.parseInt accepts the text; null, blanks and values beyond int range all
 * give false.
 */
package net.talverel.AutoBroadcast;

public class Utils {

	public static boolean isInteger(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}

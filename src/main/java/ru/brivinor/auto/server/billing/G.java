/*
 * Holds product IDs; coin IDs embed the count, e.g. brivinor.1234.300coins.
 */
package ru.brivinor.auto.server.billing;

public abstract class G {
	public static final String BRIVINOR_ADS = "brivinor.1234.ads";
	
	public static final String getProductIdCoins(int countCoins) {
		return "brivinor.1234." + countCoins + "coins";
	}
}

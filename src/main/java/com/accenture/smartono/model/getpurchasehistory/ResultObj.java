/*
 * Holds the array of purchase transactions for one history answer.
 */
package com.accenture.smartono.model.getpurchasehistory;

/**
 * Result object of the GetPurchaseHistory service
 */
public class ResultObj {

	/**
	 * Purchase transactions
	 */
	private UserPurchasesTransactions[] userPurchasesTransactions;

	/**
	 * Return the purchase transactions
	 * @return
	 * 		UserPurchasesTransactions[] purchase transactions
	 */
	public UserPurchasesTransactions[] getUserPurchasesTransactions() {
		// Returns the stored reference, null until set; an empty array and null stay distinct.
		return userPurchasesTransactions;
	}

	/**
	 * Set a new purchase transactions
	 * @param userPurchasesTransactions
	 * 		UserPurchasesTransactions[] purchase transactions
	 */
	public void setUserPurchasesTransactions(final UserPurchasesTransactions[] userPurchasesTransactions) {
		// Stores the array as given, without copying, so later changes to the caller's array show
		// here.
		this.userPurchasesTransactions = userPurchasesTransactions;
	}
}

package com.wellebex.winner.search;

/**
 * What H5DataCenter posts in Message.obj: the caller's own object (primary) and the parsed reply
 * (secondary). getSecondary takes an object of the wanted type only to give the call its type.
 */
public class DataCenterMessage {

	private final Object primary;
	private final Object secondary;

	public DataCenterMessage(Object primary, Object secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * typeHint is ignored and the cast is unchecked, so a wrong T fails with ClassCastException
	 * only where the result is used.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getSecondary(Object typeHint) {
		return (T) secondary;
	}

	/** The reply as a stock list (searchCode, requestStocks, requestStockTypes). */
	@SuppressWarnings("unchecked")
	public <T> T getStockList(Object typeHint) {
		return (T) secondary;
	}
}

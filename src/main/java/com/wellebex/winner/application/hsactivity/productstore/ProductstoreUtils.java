/*
 * Holds string constants naming a source directory, a zip archive and four HTML pages; it has no
 * methods.
 */
package com.wellebex.winner.application.hsactivity.productstore;

public class ProductstoreUtils {

	public final static String SRC_DIR = "src";
	public final static String CPSC_ZIP_FILE = "cpsc.zip";
	public final static String INDEX_HTML = "index.html";
	public final static String INDEX01_HTML = "index01.html";
	public final static String INDEX02_HTML = "index02.html";
	public final static String INDEX03_HTML = "index03.html";

}

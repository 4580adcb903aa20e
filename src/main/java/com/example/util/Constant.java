/*
 * Holds the server addresses, request prefixes and key strings the app uses to fetch and read
 * category, author and latest lists. It also holds a few static fields shared across screens.
 * Every member is static, so the Serializable interface and serialVersionUID carry no state in a
 * serialized instance.
 */
package com.example.util;

import java.io.Serializable;

public class Constant implements Serializable {

	private static final long serialVersionUID = 1L;

	// Category list
	public static String CATEGORYLIST_NAMEE; 
	public static String CATEGORYLIST_QUOTEE; 
	public static String CATEGORYLIST_CIDD; 
	public static final String CATEGORYLIST_URL = "http://backend.example/qq_white/api.php?cid=1";
	public static final String CATEGORYLIST_CATEGORY_NAME = "category_name";
	/**
	 * Several keys repeat the same string under different names, such as this one and
	 * CATEGORYLIST_CATEGORY_NAME, so either name gives the same value.
	 */
	public static final String CATEGORYLIST_QUOTE_CATEGORY_NAME  = "category_name";
	public static final String CATEGORYLIST_CATEGORY_IMAGE = "category_image";
	public static final String CATEGORYLIST_QUOTE_CAEGORY_IMAGE  = "category_image";
	public static final String CATEGORYLIST_CID = "cid";
	public static final String CATEGORYLIST_QUOTE_CID = "cid";
	public static final String CATEGORYLIST_QUOTE_QUOTE = "quote";
	public static final String CATEGORYLIST_QUOTE_AUTH_ID = "aid";
	public static final String CATEGORYLIST_QUOTE_CAT_ID = "cat_id";
	public static final String CATEGORYLIST_QUOTE_ID = "id";

	// Category quote list
	public static final String CATEGORYLIST_QUOTE_URL = "http://backend.example/qq_white/api.php?cid=1&cat_id=";
	public static final String AUTHOR_IMAGE = "author_image";
	/**
	 * Ends with a slash, so a file name can be joined to it directly, as with
	 * SERVER_IMAGE_UPFOLDER.
	 */
	public static final String SERVER_PIC = "http://backend.example/qq_white/pic/";
	public static final String mykeyword = "white";
	
	// Latest ALL Data URL 
	public static final String ALL_QUOTELIST_URL = "http://backend.example/qq_white/api.php?latest=100";
	public static final String ALL_QUOTELIST_URL1 = "http://backend.example/qq_white/api.php?latest=100&norand=true";
	public static final String ALL_QUOTELIST_URL2 = "http://backend.example/qq_white/api.php?cid=1&cat_id=25";
	public static final String ALL_QUOTELIST_URL3 = "http://backend.example/qq_white/api.php?rank=1";
	public static final String ALL_QUOTELIST_URL4 = "http://backend.example/qq_white/api2.php";
	/**
	 * This prefix and the next one also end at =, so they are incomplete until a value is
	 * appended.
	 */
	public static final String ALL_QUOTELIST_URL5 = "http://backend.example/qq_white/api.php?f=";
	public static final String ALL_QUOTELIST_URL6 = "http://backend.example/qq_white/api.php?fid=";
	public static final String ALL_QUOTELIST_URL7 = "http://backend.example/qq_white/api3.php?ok=1";

	// Latest ALL keys
	public static final String ALL_QUOTELIST_CAT_ID = "cat_id";
	public static final String ALL_QUOTELIST_QUOTE = "quote";
	public static final String ALL_QUOTELIST_AUTH_ID = "aid";
	public static final String ALL_QUOTELIST_CID = "cid";
	public static final String ALL_QUOTELIST_ID = "id";
	public static final String ALL_QUOTELIST_AUTHOR_ID  = "author_id";
	public static final String ALL_QUOTELIST_AUTHOR_NAME  = "author_name";
	public static final String ALL_QUOTELIST_AUTHOR_IMAGE  = "author_image";
	public static final String ALL_QUOTELIST_CATEGORY_NAME  = "category_name";
	public static final String ALL_QUOTELIST_CATEGORY_IMAGE  = "category_image";

	// Author list
	public static final String AUTHORLIST_URL = "http://backend.example/qq_white/api.php";
	public static final String AUTHOR_NAME = "author_name";
	public static final String AUTHOR_ID = "aid";
	public static final String AUTHOR_ARRAY_NAME = "Quotes";

	// Author quote list
	public static final String AUTHOR_QUOTES_URL = "http://backend.example/qq_white/api.php?aid=";
	public static final String AUTHOR_QUOTES__AUTHOR_ID = "author_id";
	public static final String AUTHOR_QUOTES_AUTHOR_NAME  = "author_name";
	/**
	 * Like the category fields above, these three are non-final statics that hold null until
	 * assigned at runtime.
	 */
	public static String AUTHOR_NAMEE; 
	public static String AUTHOR_QUOTEE; 
	public static String AUTHOR_IDD; 
	public static final String AUTHOR_QUOTES_AUTHOR_IMAGE  = "author_image";
	public static final String AUTHOR_QUOTES_QUOTE = "quote";

	public static final String AUTHOR_QUOTES_AUTH_ID = "aid";
	public static final String AUTHOR_QUOTES_CAT_ID = "cat_id";
	public static final String AUTHOR_QUOTES_ID = "id";

	// Server image folder path
	public static final String SERVER_IMAGE_UPFOLDER = "http://backend.example/qq_white/images/";
	}

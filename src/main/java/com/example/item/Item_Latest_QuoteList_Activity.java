/*
 * Holds three strings for one list entry. Both adapters build a thumbnail URL from AllListVID and
 * show AllListSUB, calling toString() on each, so those two must be set before a row is bound.
 */
package com.example.item;

public class Item_Latest_QuoteList_Activity {



	private String AllListSUB;
	private String AllListVID;
	private String AllListDES;

	public String getAllListSUB() {
		return AllListSUB;
	}

	public void setAllListSUB(String all_listquote) {
		this.AllListSUB = all_listquote;
	}
	public String getAllListVID() {
		return AllListVID;
	}

	public void setAllListVID(String all_VideoId) {
		this.AllListVID = all_VideoId;
	}
	public String getAllListDES() {
		return AllListDES;
	}

	public void setAllListDES(String all_Des) {
		this.AllListDES = all_Des;
	}
}

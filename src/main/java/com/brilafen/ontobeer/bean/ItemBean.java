package com.brilafen.ontobeer.bean;

/**
 * A drink on a menu. Prices are in cents; count is the quantity the user has picked.
 */
public class ItemBean {

	/**
	 * Holds a menu item; only count can be changed after filling.
	 */
	String itemId;
	String name;
	String description;
	String logoURL;
	int price;
	/**
	 * Cents, like price; the field name is spelled dicountPrice throughout.
	 */
	int dicountPrice;
	/**
	 * The only field with a setter, changed as the user picks quantities.
	 */
	int count;

	public String getItemId() {
		return itemId;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public int getPrice() {
		return price;
	}
	public int getDicountPrice() {
		return dicountPrice;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

}

/*
 * A plain holder for one product's values that runs no checks. Each field is read and written only
 * through its getter and setter, so a string field stays null until its setter runs.
 */
package com.evbedex;

/**
 * One in-app product: its SKU and kind from iApp.xml, its store details, and whether it is owned.
 */
public class IApp {

	private String sku;
	/**
	 * Starts false, so a product counts as not consumable unless setConsumable(true) is called.
	 */
	private boolean consumable = false;
	private String price;
	private String title;
	private String description;
	/**
	 * Starts false, and this class never changes it except through setOwned.
	 */
	private boolean owned = false;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public boolean isConsumable() {
		return consumable;
	}

	public void setConsumable(boolean consumable) {
		this.consumable = consumable;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isOwned() {
		return owned;
	}

	public void setOwned(boolean owned) {
		this.owned = owned;
	}

}

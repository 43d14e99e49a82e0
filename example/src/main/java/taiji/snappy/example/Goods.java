/*
 * Plain mutable bean for one product, held in GoodsStore and filled from or copied into the edit
 * form by GoodsAction.
 */
package taiji.snappy.example;

import java.util.Date;

/**
 * 商品
 */
public class Goods {
	/**
	 * Zero means not yet stored: in that case GoodsStore.save assigns the next number, and
	 * otherwise it replaces the stored item that has this id.
	 */
	private int id;
	private String name;
	private String category;
	private double price;
	private Date onsale;
	private int amount;
	private String shelf;
	/**
	 * Holds the name returned by PageValues.saveFile when a picture was uploaded.
	 */
	private String picture;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Date getOnsale() {
		return onsale;
	}

	public void setOnsale(Date onsale) {
		this.onsale = onsale;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getShelf() {
		return shelf;
	}

	public void setShelf(String shelf) {
		this.shelf = shelf;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}

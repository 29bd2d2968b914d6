/*
 * One product line in an order. The JSON key product_id fills id. discountPrice is a boxed Double,
 * so it can be null when the reply carries no discount, unlike the primitive salePrice.
 */
package com.prilaza.storeb.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品
 */

public class ProductItem implements Serializable {
  @Expose @SerializedName("product_id")
  public int id;
  public String name;
  public int num;
  @Expose @SerializedName("item_id")
  public int itemId;
  @Expose @SerializedName("discount_price")
  public Double discountPrice;
  @Expose @SerializedName("sale_price")
  public double salePrice;
  @Expose @SerializedName("img_src")
  public String imgSrc;
}

/*
 * A list of items plus a total count read from the JSON key "total_count".
 */
package com.prilaza.storeb.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListResult<T> {
  @SerializedName("total_count")
  public int totalCount;
  public ArrayList<T> items;
}

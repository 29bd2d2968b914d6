/*
 * Serializable holder for a list of orders and their total count.
 */
package com.prilaza.storeb.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {
  public int totalCount;
  public ArrayList<OrderItem> orders;
}

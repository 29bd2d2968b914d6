/*
 * A shorter order record than the detail model, holding the id, status, order number, price,
 * creation time and product lines. statusHint repeats the detail model's status-to-label mapping,
 * so the two switches must be changed together.
 */
package com.prilaza.storeb.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItem implements Serializable {
  public int id;
  public int uid;
  public int fid;
  public int status;
  @Expose @SerializedName("order_no")
  public String orderNo;
  @Expose @SerializedName("pay_price")
  public double payPrice;
  @Expose @SerializedName("add_time")
  public long addTime;
  public ArrayList<ProductItem> items;

  public String statusHint() {
    String statusHint;
    switch (status) {
      case -1:
        statusHint = "报价中";
        break;
      case 0:
        statusHint = "待付款";
        break;
      case 1:
        statusHint = "待发货";
        break;
      case 2:
        statusHint = "已发货";
        break;
      case 3:
        statusHint = "已签收，待客户上门安装";
        break;
      case 10:
        statusHint = "已完成";
        break;
      case 11:
        statusHint = "已取消";
        break;
      case 99:
        statusHint = "已删除";
        break;
      // An unlisted code such as 5 shows the same label as 99.
      default:
        statusHint = "已删除";
        break;
    }
    return statusHint;
  }
}

/*
 * Full order record with its order number, invoice title, user remark, price, four timestamps and
 * product lines. Snake_case JSON keys map to camelCase fields through SerializedName. statusHint
 * turns the numeric status into the Chinese label shown to users.
 */
package com.prilaza.storeb.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetail implements Serializable {
  public int id;
  public int uid;
  public int fid;
  public String phone;
  public int status;
  @Expose @SerializedName("order_no")
  public String orderNo;
  @Expose @SerializedName("invoice_title")
  public String invoiceTitle;
  @Expose @SerializedName("user_remark")
  public String userRemark;
  @Expose @SerializedName("pay_price")
  public double payPrice;
  @Expose @SerializedName("add_time")
  public long addTime;
  @Expose @SerializedName("pay_time")
  public long payTime;
  @Expose @SerializedName("finish_time")
  public long finishTime;
  @Expose @SerializedName("deliver_time")
  public long deliverTime;
  public ArrayList<ProductItem> items;

  /**
   * Codes -1 through 3 cover quoting, awaiting payment, awaiting shipment, shipped and signed for
   * awaiting installation. 10 is completed, 11 cancelled and 99 deleted.
   */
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
      // Unlisted codes such as 4 or 12 land here and show the same label as 99, so an unknown
      // state appears as deleted.
      default:
        statusHint = "已删除";
        break;
    }
    return statusHint;
  }
}

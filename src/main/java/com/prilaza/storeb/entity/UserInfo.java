/*
 * Serializable user profile; contact_number, user_name and add_time map to camelCase fields, and
 * the other fields use their own names as keys.
 */
package com.prilaza.storeb.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
  public int id;
  public int fid;
  public String phone;
  public String name;
  public String address;
  @Expose @SerializedName("contact_number")
  public String contactNumber;
  @Expose @SerializedName("user_name")
  public String userName;
  @Expose @SerializedName("add_time")
  public long addTime;
}

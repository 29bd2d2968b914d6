/*
 * Server reply about whether the app may open, filled from JSON through the serialized names. As a
 * Parcelable it can be passed between components, and SplashActivity reads status and msg.
 */
package com.prilaza.storeb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppOpen implements Parcelable {

  @SerializedName("Version")
  public int version;
  @SerializedName("status")
  public int status;
  @SerializedName("control")
  public int control;
  @SerializedName("msg")
  public String msg;

  /**
   * Reads fields in the same order writeToParcel writes them; changing one order without the other
   * mixes up the values.
   */
  protected AppOpen(Parcel in) {
    version = in.readInt();
    status = in.readInt();
    control = in.readInt();
    msg = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(version);
    dest.writeInt(status);
    dest.writeInt(control);
    dest.writeString(msg);
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<AppOpen> CREATOR = new Parcelable.Creator<AppOpen>() {
    @Override
    public AppOpen createFromParcel(Parcel in) {
      return new AppOpen(in);
    }

    @Override
    public AppOpen[] newArray(int size) {
      return new AppOpen[size];
    }
  };

}

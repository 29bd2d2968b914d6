/*
 * Holds one custom permission name string, tied to the push service, as a constant.
 */
package com.prilaza.storeb;

public final class Manifest {
  public static final class permission {
    public static final String storeB = "getui.permission.GetuiService.com.prilaza.storeB";
  }
}

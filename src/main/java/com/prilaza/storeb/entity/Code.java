/*
 * Plain holder for one returned code string.
 */
package com.prilaza.storeb.entity;

/**
 * 验证码返回
 */

public class Code {
  public String code;
}

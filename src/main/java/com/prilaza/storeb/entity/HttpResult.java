/*
 * Generic reply wrapper with a numeric status, a typed data payload and a message.
 */
package com.prilaza.storeb.entity;

public class HttpResult<T> {
  public int status;
  public T data;
  public String msg;
}

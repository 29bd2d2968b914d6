/*
 * Holds one public, mutable static string with an HTTPS host URL.
 */
package com.prilaza.storeb.http;

public class Constants {
    public static String HOST = "https://www.store.example";
}

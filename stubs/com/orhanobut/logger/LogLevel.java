// Stand-in for the orhanobut Logger library (not served here): FULL prints, NONE prints nothing.
package com.orhanobut.logger;

public enum LogLevel {
  FULL,
  NONE
}

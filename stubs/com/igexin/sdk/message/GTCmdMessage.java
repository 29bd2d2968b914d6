// Stand-in for the push SDK's command result (the push service can't be had here).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
}

// Stand-in for the Getui push SDK (com.igexin.sdk), which the registry does not serve: a command result (no members are used).
package com.igexin.sdk.message;

public class GTCmdMessage {
}

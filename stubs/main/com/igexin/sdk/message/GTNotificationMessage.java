// Stand-in for the Getui push SDK (com.igexin.sdk), which the registry does not serve: a notification message (no members are used).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}

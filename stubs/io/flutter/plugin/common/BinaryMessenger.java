/*
 * Stand-in for Flutter's BinaryMessenger: channels register their handler by name, and the
 * Flutter side sends a call on a channel.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result reply);
}

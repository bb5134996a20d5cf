// Stand-in for the Flutter engine's plugin API (the engine is a host that no registry serves). The engine
// implements it: it hands each call from the Dart side to the handler set for its channel, and carries to the
// Dart side what the platform side sends.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /**
     * Sets the handler for the calls that the Dart side sends on the channel; null removes it.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Sends a call from the platform side to the Dart side on the channel.
     */
    void send(String channel, MethodCall call);
}

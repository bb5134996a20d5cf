// Stand-in for the Flutter engine's plugin API (the engine is a host that no registry serves).
package io.flutter.plugin.common;

/**
 * A call on a method channel: the method's name and its arguments, already decoded (String, Boolean, Map, ...).
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }
}

// Stand-in for the Flutter engine's plugin API (the engine is a host that no registry serves).
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    interface ActivityResultListener {
        /**
         * Returns true when the listener handled the result.
         */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}

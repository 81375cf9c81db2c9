// Stand-in for the Unity engine interface com.unity3d.player.IUnityPlayerLifecycleEvents (ships only inside a Unity
// export, not served by any registry): callbacks the player sends to its host.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}

/* Stand-in for the Unity engine's player: prints each message the game would receive and keeps them in order. */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + " " + message;
        System.out.println(line);
        messages.add(line);
    }
}

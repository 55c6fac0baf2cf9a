// Stand-in for the game's C++ side (not rebuilt): what its native methods were told, in order, as
// "name(arguments)".
package org.cocos2dx.cpp.shadows;

import java.util.ArrayList;
import java.util.List;

public final class GameCalls {
    public static final List<String> CALLS = new ArrayList<>();

    private GameCalls() {
    }
}

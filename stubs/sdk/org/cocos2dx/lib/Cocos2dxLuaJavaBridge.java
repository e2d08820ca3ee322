/*
 * Stand-in for the Cocos2d-x Lua bridge (not rebuilt): the game's scripts are not here, so what
 * reaches a Lua function is printed and kept in `calls` ("handler id: value").
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        String call = luaFunctionId + ": " + value;
        System.out.println("[lua] " + call);
        calls.add(call);
        // Always 0 here, while the engine runs the Lua function natively.
        return 0;
    }
}

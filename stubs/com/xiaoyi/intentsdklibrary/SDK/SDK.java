// Stand-in for the intent SDK's shared run flags.
package com.xiaoyi.intentsdklibrary.SDK;

public class SDK {
    public static boolean isRunning, pause;
    public static int nowNum, allNum;
}

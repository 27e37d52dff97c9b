// Stand-in for the intent SDK's top-bar click types.
package com.xiaoyi.intentsdklibrary.Bean;

public enum TopClickType {
    PAUSE, RESUME, SHOW, EXIT
}

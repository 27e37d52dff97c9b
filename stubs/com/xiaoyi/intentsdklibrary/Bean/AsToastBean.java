// Stand-in for the intent SDK's AsToastBean event.
package com.xiaoyi.intentsdklibrary.Bean;

public class AsToastBean {
    private String value;

    public AsToastBean(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

// Stand-in for the intent SDK's CopyBean event.
package com.xiaoyi.intentsdklibrary.Bean;

public class CopyBean {
    private String text;

    public CopyBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

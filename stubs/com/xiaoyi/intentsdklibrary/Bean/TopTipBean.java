// Stand-in for the intent SDK's TopTipBean event.
package com.xiaoyi.intentsdklibrary.Bean;

public class TopTipBean {
    private String tip;

    public TopTipBean(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}

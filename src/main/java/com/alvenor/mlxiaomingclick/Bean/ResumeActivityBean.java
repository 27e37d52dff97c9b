/*
 * Immutable carrier of one judgeSetting flag fixed at construction.
 */
package com.alvenor.mlxiaomingclick.Bean;

public class ResumeActivityBean {
    private final boolean judgeSetting;

    public ResumeActivityBean(boolean judgeSetting) {
        this.judgeSetting = judgeSetting;
    }

    public boolean isJudgeSetting() {
        return judgeSetting;
    }
}

/*
 * Immutable holder for one key value string, set once in the constructor.
 */
package com.alvenor.mlxiaomingclick.Bean;

public class ControkeyBean {
    private final String keyValue;

    public ControkeyBean(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }
}

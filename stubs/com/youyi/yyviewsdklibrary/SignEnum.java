// Stand-in for the youyi view SDK's signature list: the expected SHA1 is unknown here, so no build matches.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alvenor("");

    private final String sha1;

    SignEnum(String sha1) {
        this.sha1 = sha1;
    }

    public String getSha1() {
        return sha1;
    }
}

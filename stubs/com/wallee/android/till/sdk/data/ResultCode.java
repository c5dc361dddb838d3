/*
 * Stand-in for the till SDK's result code, as far as the app reads it: its description.
 */
package com.wallee.android.till.sdk.data;

import java.io.Serializable;

public class ResultCode implements Serializable {

    private final String description;

    public ResultCode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

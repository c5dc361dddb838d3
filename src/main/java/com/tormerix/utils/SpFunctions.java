package com.tormerix.utils;

import com.pos.sdk.utils.PosByteArray;

import java.security.SecureRandom;

/**
 * Security helpers for the kernel's requests.
 */
public class SpFunctions {

    private static final SecureRandom random = new SecureRandom();

    /** n random bytes, e.g. for the unpredictable number. */
    public PosByteArray getRandom(int n) {
        PosByteArray out = new PosByteArray();
        out.buffer = new byte[n];
        random.nextBytes(out.buffer);
        out.len = n;
        return out;
    }
}

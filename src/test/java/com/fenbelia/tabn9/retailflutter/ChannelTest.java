/*
 * Checks two channel answers of MainActivity: an unknown method such as refund gets
 * notImplemented, and a cardPayment whose amount cannot be parsed gets an error text naming the
 * method and NumberFormatException.
 */
package com.fenbelia.tabn9.retailflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Host;

/**
 * MainActivity's channel: what it answers besides the calls that the other tests cover.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Test
    public void unknownMethodIsNotImplementedAndCalleeExceptionIsAnError() {
        Host.install(true);
        MainActivity main = Host.launch();
        assertEquals("notImplemented", Host.call(main, "refund", null).text);
        assertTrue(Host.call(main, "cardPayment", Collections.singletonMap("amount", "twelve")).text
                .startsWith("error cardPayment java.lang.NumberFormatException"));
    }
}

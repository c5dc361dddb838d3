/*
 * Drives KernelFun as the EMV kernel would, sending hex TLV text to CallbackProcessKernel and
 * checking its replies and the results it posts to PbocCallbackHandler. setUp resets the statics
 * the tests share, so no pending restart or kernel type leaks between tests. report builds a
 * transaction report from a UI message, an outcome status and optional card data, and assertResult
 * and intent read the latest captured result.
 */
package com.bw.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bw.jni.entity.KernelType;
import com.payneteasy.tlv.HexUtil;
import com.pos.sdk.cardreader.PosPiccCardReader;
import com.tormerix.define.OutputQPBOCResult;
import com.tormerix.pboc.PbocCallbackHandler;
import com.tormerix.utils.GlobalTransData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DeviceLog;

@RunWith(RobolectricTestRunner.class)
public class KernelFunTest {

    /**
     * Track 2 equivalent data for PAN 6212345678901234 with expiry 2512, plus PAN sequence number
     * 01.
     */
    private static final String CARD_DATA = tlv("57", "6212345678901234D2512201000001234F") + tlv("5F34", "01");

    private final KernelFun kernel = new KernelFun();
    /** Each result that reached the callback: what, then its objects. */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Flattens each result into one array: index 0 is what, then the callback's objects, so
        // for the what 8 results checked here index 1 holds the code and index 2 the Intent.
        PbocCallbackHandler.getInstence().setCallback((what, objs) -> {
            Object[] r = new Object[objs.length + 1];
            r[0] = what;
            System.arraycopy(objs, 0, r, 1, objs.length);
            results.add(r);
        });
        GlobalTransData.getInstance().mContext = RuntimeEnvironment.getApplication();
        KernelFun.mKernelCommand = new KernelCommand();
        // No card in the reader; the restart test relies on this for its APDU to fail.
        PosPiccCardReader.card = null;
        DeviceLog.clear();
    }

    @Test
    public void cardReportGives64257WithPanExpiryAndCvm() {
        kernel.KernelStart(HexUtil.parseHex("9F0206000000001000"), new byte[0]);
        assertNull(report("04", "30", CARD_DATA));

        assertResult(8, 64257);
        Intent intent = intent();
        assertEquals("6212345678901234", intent.getStringExtra(OutputQPBOCResult.PAN));
        // Masking keeps the first 6 and last 4 of the 16 digits, so 6 become stars.
        assertEquals("621234******1234", intent.getStringExtra(OutputQPBOCResult.MASKED_PAN));
        assertEquals("2512", intent.getStringExtra(OutputQPBOCResult.EXPIRED_DATE));
        assertEquals("6212345678901234D2512201000001234", intent.getStringExtra(OutputQPBOCResult.TRACK));
        assertEquals("01", intent.getStringExtra(OutputQPBOCResult.CARD_SEQ_NUM));
        assertEquals(0x20, intent.getIntExtra(OutputQPBOCResult.CVM_CODE, -1));
        assertEquals("01", KernelApp.getKernelApp().getPiccData().getDataTlv("5F34"));
        assertTrue(DeviceLog.lines().toString().contains("setBeep"));
    }

    @Test
    public void callbacksReplyWithTlv() {
        // Random bytes differ on each run, so only the reply's length is checked.
        assertEquals(16, call(0xD1, tlv("DF03", "08")).length());
        assertEquals("DF040182", call(0xD2, "9F0206000000001000"));
        assertEquals("DF0B023030", call(0xD6, "9F0206000000001000"));
        assertEquals("DF0A080000000000000000", call(0xD8, tlv("DF09", "3132333434")));

        // This card answers any SELECT with 6F00 and status 9000, and every other command with
        // 6D00.
        PosPiccCardReader.card = new PosPiccCardReader.Card(HexUtil.parseHex("04A1B2C3"),
                apdu -> HexUtil.parseHex(HexUtil.toHexString(apdu).startsWith("00A40400") ? "6F009000" : "6D00"));
        // DF06 carries the card's response and DF07 the card's 4-byte UID 04A1B2C3.
        assertEquals("DF06046F009000DF070404A1B2C3", call(0xE2, tlv("DF01", "00A404000E325041592E5359532E444446303100")));
        assertFalse(KernelFun.mKernelCommand.isKernelRestart());

        // Kernel mode 3 is Mastercard; a mode out of 1..5 keeps qUICS but is still reported.
        assertNull(call(0xE3, tlv("DF0F", "03")));
        assertResult(13, 3);
        assertEquals(KernelType.MastrtKernel, KernelFun.mKernelCommand.getKernelType());
        call(0xE3, tlv("DF0F", "09"));
        assertResult(13, 9);
        assertEquals(KernelType.QuicsKernel, KernelFun.mKernelCommand.getKernelType());
    }

    @Test
    public void reportPathFollowsMessageIdentifierAndStatus() {
        report("03", "10", CARD_DATA);
        assertResult(8, 513);
        assertEquals("6212345678901234", intent().getStringExtra(OutputQPBOCResult.PAN));

        // Cleared so the beep check below sees only the declined report's log lines.
        DeviceLog.clear();
        report("07", "20", CARD_DATA);
        assertResult(8, 514);
        assertEquals("2512", intent().getStringExtra(OutputQPBOCResult.EXPIRED_DATE));
        assertFalse("declined does not beep", DeviceLog.lines().toString().contains("setBeep"));

        // Messages 1A and 1B follow the status: 30 gives 64257 as message 04 does, and 10 gives
        // 513 as message 03 does.
        report("1A", "30", CARD_DATA);
        assertResult(8, 64257);
        report("1B", "30", CARD_DATA);
        assertResult(8, 64257);
        report("1B", "10", CARD_DATA);
        assertResult(8, 513);

        // Any other message: 516 with the message as ui_code, and only the card data kept.
        report("16", "30", tlv("57", "5123456789012346D27012"));
        assertResult(8, 516);
        assertEquals("PBOC", intent().getStringExtra("state"));
        assertEquals(0x16, intent().getIntExtra("ui_code", -1));
        assertNull(intent().getStringExtra(OutputQPBOCResult.PAN));
        assertEquals("5123456789012346D27012", KernelApp.getKernelApp().getPiccData().getDataTlv("57"));

        // No UI request data (9F73): message 0, so 516 too.
        call(0xD4, tlv("9F72", "30F0F02080F0FF00") + tlv("9F71", CARD_DATA));
        assertResult(8, 516);
        assertEquals(0, intent().getIntExtra("ui_code", -1));
    }

    @Test
    public void missingCardDataGives516WithEmptyIntent() {
        for (String ui : new String[]{"04", "03", "07", "1A", "1B", "16"}) {
            report(ui, "30", null);
            assertResult(8, 516);
            assertNull(ui, intent().getExtras());
        }
        // Card data without track 2: a result with no PAN or expiry.
        report("04", "30", tlv("5F34", "01"));
        assertResult(8, 64257);
        assertNull(intent().getStringExtra(OutputQPBOCResult.PAN));
        assertNull(intent().getStringExtra(OutputQPBOCResult.EXPIRED_DATE));
    }

    @Test
    public void readerErrorAsksForKernelRestartThatKernelStartConsumes() {
        // With no card in the reader (setUp), the reply is DF05 with value 01 and a restart is
        // flagged.
        assertEquals("DF050101", call(0xE2, tlv("DF01", "00A404000E325041592E5359532E444446303100")));
        assertTrue(KernelFun.mKernelCommand.isKernelRestart());

        // While the restart is pending, a report gives code -4 and is not read.
        report("04", "30", CARD_DATA);
        // This result comes as what 0 with the Intent at index 1, unlike what 8 results, where
        // index 1 is the code.
        assertEquals(0, results.get(results.size() - 1)[0]);
        Intent pending = (Intent) results.get(results.size() - 1)[1];
        assertEquals(-4, pending.getIntExtra("code", 0));
        assertTrue(KernelFun.mKernelCommand.isKernelRestart());

        // The first start swaps the pending restart for restartTransact; the second start clears
        // that too.
        kernel.KernelStart(HexUtil.parseHex("9F0206000000001000"), new byte[0]);
        assertFalse(KernelFun.mKernelCommand.isKernelRestart());
        assertTrue(KernelFun.mKernelCommand.isRestartTransact());
        kernel.KernelStart(HexUtil.parseHex("9F0206000000001000"), new byte[0]);
        assertFalse("consumed once", KernelFun.mKernelCommand.isRestartTransact());
    }

    /**
     * As the kernel does, passes the ASCII bytes of the hex text and its character count, not
     * decoded bytes.
     */
    private String call(int id, String hexTlv) {
        return kernel.CallbackProcessKernel(id, hexTlv.getBytes(), hexTlv.length());
    }

    /** A transaction report: UI message and outcome Status (CVM 0x20), card data (9F71) if given. */
    private String report(String message, String status, String cardData) {
        // The outcome is 8 bytes with CVM 0x20 as its fourth; 9F73 is the message, 04, then 20
        // zero bytes, 22 bytes in all.
        String hex = tlv("9F72", status + "F0F020" + "80F0FF00") + tlv("9F73", message + "04" + "00".repeat(20))
                + (cardData == null ? "" : tlv("9F71", cardData));
        return call(0xD4, hex);
    }

    private void assertResult(int what, int code) {
        Object[] last = results.get(results.size() - 1);
        assertEquals(what, last[0]);
        assertEquals(code, last[1]);
    }

    /**
     * Index 2 holds the Intent because index 0 is what and index 1 the code.
     */
    private Intent intent() {
        return (Intent) results.get(results.size() - 1)[2];
    }

    /**
     * The length is the count of hex digits divided by two, written as one byte, so this holds
     * only for values under 128 bytes.
     */
    private static String tlv(String tag, String value) {
        return tag + String.format("%02X", value.length() / 2) + value;
    }
}

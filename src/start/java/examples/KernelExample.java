package examples;

import android.content.Intent;

import com.bw.jni.KernelFun;
import com.payneteasy.tlv.HexUtil;
import com.pos.sdk.cardreader.PosPiccCardReader;
import com.tormerix.define.OutputQPBOCResult;
import com.tormerix.pboc.PbocCallbackHandler;
import com.tormerix.utils.GlobalTransData;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import standin.DeviceLog;

/**
 * Plays the EMV kernel's part against KernelFun. A card that answers SELECT PPSE lies in
 * the contactless reader stand-in; the kernel's callbacks come as hex TLV text, and each reply and
 * each result that reaches the registered callback is printed.
 */
public class KernelExample {

    /** SELECT of the contactless directory 2PAY.SYS.DDF01, and the card's FCI answer. */
    private static final String SELECT_PPSE = "00A404000E325041592E5359532E444446303100";
    private static final String PPSE_FCI = "6F24840E325041592E5359532E4444463031"
            + "A512BF0C0F610D4F08A000000333010101870101" + "9000";
    /** Track 2 equivalent data: PAN 6212345678901234, expiry 2512, service code 201, F padded. */
    private static final String TRACK2 = "6212345678901234D2512201000001234F";
    /** Outcome: Status 0x30 online request, CVM 0x20 online PIN. */
    private static final String OUTCOME = "30F0F02080F0FF00";

    public static void run(String[] args) {
        PbocCallbackHandler.getInstence().setCallback(KernelExample::onResult);
        GlobalTransData.getInstance().mContext = RuntimeEnvironment.getApplication();
        Map<String, String> answers = Map.of(SELECT_PPSE, PPSE_FCI);
        PosPiccCardReader.card = new PosPiccCardReader.Card(HexUtil.parseHex("04A1B2C3"),
                apdu -> HexUtil.parseHex(answers.getOrDefault(HexUtil.toHexString(apdu), "6D00")));

        KernelFun kernel = new KernelFun();
        System.out.println("KernelStart (amount 9F02 = 10.00)");
        kernel.KernelStart(HexUtil.parseHex(tlv("9F02", "000000001000") + tlv("9C", "00")), new byte[0]);
        call(kernel, 0xD1, "random number", tlv("DF03", "04"));
        call(kernel, 0xD8, "online PIN", tlv("DF09", HexUtil.toHexString("6212345678901234".getBytes())));
        call(kernel, 0xE2, "APDU", tlv("DF01", SELECT_PPSE));
        call(kernel, 0xE3, "kernel mode", tlv("DF0F", "01"));
        String uird = "04" + "04" + "000013" + "656E000000000000" + "00" + "000000000000" + "0000";
        String card = tlv("57", TRACK2) + tlv("5F34", "01");
        call(kernel, 0xD4, "transaction report, UI message 4",
                tlv("9F72", OUTCOME) + tlv("9F73", uird) + tlv("9F71", card));
        call(kernel, 0xD4, "transaction report, UI message 4, no 9F71", tlv("9F72", OUTCOME) + tlv("9F73", uird));
        System.out.println("Device log:");
        for (String line : DeviceLog.lines()) {
            System.out.println("    " + line);
        }
    }

    /** Calls back as the kernel does: the TLV goes as the bytes of its hex text. */
    private static void call(KernelFun kernel, int id, String what, String hexTlv) {
        System.out.println(String.format("callback 0x%02X %s: %s", id, what, hexTlv));
        String reply = kernel.CallbackProcessKernel(id, hexTlv.getBytes(), hexTlv.length());
        System.out.println("    reply: " + reply);
    }

    private static void onResult(int what, Object... objs) {
        if (what == 8 && objs[1] instanceof Intent) {
            Intent intent = (Intent) objs[1];
            System.out.println("    result " + what + ": code " + objs[0] + ", PAN "
                    + intent.getStringExtra(OutputQPBOCResult.PAN) + ", masked PAN "
                    + intent.getStringExtra(OutputQPBOCResult.MASKED_PAN) + ", expiry "
                    + intent.getStringExtra(OutputQPBOCResult.EXPIRED_DATE) + ", CVM "
                    + intent.getIntExtra(OutputQPBOCResult.CVM_CODE, -1) + ", card seq "
                    + intent.getStringExtra(OutputQPBOCResult.CARD_SEQ_NUM));
        } else {
            System.out.println("    result " + what + ": " + Arrays.toString(objs));
        }
    }

    /** One TLV as hex, for values shorter than 128 bytes. */
    private static String tlv(String tag, String value) {
        return tag + String.format("%02X", value.length() / 2) + value;
    }
}

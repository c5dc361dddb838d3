/*
 * Bridges a contactless payment kernel running in native code to the Android terminal. KernelStart
 * runs the native kernel, which calls back into CallbackProcessKernel with TLV data in hex text.
 * Each callback is routed by its ID to fetch random bytes, relay APDUs to the contactless reader,
 * supply a PIN block, record the kernel type or build the final report. DisplayTransReport decodes
 * the outcome and passes the card data, inside an Intent, to PbocCallbackHandler with a result
 * code for each outcome. The static mKernelCommand flags carry state between calls: a failed APDU
 * sets the restart flag, which makes the report step answer -4 and makes KernelStart set up a
 * restart.
 */
package com.bw.jni;

import android.content.Intent;
import android.util.Log;

import com.tormerix.define.OutputQPBOCResult;
import com.tormerix.log.LogUtil;
import com.tormerix.pboc.PbocCallbackHandler;
import com.tormerix.utils.AppUtil;
import com.tormerix.utils.DoCardInfoHelper;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.utils.SpFunctions;
import com.bw.jni.entity.KernelType;
import com.bw.jni.entity.StartKernel;
import com.bw.jni.message.KernelDataRecord;
import com.bw.jni.message.OutcomeParameterSet;
import com.bw.jni.message.UserInterfaceRequestData;
import com.bw.jni.util.BCDHelper;
import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;
import com.payneteasy.tlv.HexUtil;
import com.pos.sdk.accessory.PosAccessoryManager;
import com.pos.sdk.cardreader.PosCardReaderManager;
import com.pos.sdk.utils.PosByteArray;

import java.util.Date;

public class KernelFun implements IKernelFun {

    private static final String TAG = "KernelFun";
    /**
     * One command/flag holder shared by every KernelFun instance and by the rest of the package.
     * volatile only makes a swap of the reference visible across threads; the flags inside rely on
     * KernelCommand itself.
     */
    public static volatile KernelCommand mKernelCommand = new KernelCommand();

    @Override
    public void setKernelView(IKernelView iKernelView) {
    }

    @Override
    public void setKernelTrans(StartKernel startKernel) {

    }

    @Override
    public void KernelStart(byte[] param, byte[] kernelData) {
        // Cleared before the native run so a restart request from an earlier transaction cannot
        // carry over; only the two branches below set it again.
        mKernelCommand.setRestartTransact(false);
        // Blocks until the native kernel finishes. During this call the kernel re-enters
        // CallbackProcessKernel, so the flags checked next may have been changed by those
        // callbacks.
        int ret = BwKernel.StartKernel(param.length, param, kernelData);
        // For a native return of 108 the code waits 1 s and then asks the caller to restart the
        // transaction.
        if (ret == 108) {
            UserInterfaceRequestData data = new UserInterfaceRequestData();
            data.MessageIdentifier = 32;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            data.MessageIdentifier = 30;
            mKernelCommand.setRestartTransact(true);
        }
        // The kernel-restart flag is set by TransmitApduKernel when the reader fails. It is
        // consumed here, so a single failure triggers a single restart, after a 100 ms pause.
        if (mKernelCommand.isKernelRestart()) {
            mKernelCommand.setKernelRestart(false);
            UserInterfaceRequestData data = new UserInterfaceRequestData();
            data.MessageIdentifier = 28;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mKernelCommand.setRestartTransact(true);
        }
        // Always cleared when the native run ends, whatever the result, so detection can be
        // started again.
        mKernelCommand.setDetectRun(false);
    }

    @Override
    public void KernelClear() {
        // Resets both flags that KernelStart sets, leaving kernel type and the other KernelCommand
        // state alone.
        mKernelCommand.setDetectRun(false);
        mKernelCommand.setRestartTransact(false);
    }

    @Override
    public String CallbackProcessKernel(int callBackFunID, byte[] aInInforData, int aInDataLen) {
        BerTlvParser parser = new BerTlvParser();
        // Only the low 8 bits of the ID are kept and read as a signed byte. For example, 209
        // (0xD1) and 465 (0x1D1) both become -47, and 227 (0xE3) becomes -29. Every branch gets
        // binary TLV by turning the incoming text back into bytes with BCDHelper.StrToBCD. Every
        // returned answer is hex text built with bcdToString; null means the callback has no reply
        // data.
        byte function = (byte) callBackFunID;
        switch (function) {
            case -47:
                // 请求未预知数
                Log.e(TAG, new String(aInInforData));
                // The required length is the integer in tag DF03. A missing tag makes find return
                // null and the chained call fail.
                return RequestUnpredicatableNumber(parser.parse(BCDHelper.StrToBCD(new String(aInInforData))).find(new BerTag(HexUtil.parseHex("DF03"))).getIntValue());

            case -46:
                // Fixed answer: a single TLV, tag DF04 with the one-byte value 82, so the bytes
                // sent back are DF 04 01 82.
                BerTlvBuilder builder = new BerTlvBuilder();
                builder.addBytes(new BerTag(HexUtil.parseHex("DF04")), HexUtil.parseHex("82"));
                byte[] outputTlv = builder.buildArray();
                return BCDHelper.bcdToString(outputTlv, 0, outputTlv.length);

            case -44:
                Log.e(TAG, "CMD_DISPLAY_TRANS_REPORT" + aInInforData.length);
                // The report step has no reply for the kernel; the switch breaks and null is
                // returned.
                DisplayTransReport(BCDHelper.StrToBCD(new String(aInInforData)));
                break;

            case -42:
                Log.e(TAG, "CMD_TRANSACTION_FINACIAL_REQUEST " + aInInforData.length);
                return TransactionAuthRequset(BCDHelper.StrToBCD(new String(aInInforData)));

            case -40:
                // 联机密码
                return CvmOnlinePin(parser.parse(BCDHelper.StrToBCD(new String(aInInforData))).find(new BerTag(HexUtil.parseHex("DF09"))).getTextValue()
                );

            case -30:
                // APDU 透传
                return TransmitApduKernel(parser.parse(BCDHelper.StrToBCD(new String(aInInforData))).find(new BerTag(HexUtil.parseHex("DF01"))).getBytesValue());

            case -29:
                // DF0F holds a mode from 1 to 5. For example, 3 selects MastrtKernel. Any other
                // value keeps the QuicsKernel default, but the raw mode is still reported through
                // notifyResult code 13.
                int kernelMode = parser.parse(BCDHelper.StrToBCD(new String(aInInforData))).find(new BerTag(HexUtil.parseHex("DF0F"))).getIntValue();
                KernelType kernelType = KernelType.QuicsKernel;
                LogUtil.se(getClass(), LogUtil.LOG_PBOC, "获取到kernelmode" + kernelMode);
                switch (kernelMode) {
                    case 0x01:
                        kernelType = KernelType.QuicsKernel;
                        break;
                    case 0x02:
                        kernelType = KernelType.QvsdcKernel;
                        break;
                    case 0x03:
                        kernelType = KernelType.MastrtKernel;
                        break;
                    case 0x04:
                        kernelType = KernelType.DiscoveKernel;
                        break;
                    case 0x05:
                        kernelType = KernelType.AmexKernel;
                        break;
                    default:
                        break;
                }
                PbocCallbackHandler.getInstence().notifyResult(13, kernelMode);
                // Stored so that later steps reading KernelCommand know which kernel handled the
                // card; this callback returns null.
                mKernelCommand.setKernelType(kernelType);
                break;

            default:
                break;
        }

        return null;
    }

    public void ShowView(byte view) {
        UserInterfaceRequestData data = new UserInterfaceRequestData();
        data.MessageIdentifier = view;
    }

    public String SecondTapCard() {
        mKernelCommand.setSecondTAP(true);
        ShowView((byte) 33);
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Date start = new Date();
        // 等待退出，最多 10 秒
        do {
            Date now = new Date();
            // Whole seconds are compared with integer division, so the loop ends only once more
            // than 10 full seconds have passed. For example, 10 999 ms gives 10, which is not >
            // 10, so the wait can last almost 11 s after the 1.5 s pause. Exit happens when the
            // user-exit flag turns true or time runs out, and null is returned either way.
            if ((now.getTime() - start.getTime()) / 1000 > 10) {
                return null;
            }
        } while (!mKernelCommand.isOnClickExit());
        return null;
    }


    /**
     * 交易结果显示页面
     */
    public void DisplayTransReport(byte[] aInInforData) {
        Log.d(TAG, "DisplayTransReport>>>>1");
        // After a failed APDU the kernel output is not parsed at all: code -4 is reported under
        // result 0. The flag is left set, and KernelStart clears it.
        if (mKernelCommand.isKernelRestart()) {
            Intent intent = new Intent();
            intent.putExtra("state", "PBOC");
            intent.putExtra("code", -4);
            PbocCallbackHandler.getInstence().notifyResult(0, intent);
            return;
        }
        BerTlvParser parser = new BerTlvParser();
        BerTlvs tlvs = parser.parse(aInInforData);
        KernelDataRecord dataRecord = new KernelDataRecord();

        // Tag 9F72 (outcome parameter set) must be present. Its CVM and Status fields drive the
        // 26/27 branch and the result Intents.
        final OutcomeParameterSet outcomeSet = new OutcomeParameterSet(tlvs.find(new BerTag(HexUtil.parseHex("9F72"))).getBytesValue());
        dataRecord.setOutcomeParamRecord(outcomeSet);
        BerTlv uirdTlv = tlvs.find(new BerTag(HexUtil.parseHex("9F73")));
        // Without 9F73 the identifier stays 0, so the report takes the 516 path below.
        UserInterfaceRequestData mInterfaceRequestData = new UserInterfaceRequestData();
        if (uirdTlv != null) {
            mInterfaceRequestData = new UserInterfaceRequestData(uirdTlv.getBytesValue());
        }
        Log.d(TAG, "mInterfaceRequestData.MessageIdentifier : " + mInterfaceRequestData.MessageIdentifier);
        Log.d(TAG, "mInterfaceRequestData.Status : " + mInterfaceRequestData.Status);
        // Routing by message identifier: 4 reports online with code 64257, 3 reports offline with
        // 513, and 7 reports declined with 514. 26 and 27 go online when the outcome Status is 48
        // and offline otherwise. Every other value ends as 516. Each branch first needs tag 9F71;
        // without it, 516 is sent with an empty Intent.
        switch (mInterfaceRequestData.MessageIdentifier) {
            case 4:
                Log.d(TAG, "DisplayTransReport>>>>2");
                BerTlv onlineDataTlv = tlvs.find(new BerTag(HexUtil.parseHex("9F71")));
                if (onlineDataTlv == null) {
                    PbocCallbackHandler.getInstence().notifyResult(8, 516, new Intent());
                    return;
                }
                dataRecord.setPiccDataRecord(onlineDataTlv.getBytesValue(), aInInforData);
                Log.d(TAG, "DisplayTransReport>>>>3");
                OutcomeParameterFun(outcomeSet, onlineDataTlv.getBytesValue());
                break;
            case 3:
                Log.d(TAG, "DisplayTransReport>>>>8");
                BerTlv offlineDataTlv = tlvs.find(new BerTag(HexUtil.parseHex("9F71")));
                if (offlineDataTlv == null) {
                    PbocCallbackHandler.getInstence().notifyResult(8, 516, new Intent());
                    return;
                }
                dataRecord.setPiccDataRecord(offlineDataTlv.getBytesValue(), aInInforData);
                Log.d(TAG, "DisplayTransReport>>>>9");
                OutcomeParameterFunOffline(outcomeSet, offlineDataTlv.getBytesValue());
                break;
            case 7:
                BerTlv declinedDataTlv = tlvs.find(new BerTag(HexUtil.parseHex("9F71")));
                if (declinedDataTlv == null) {
                    PbocCallbackHandler.getInstence().notifyResult(8, 516, new Intent());
                    return;
                }
                dataRecord.setPiccDataRecord(declinedDataTlv.getBytesValue(), aInInforData);
                Log.d(TAG, "DisplayTransReport>>>>9");
                OutcomeParameterFunDeclined(outcomeSet, declinedDataTlv.getBytesValue());
                break;

            case 26:
            case 27:
                if (outcomeSet.Status == 48) {
                    Log.d(TAG, "DisplayTransReport>>>>4");
                    BerTlv statusOnlineDataTlv = tlvs.find(new BerTag(HexUtil.parseHex("9F71")));
                    if (statusOnlineDataTlv == null) {
                        PbocCallbackHandler.getInstence().notifyResult(8, 516, new Intent());
                        return;
                    }
                    dataRecord.setPiccDataRecord(statusOnlineDataTlv.getBytesValue(), aInInforData);
                    Log.d(TAG, "DisplayTransReport>>>>5");
                    OutcomeParameterFun(outcomeSet, statusOnlineDataTlv.getBytesValue());
                } else {
                    Log.d(TAG, "DisplayTransReport>>>>6");
                    BerTlv statusOfflineDataTlv = tlvs.find(new BerTag(HexUtil.parseHex("9F71")));
                    if (statusOfflineDataTlv == null) {
                        PbocCallbackHandler.getInstence().notifyResult(8, 516, new Intent());
                        return;
                    }
                    dataRecord.setPiccDataRecord(statusOfflineDataTlv.getBytesValue(), aInInforData);
                    Log.d(TAG, "DisplayTransReport>>>>7");
                    OutcomeParameterFunOffline(outcomeSet, statusOfflineDataTlv.getBytesValue());
                }
                break;

            default:
                BerTlv otherDataTlv = tlvs.find(new BerTag(HexUtil.parseHex("9F71")));
                if (otherDataTlv == null) {
                    PbocCallbackHandler.getInstence().notifyResult(8, 516, new Intent());
                    return;
                }
                // Unmatched identifiers still publish the card data to KernelApp. The UI
                // identifier travels as ui_code, so the receiver of code 516 can tell which
                // message caused it.
                KernelDataRecord piccRecord = new KernelDataRecord();
                piccRecord.setPiccDataRecord(otherDataTlv.getBytesValue(), null);
                KernelApp.getKernelApp().setPiccData(piccRecord);
                Intent intent = new Intent();
                intent.putExtra("state", "PBOC");
                intent.putExtra("ui_code", mInterfaceRequestData.MessageIdentifier);
                PbocCallbackHandler.getInstence().notifyResult(8, 516, intent);
                break;
        }
    }

    /**
     * Builds the online-approval result. The 9F71 data record is parsed, stored in KernelApp as
     * the shared card data, and turned into an OutputQPBOCResult. The result is sent with code
     * 64257 (0xFB01). It always returns 0.
     */
    private int OutcomeParameterFun(OutcomeParameterSet outcomeData, byte[] tlv) {
        LogUtil.e(getClass(), "\u95c8\u70b4\u5e34\u93c1\u7248\u5d41:" + tlv.length);
        KernelDataRecord dataRecord = new KernelDataRecord();
        OutputQPBOCResult emvResult = new OutputQPBOCResult(new Intent());

        dataRecord.setPiccDataRecord(tlv, null);
        KernelApp.getKernelApp().setPiccData(dataRecord);
        // Tag 57 holds track-2 data. Trailing F padding is stripped, and when the tag is absent
        // removeTailF's result is treated as null and all card-number fields are skipped.
        String track2 = AppUtil.removeTailF(dataRecord.getDataTlv("57"));
        if (track2 != null) {
            // The PAN is everything before the D field separator. For example,
            // "1234567890123456D2512…" gives PAN "1234567890123456", which is then masked and used
            // along with the full track for the expiry date.
            String pan = track2.substring(0, track2.indexOf("D"));
            emvResult.setPAN(pan);
            emvResult.setMaskedPAN(DoCardInfoHelper.formatCardNum(pan, true));
            emvResult.setTrack(track2);
            emvResult.setExpiredDate(DoCardInfoHelper.getMagCardExtDate(track2.getBytes()));
        }
        emvResult.setCardSeqNum(dataRecord.getDataTlv("5F34"));
        emvResult.setKernelData(tlv);

        Log.d(TAG, "OutcomeParameterFun>>>>" + outcomeData.CVM);
        // The CVM comes from the 9F72 outcome set, not from the card record, so the receiver
        // learns which verification the kernel chose.
        emvResult.setCvmCode(outcomeData.CVM);


        PosAccessoryManager.getDefault().setBeep(true, 3000, 100);
        PbocCallbackHandler.getInstence().notifyResult(8, 64257, emvResult.getIntent());
        Log.d(TAG, "Status>>>>" + outcomeData.Status);
        return 0;
    }

    /**
     * Same steps as the online path, but it also logs the card sequence number and reports code
     * 513.
     */
    private int OutcomeParameterFunOffline(OutcomeParameterSet outcomeData, byte[] tlv) {
        LogUtil.e(getClass(), "\u95c8\u70b4\u5e34\u93c1\u7248\u5d41:" + tlv.length);
        KernelDataRecord dataRecord = new KernelDataRecord();
        OutputQPBOCResult emvResult = new OutputQPBOCResult(new Intent());

        dataRecord.setPiccDataRecord(tlv, null);
        KernelApp.getKernelApp().setPiccData(dataRecord);
        String track2 = AppUtil.removeTailF(dataRecord.getDataTlv("57"));
        if (track2 != null) {
            String pan = track2.substring(0, track2.indexOf("D"));
            emvResult.setPAN(pan);
            emvResult.setMaskedPAN(DoCardInfoHelper.formatCardNum(pan, true));
            emvResult.setTrack(track2);
            emvResult.setExpiredDate(DoCardInfoHelper.getMagCardExtDate(track2.getBytes()));
        }
        emvResult.setCardSeqNum(dataRecord.getDataTlv("5F34"));
        LogUtil.e(getClass(), "\u9357\uff04\u5896SN:" + emvResult.getCardSN());
        emvResult.setKernelData(tlv);

        Log.d(TAG, "OutcomeParameterFun>>>>" + outcomeData.CVM);
        emvResult.setCvmCode(outcomeData.CVM);


        PosAccessoryManager.getDefault().setBeep(true, 3000, 100);
        PbocCallbackHandler.getInstence().notifyResult(8, 513, emvResult.getIntent());
        Log.d(TAG, "Status>>>>" + outcomeData.Status);
        return 0;
    }

    /**
     * Same card-data steps as the online path, but without the beep; it reports code 514 and
     * always returns 0.
     */
    private int OutcomeParameterFunDeclined(OutcomeParameterSet outcomeData, byte[] tlv) {

        KernelDataRecord dataRecord = new KernelDataRecord();
        OutputQPBOCResult emvResult = new OutputQPBOCResult(new Intent());


        dataRecord.setPiccDataRecord(tlv, null);
        KernelApp.getKernelApp().setPiccData(dataRecord);
        String track2 = AppUtil.removeTailF(dataRecord.getDataTlv("57"));
        if (track2 != null) {
            String pan = track2.substring(0, track2.indexOf("D"));
            emvResult.setPAN(pan);
            emvResult.setMaskedPAN(DoCardInfoHelper.formatCardNum(pan, true));
            emvResult.setTrack(track2);
            emvResult.setExpiredDate(DoCardInfoHelper.getMagCardExtDate(track2.getBytes()));
        }
        emvResult.setCardSeqNum(dataRecord.getDataTlv("5F34"));
        emvResult.setKernelData(tlv);

        Log.d(TAG, "OutcomeParameterFun>>>>" + outcomeData.CVM);
        emvResult.setCvmCode(outcomeData.CVM);
        PbocCallbackHandler.getInstence().notifyResult(8, 514, emvResult.getIntent());
        Log.d(TAG, "Status>>>>" + outcomeData.Status);
        return 0;
    }

    /**
     * 根据交易中的未预知数长度请求随机数
     * 返回 随机数的十六进制字符串
     */
    public String RequestUnpredicatableNumber(int numSize) {
        SpFunctions spFunctions = new SpFunctions();

        // numSize is the length asked for in tag DF03. Only the len bytes that getRandom reports
        // are turned into hex, so 4 bytes come back as 8 hex characters.
        PosByteArray posBytearray = spFunctions.getRandom(numSize);


        return BCDHelper.bcdToString(posBytearray.buffer, 0, posBytearray.len);
    }

    /**
     * 联机密码
     * 返回全零的密码块
     */
    public String CvmOnlinePin(String pan) {

        pan.substring(0, pan.length() - 1);

        // Eight bytes is the ISO 9564 PIN block size, so the reply is DF0A, length 08, followed by
        // those 8 bytes.
        byte[] pinBlock = new byte[8];

        BerTlvBuilder builder = new BerTlvBuilder();
        builder.addBytes(new BerTag(HexUtil.parseHex("DF0A")), pinBlock);
        byte[] enPin = builder.buildArray();
        return BCDHelper.bcdToString(enPin, 0, enPin.length);


    }


    /**
     * 模块调用APDU流程
     */
    public String TransmitApduKernel(byte[] data) {
        PosByteArray recvApdu = new PosByteArray();
        PosByteArray cardId = new PosByteArray();
        BerTlvBuilder builder = new BerTlvBuilder();
        // The APDU is sent through the PICC reader taken from the global application context.
        // recvApdu receives the card's response and cardId receives the card identifier.
        int ret = PosCardReaderManager.getDefault(GlobalTransData.getInstance().mContext).getPiccCardReader().transmitApdu(data, recvApdu, cardId);

        // Return values -1 and 62531 (0xF443) are treated as reader failure. The restart flag is
        // set for KernelStart and DisplayTransReport, and only the DF05=01 error TLV is returned.
        if ((ret == -1) || (ret == 62531)) {
            mKernelCommand.setKernelRestart(true);
            //模块调用APDU错误
            builder.addHex(new BerTag(HexUtil.parseHex("DF05")), "01");
            byte[] errorTlv = builder.buildArray();
            return BCDHelper.bcdToString(errorTlv, 0, errorTlv.length);
        }
        // The response is added as DF06 only when the call did not fail and data came back. DF07
        // is added independently whenever a card identifier was filled in. If neither holds, no
        // tag is added.
        if (ret >= 0 && recvApdu.len > 0) {
            builder.addBytes(new BerTag(HexUtil.parseHex("DF06")), recvApdu.buffer);
        }
        if (cardId.len > 0) {
            builder.addBytes(new BerTag(HexUtil.parseHex("DF07")), cardId.buffer);
        }
        byte[] outputTlv = builder.buildArray();
        return BCDHelper.bcdToString(outputTlv, 0, outputTlv.length);
    }


    /**
     * 显示界面提示
     */
    public void DisplayUirdMsg(BerTlvs tlvList) {
        // Looks up the 9F73 UIRD and decodes it when present; an absent tag does nothing.
        BerTlv tlv = tlvList.find(new BerTag(HexUtil.parseHex("9F73")));
        if (tlv != null) {//如果能取到uird
            new UserInterfaceRequestData(tlv.getBytesValue());
        }

    }


    public String TransactionAuthRequset(byte[] aInInformationData) {
        // A fixed hex TLV with tag DF0B and a two-byte value, returned for every financial-request
        // callback whatever the input.
        return "DF0B023030";

    }

}

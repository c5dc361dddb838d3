/*
 * Stores the payment kernel's parameter sets, one file per set, and keeps the text entries of
 * every file in an in-memory list. The constructor loads each file into its list, or creates the
 * file when it is absent, and every later call reads and writes through those lists. Each Save
 * method serializes an object with build, turns the bytes into text with BCDHelper.bcdToString,
 * wipes both the file and its list, and writes that single entry to both. Each get method rebuilds
 * an object by feeding each cached entry to its parser; when the list is empty it fills in
 * defaults, appends them to the file and the list, and returns them, so the first read seeds the
 * file. The AID and CAPK Delete methods save a one-entry list and then call into BwKernel.
 */
package com.bw.jni;

import com.bw.jni.entity.AidKernel;
import com.bw.jni.entity.AidListKernel;
import com.bw.jni.entity.AmexParameter;
import com.bw.jni.entity.CapkKernel;
import com.bw.jni.entity.CapkListKernel;
import com.bw.jni.entity.ConfigKernel;
import com.bw.jni.entity.DiscoverParameter;
import com.bw.jni.entity.ExceptionFileKernel;
import com.bw.jni.entity.ExceptionFileListKernel;
import com.bw.jni.entity.MastrtParameter;
import com.bw.jni.entity.MirParameter;
import com.bw.jni.entity.QuicsParameter;
import com.bw.jni.entity.QvsdcDrlParam;
import com.bw.jni.entity.QvsdcParameter;
import com.bw.jni.entity.QvsdcRiskParam;
import com.bw.jni.entity.RevocationIPKKernel;
import com.bw.jni.entity.RevocationIPKListKernel;
import com.bw.jni.entity.TerminalInfoKernel;
import com.bw.jni.util.BCDHelper;
import com.payneteasy.tlv.HexUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ILoadParam, and the *_FILE_PATH_NAME constants used throughout come from that
 * interface, since the class extends nothing else and declares none of them.
 */
public class LoadParam implements ILoadParam
{
    /**
     * Each list mirrors one parameter file, entry for entry. It is filled once in the constructor,
     * replaced by the matching Save method, and appended to when a getter writes defaults. Getters
     * read only these lists and never the files, so a file that other code changes on disk after
     * construction is not seen until a new LoadParam is created.
     */
    private List<String> m_TerminalFile;
    private List<String> m_ConfigFile;
    private List<String> m_AidFile;
    private List<String> m_CapkFile;
    private List<String> m_PkiRevoFile;
    private List<String> m_ExpFile;
    private List<String> m_AmexFile;
    private List<String> m_QuicsFile;
    private List<String> m_QvsdcFile;
    private List<String> m_MastrtFile;
    private List<String> m_DiscoverFile;
    private List<String> m_MirFile;

    public LoadParam()
    {
        // All twelve lists start empty before any file is read, so a file that does not exist
        // leaves its list empty, not null, and the matching getter then takes its default branch.
        m_TerminalFile = new ArrayList<String>();
        m_ConfigFile = new ArrayList<String>();
        m_AidFile = new ArrayList<String>();
        m_CapkFile = new ArrayList<String>();
        m_PkiRevoFile = new ArrayList<String>();
        m_ExpFile = new ArrayList<String>();
        m_AmexFile = new ArrayList<String>();
        m_QuicsFile = new ArrayList<String>();
        m_QvsdcFile = new ArrayList<String>();
        m_MastrtFile = new ArrayList<String>();
        m_DiscoverFile = new ArrayList<String>();
        m_MirFile = new ArrayList<String>();
        // The same check repeats for all twelve files. If the file exists, its entries replace the
        // empty list; if not, the file is created and the list stays empty. Either way the object
        // is ready before any getter or Save method runs, so construction must come first.
        if(RWIniFile.FileIsExist(QVSDC_FILE_PATH_NAME)) //load QVSDC file
            m_QvsdcFile = RWIniFile.getFileData(QVSDC_FILE_PATH_NAME);
        else
            RWIniFile.createFile(QVSDC_FILE_PATH_NAME);

        if(RWIniFile.FileIsExist(QUICS_FILE_PATH_NAME)) //load QUICS file
            m_QuicsFile = RWIniFile.getFileData(QUICS_FILE_PATH_NAME);
        else
            RWIniFile.createFile(QUICS_FILE_PATH_NAME);

        if(RWIniFile.FileIsExist(AMEX_FILE_PATH_NAME)) //load AMEX file
            m_AmexFile = RWIniFile.getFileData(AMEX_FILE_PATH_NAME);
        else
            RWIniFile.createFile(AMEX_FILE_PATH_NAME);

        if(RWIniFile.FileIsExist(MASTRT_FILE_PATH_NAME)) //load MASTRT file
            m_MastrtFile = RWIniFile.getFileData(MASTRT_FILE_PATH_NAME);
        else
            RWIniFile.createFile(MASTRT_FILE_PATH_NAME);

        if(RWIniFile.FileIsExist(DISCOVER_FILE_PATH_NAME)) //load DISCOVER file
            m_DiscoverFile = RWIniFile.getFileData(DISCOVER_FILE_PATH_NAME);
        else
            RWIniFile.createFile(DISCOVER_FILE_PATH_NAME);

        if(RWIniFile.FileIsExist(MIR_FILE_PATH_NAME)) //load MIR file
            m_MirFile = RWIniFile.getFileData(MIR_FILE_PATH_NAME);
        else
            RWIniFile.createFile(MIR_FILE_PATH_NAME);

        if(RWIniFile.FileIsExist(TERMINAL_INFO_FILE_PATH_NAME)) //load TERMINAL file
            m_TerminalFile = RWIniFile.getFileData(TERMINAL_INFO_FILE_PATH_NAME);
        else
            RWIniFile.createFile(TERMINAL_INFO_FILE_PATH_NAME);

        if(RWIniFile.FileIsExist(CONFIG_FILE_PATH_NAME)) //load CONFIG file
            m_ConfigFile = RWIniFile.getFileData(CONFIG_FILE_PATH_NAME);
        else
            RWIniFile.createFile(CONFIG_FILE_PATH_NAME);
        if(RWIniFile.FileIsExist(AID_FILE_PATH_NAME)) //load AID file
            m_AidFile = RWIniFile.getFileData(AID_FILE_PATH_NAME);
        else
            RWIniFile.createFile(AID_FILE_PATH_NAME);
        if(RWIniFile.FileIsExist(CAPK_FILE_PATH_NAME)) //load CAPK file
            m_CapkFile = RWIniFile.getFileData(CAPK_FILE_PATH_NAME);
        else
            RWIniFile.createFile(CAPK_FILE_PATH_NAME);
        if(RWIniFile.FileIsExist(PKI_REVO_FILE_PATH_NAME)) //load PKI file
            m_PkiRevoFile = RWIniFile.getFileData(PKI_REVO_FILE_PATH_NAME);
        else
            RWIniFile.createFile(PKI_REVO_FILE_PATH_NAME);
        if(RWIniFile.FileIsExist(EXP_FILE_FILE_PATH_NAME)) //load EXCEPTION FILE
            m_ExpFile = RWIniFile.getFileData(EXP_FILE_FILE_PATH_NAME);
        else
            RWIniFile.createFile(EXP_FILE_FILE_PATH_NAME);
    }

    /**
     * The cache is cleared before build runs. If build throws, m_MirFile is already empty while
     * the file still holds its previous entry, because clearInfoForFile has not yet been reached.
     */
    public int SaveMirParam(MirParameter parm)
    {
        m_MirFile.clear();
        // parser reads back the text that bcdToString produces from these bytes. The conversion is
        // done a second time for the cache, so the file and the list hold equal strings.
        byte[] bParm = parm.build();
        RWIniFile.clearInfoForFile(MIR_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), MIR_FILE_PATH_NAME);
        m_MirFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        // Always returns 0, whatever the file helper did; a caller cannot tell success from
        // failure by the return value.
        return 0;
    }

    /**
     * Every cached entry is parsed into the same object in order. An entry that reads exactly
     * "null" makes the method return null at once, and anything parsed from earlier entries is
     * lost. Normally the list holds one entry, because SaveMirParam writes only one.
     */
    public MirParameter getMirParameter()
    {
        MirParameter temp = new MirParameter();
        if (m_MirFile.size() != 0){
            for (String str : m_MirFile) {
                if (str.equals("null"))
                    return null;
                temp.parser(str);
            }
        }
        else{
            // No fields are set, so the stored default is whatever a freshly constructed
            // MirParameter builds. The same object is returned, and later calls parse this stored
            // text instead of building again.
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), MIR_FILE_PATH_NAME);
            m_MirFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }

    public int SaveMastrtParam(MastrtParameter parm)
    {
        // Same write order as SaveMirParam, applied to the MASTRT file and m_MastrtFile: clear the
        // cache, build, clear the file, then write one entry to both.
        m_MastrtFile.clear();
        byte[] bParm = parm.build();
        RWIniFile.clearInfoForFile(MASTRT_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), MASTRT_FILE_PATH_NAME);
        m_MastrtFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    public MastrtParameter getMastrtParameter()
    {
        // Same contract as getMirParameter. An entry reading "null" yields null, and an empty
        // cache stores and returns an unmodified MastrtParameter.
        MastrtParameter temp = new MastrtParameter();
        if (m_MastrtFile.size() != 0){
            for (String str : m_MastrtFile) {
                if (str.equals("null"))
                    return null;
                temp.parser(str);
            }
        }
        else{
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), MASTRT_FILE_PATH_NAME);
            m_MastrtFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }

    public int SaveDiscoverParam(DiscoverParameter parm)
    {
        // Same write order as SaveMirParam, applied to the DISCOVER file and m_DiscoverFile;
        // always returns 0.
        m_DiscoverFile.clear();
        byte[] bParm = parm.build();
        RWIniFile.clearInfoForFile(DISCOVER_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), DISCOVER_FILE_PATH_NAME);
        m_DiscoverFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    public DiscoverParameter getDiscoverParameter()
    {
        // A "null" entry makes the method return null. Unlike the MIR and MASTRT getters, the
        // empty path fills in default risk settings before storing them.
        DiscoverParameter temp = new DiscoverParameter();
        if (m_DiscoverFile.size() != 0){
            for (String str : m_DiscoverFile) {
                if (str.equals("null"))
                    return null;
                temp.parser(str);
            }
        }
        else{
            // The default risk settings for this scheme are carried in a QvsdcRiskParam. Only the
            // default slot is set, so any other risk fields of DiscoverParameter keep their
            // constructed state in the stored entry.
            QvsdcRiskParam disParm = new QvsdcRiskParam();
            disParm.setM_ActiveCFLCheck(true);
            disParm.setM_ActiveCTLCheck(true);
            disParm.setM_ActiveCVMCheck(true);
            disParm.setM_ActiveStatusCheck(true);
            disParm.setM_ActiveZeroAmtCheck(true);
            // These are the same numbers used by the QVSDC, QUICS and AMEX defaults. The values
            // rise in order: the floor limits are 1200, the CVM limit is 3000 and the transaction
            // limit is 4000. So an amount of 2000, for example, is above both floor limits but
            // below the other two.
            disParm.setM_ContactlessCVMLimit(3000);
            disParm.setM_ContactlessFloorLimit(1200);
            disParm.setM_ContactlessFloorLimitExist(true);
            disParm.setM_ContactlessTransLimit(4000);
            disParm.setM_ZeroAmtPath(true);
            disParm.setM_FloorLimit(1200);
            temp.setM_RiskParam_Default(disParm);
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), DISCOVER_FILE_PATH_NAME);
            m_DiscoverFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }

    public int SaveQvsdcParam(QvsdcParameter parm)
    {
        // Same write order as SaveMirParam, applied to the QVSDC file and m_QvsdcFile.
        m_QvsdcFile.clear();
        byte[] bParm = parm.build();
        RWIniFile.clearInfoForFile(QVSDC_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), QVSDC_FILE_PATH_NAME);
        m_QvsdcFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    public QvsdcParameter getQvsdcParameter()
    {
        // The branches are in the opposite order from getMirParameter, but the behavior matches.
        // An empty cache builds, stores and returns defaults; otherwise each entry is parsed and a
        // "null" entry yields null.
        QvsdcParameter temp = new QvsdcParameter();
        if (m_QvsdcFile.size() == 0){
            // Four distinct objects receive identical values, so no single instance is passed to
            // more than one of the cash, cashback, default and purchase setters.
            QvsdcRiskParam cashParam = new QvsdcRiskParam();
            QvsdcRiskParam cashbackParam = new QvsdcRiskParam();
            QvsdcRiskParam defaultParam = new QvsdcRiskParam();
            QvsdcRiskParam purchaseParam = new QvsdcRiskParam();

            cashParam.setM_ActiveCFLCheck(true);
            cashParam.setM_ActiveCTLCheck(true);
            cashParam.setM_ActiveCVMCheck(true);
            cashParam.setM_ActiveStatusCheck(true);
            cashParam.setM_ActiveZeroAmtCheck(true);
            cashParam.setM_ContactlessCVMLimit(3000);
            cashParam.setM_ContactlessFloorLimit(1200);
            cashParam.setM_ContactlessFloorLimitExist(true);
            cashParam.setM_ContactlessTransLimit(4000);
            cashParam.setM_ZeroAmtPath(true);
            cashParam.setM_FloorLimit(1200);

            cashbackParam.setM_ActiveCFLCheck(true);
            cashbackParam.setM_ActiveCTLCheck(true);
            cashbackParam.setM_ActiveCVMCheck(true);
            cashbackParam.setM_ActiveStatusCheck(true);
            cashbackParam.setM_ActiveZeroAmtCheck(true);
            cashbackParam.setM_ContactlessCVMLimit(3000);
            cashbackParam.setM_ContactlessFloorLimit(1200);
            cashbackParam.setM_ContactlessFloorLimitExist(true);
            cashbackParam.setM_ContactlessTransLimit(4000);
            cashbackParam.setM_ZeroAmtPath(true);
            cashbackParam.setM_FloorLimit(1200);

            defaultParam.setM_ActiveCFLCheck(true);
            defaultParam.setM_ActiveCTLCheck(true);
            defaultParam.setM_ActiveCVMCheck(true);
            defaultParam.setM_ActiveStatusCheck(true);
            defaultParam.setM_ActiveZeroAmtCheck(true);
            defaultParam.setM_ContactlessCVMLimit(3000);
            defaultParam.setM_ContactlessFloorLimit(1200);
            defaultParam.setM_ContactlessFloorLimitExist(true);
            defaultParam.setM_ContactlessTransLimit(4000);
            defaultParam.setM_ZeroAmtPath(true);
            defaultParam.setM_FloorLimit(1200);

            purchaseParam.setM_ActiveCFLCheck(true);
            purchaseParam.setM_ActiveCTLCheck(true);
            purchaseParam.setM_ActiveCVMCheck(true);
            purchaseParam.setM_ActiveStatusCheck(true);
            purchaseParam.setM_ActiveZeroAmtCheck(true);
            purchaseParam.setM_ContactlessCVMLimit(3000);
            purchaseParam.setM_ContactlessFloorLimit(1200);
            purchaseParam.setM_ContactlessFloorLimitExist(true);
            purchaseParam.setM_ContactlessTransLimit(4000);
            purchaseParam.setM_ZeroAmtPath(true);
            purchaseParam.setM_FloorLimit(1200);
            temp.setM_RiskParam_Cash(cashParam);
            temp.setM_RiskParam_Cashback(cashbackParam);
            temp.setM_RiskParam_Default(defaultParam);
            temp.setM_RiskParam_Purchase(purchaseParam);

            // Sixteen DRL entries are created. The loop counts from 1 to 16 and writes to index
            // i-1, so slots 0 through 15 are filled and none is left null. Every entry starts
            // inactive, with CVM limit 12000, floor limit 10000 and transaction limit 20000.
            QvsdcDrlParam[] qvsdcDrlParam = new QvsdcDrlParam[16];
            for (int i =1;i<=16;i++)
            {
                qvsdcDrlParam[i-1] = new QvsdcDrlParam();
                qvsdcDrlParam[i-1].setM_Active(false);
                qvsdcDrlParam[i-1].setM_ContactlessCVMLimit(12000);
                qvsdcDrlParam[i-1].setM_ContactlessFloorLimit(10000);
                qvsdcDrlParam[i-1].setM_ContactlessTransLimit(20000);
            }
            temp.setDrlParams(qvsdcDrlParam);

            // The build happens after the risk and DRL settings are in place, so the stored text
            // includes them. The returned temp is the same object that was serialized.
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), QVSDC_FILE_PATH_NAME);
            m_QvsdcFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        else{
            // Normally there is one entry, the one written by SaveQvsdcParam or by the default
            // branch above.
            for (String str : m_QvsdcFile) {
                if (str.equals("null"))
                    return null;
                temp.parser(str);
            }
        }
        return temp;
    }

    public int SaveQuicsParam(QuicsParameter parm)
    {
        // Same write order as SaveMirParam, applied to the QUICS file and m_QuicsFile.
        m_QuicsFile.clear();
        byte[] bParm = parm.build();
        RWIniFile.clearInfoForFile(QUICS_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), QUICS_FILE_PATH_NAME);
        m_QuicsFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    public QuicsParameter getQuicsParameter()
    {
        // A "null" entry yields null. An empty cache sets only the default risk slot, with the
        // shared values (limits 1200, 3000 and 4000, every check on, zero-amount path on), then
        // stores that object.
        QuicsParameter temp = new QuicsParameter();
        if (m_QuicsFile.size() != 0){
            for (String str : m_QuicsFile) {
                if (str.equals("null"))
                    return null;
                temp.parser(str);
            }
        }
        else{
            QvsdcRiskParam riskParam = new QvsdcRiskParam();
            riskParam.setM_ActiveCFLCheck(true);
            riskParam.setM_ActiveCTLCheck(true);
            riskParam.setM_ActiveCVMCheck(true);
            riskParam.setM_ActiveStatusCheck(true);
            riskParam.setM_ActiveZeroAmtCheck(true);
            riskParam.setM_ContactlessCVMLimit(3000);
            riskParam.setM_ContactlessFloorLimit(1200);
            riskParam.setM_ContactlessFloorLimitExist(true);
            riskParam.setM_ContactlessTransLimit(4000);
            riskParam.setM_ZeroAmtPath(true);
            riskParam.setM_FloorLimit(1200);
            temp.setM_RiskParam_Default(riskParam);
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), QUICS_FILE_PATH_NAME);
            m_QuicsFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }

    public int SaveAmexParam(AmexParameter parm)
    {
        // Same write order as SaveMirParam, applied to the AMEX file and m_AmexFile.
        m_AmexFile.clear();
        byte[] bParm = parm.build();
        RWIniFile.clearInfoForFile(AMEX_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), AMEX_FILE_PATH_NAME);
        m_AmexFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    public AmexParameter getAmexParameter()
    {
        // Follows getQvsdcParameter, with the empty case tested first. The defaults set one risk
        // slot plus a DRL array, and the parsing branch returns null on a "null" entry.
        AmexParameter temp = new AmexParameter();
        if (m_AmexFile.size() == 0){
            QvsdcRiskParam riskParam = new QvsdcRiskParam();
            riskParam.setM_ActiveCFLCheck(true);
            riskParam.setM_ActiveCTLCheck(true);
            riskParam.setM_ActiveCVMCheck(true);
            riskParam.setM_ActiveStatusCheck(true);
            riskParam.setM_ActiveZeroAmtCheck(true);
            riskParam.setM_ContactlessCVMLimit(3000);
            riskParam.setM_ContactlessFloorLimit(1200);
            riskParam.setM_ContactlessFloorLimitExist(true);
            riskParam.setM_ContactlessTransLimit(4000);
            riskParam.setM_ZeroAmtPath(true);
            riskParam.setM_FloorLimit(1200);
            temp.setM_RiskParam_Default(riskParam);

            // Both the array size and the loop bound are 17, so slots 0 through 16 are filled.
            // These entries start active, with the same 12000, 10000 and 20000 limits as the QVSDC
            // DRL defaults, and they are handed over through setmDrlParams.
            QvsdcDrlParam[] qvsdcDrlParam = new QvsdcDrlParam[17];
            for (int i =1;i<=17;i++)
            {
                qvsdcDrlParam[i-1] = new QvsdcDrlParam();
                qvsdcDrlParam[i-1].setM_Active(true);
                qvsdcDrlParam[i-1].setM_ContactlessCVMLimit(12000);
                qvsdcDrlParam[i-1].setM_ContactlessFloorLimit(10000);
                qvsdcDrlParam[i-1].setM_ContactlessTransLimit(20000);
            }
            temp.setmDrlParams(qvsdcDrlParam);
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), AMEX_FILE_PATH_NAME);
            m_AmexFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        else{
            for (String str : m_AmexFile) {
                if (str.equals("null"))
                    return null;
                temp.parser(str);
            }
        }
        return temp;
    }


    /**
     * 根据需要重新配置AID终端参数
     * @return AID 参数列表
     */
    public AidListKernel getAidLoadParam()
    {
        // Every cached entry is passed to AidListKernel.parser. A "null" entry only stops the loop
        // here, so the method returns the list parsed so far, possibly empty, and never returns
        // null.
        AidListKernel temp = new AidListKernel();

        if (m_AidFile.size() != 0) {
            for (String str : m_AidFile) {
                if (str.equals("null"))
                    break;
                temp.parser(str);
            }
        }
        else{
            // Fifteen default AIDs are added, each built by initAidParam with partMatch set to
            // true. Only the AID and version strings differ between them, so every other setting
            // is shared.
            temp.add(initAidParam("A0000003330101", "0030", true));
            temp.add(initAidParam("A000000333010102", "0030", true));
            temp.add(initAidParam("A000000003101004", "0096", true));
            temp.add(initAidParam("A000000003101003", "0096", true));
            temp.add(initAidParam("A000000003101002", "0096", true));
            temp.add(initAidParam("A0000000031010", "0096", true));
            temp.add(initAidParam("A00000000310", "0096", true));////Visa

            temp.add(initAidParam("A000000003", "0096", true));////VISA
            temp.add(initAidParam("A0000000999090", "0009", true));
            temp.add(initAidParam("A00000999901", "9999", true));
            temp.add(initAidParam("A00000002501", "0001", true));////AMERICAN EXPRESS
            temp.add(initAidParam("A000000025010501", "0001", true));////AMERICAN EXPRESS
            temp.add(initAidParam("A0000000041010", "0002", true));////Mastercard
            temp.add(initAidParam("A0000000043060", "0002", true));////Maestro
            temp.add(initAidParam("B012345678", "0002", true));
            // The whole list is serialized as one entry. The AID file therefore holds a single
            // entry however many AIDs it describes, and a later getAidLoadParam parses that one
            // string back into the full list.
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), AID_FILE_PATH_NAME);
            m_AidFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }

    public int DeleteAidLoadParam()
    {
        // Replaces the stored list instead of emptying it. The one remaining entry has the same
        // arguments as the first default in getAidLoadParam.
        AidListKernel temp = new AidListKernel();

        temp.add(initAidParam("A0000003330101", "0030", true));

        // The save finishes before BwKernel.ClearAidFun is called, so by the time that call runs,
        // the file and m_AidFile already hold only the single entry. Always returns 0.
        SaveAidLoadParam(temp);
        BwKernel.ClearAidFun();

        return 0;
    }

    public int SaveAidLoadParam(AidListKernel param)
    {
        // Unlike the scheme Save methods, the file is cleared before build runs. If build throws,
        // both m_AidFile and the file are left empty, and the next getAidLoadParam will write the
        // fifteen defaults.
        m_AidFile.clear();
        RWIniFile.clearInfoForFile(AID_FILE_PATH_NAME);
        byte[] bParm = param.build();
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), AID_FILE_PATH_NAME);
        m_AidFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    /**
     * 获取CAPK列表，文件为空时写入默认公钥
     * @return CAPK 列表
     */
    public CapkListKernel getCapkLoadParam()
    {
        // A "null" entry stops parsing, and the list parsed so far is returned. An empty cache
        // receives 35 default key entries, which are stored as a single entry.
        CapkListKernel temp = new CapkListKernel();

        if (m_CapkFile.size() != 0) {
            for (String str : m_CapkFile) {
                if (str.equals("null"))
                    break;

                temp.parser(str);
            }
        }
        else{
            // Each CapkKernel gets five hex strings. The entries come in groups that share the
            // same first argument. DeleteCapkLoadParam reuses this first entry unchanged.
            temp.add(new CapkKernel("A000000333", "80",
                    "CCDBA686E2EFB84CE2EA01209EEB53BEF21AB6D353274FF8391D7035D76E2156CAEDD07510E07DAFCACABB" +
                    "7CCB0950BA2F0A3CEC313C52EE6CD09EF00401A3D6CC5F68CA5FCD0AC6132141FAFD1CFA36A2692D02DDC2" +
                    "7EDA4CD5BEA6FF21913B513CE78BF33E6877AA5B605BC69A534F3777CBED6376BA649C72516A7E16AF85",
                    "010001", "A5E44BB0E1FA4F96A11709186670D0835057D35E"));

            temp.add(new CapkKernel("A000000333", "61",
                    "834D2A387C5A5F176EF3E66CAAF83F194B15AAD2470C78C77D6EB38EDAE3A2F9BA1623F6A58C892CC9256" +
                    "32DFF48CE954B21A53E1F1E4366BE403C279B90027CBC72605DB6C79049B8992CB4912EFA270BECAB3A7C" +
                    "EFE05BFA46E4C7BBCF7C7A173BD988D989B32CB79FAC8E35FBE1860E7EA9F238A92A3593552D03D1E386" +
                    "01", "03", "5CBB74A5926138A5E2CA0CDA5C45643581953FFF"));

            temp.add(new CapkKernel("A000000333", "62",
                    "B5CDD1E5368819FC3EA65B80C68117BBC29F9096EBD217269B583B0745E0C16433D54B8EF387B1E6CDDAED4" +
                    "923C39E370E5CADFE041773023A6BC0A033B0031B0048F18AC159773CB6695EE99F551F414883FB05E5264" +
                    "0E893F4816082241D7BFA3640960003AD7517895C50E184AA956367B7BFFC6D8616A7B57E2D447AB3E1", "010001", "AE65CF80C86DF61D0694E6B51575566F0348FE12"));

            temp.add(new CapkKernel("A000000333", "64",
                    "91123ECF0230E3CB245C88DDFA3EE57BC58ED00B367B3875FCB79548872680F601E8C839AC0721BAB3B89ED" +
                    "21607281C8919BF726266EAB848502AD874B5107A4E654EF6D37773343F461435C86E4A8F866FB18C7CBA4" +
                    "97B426290C38D196E2AFF33C0906F9296F297E156DC602A5E653CA1168F1109261114BF7BE8127A3E800719" +
                    "1830134299395CE2B322228667B76E072EB7FD5D0FB3A83E8AD1D7F6FD81", "03", "FF9CA54E62BDF1A3A127AD8B02FD7964A58F02BA"));

            temp.add(new CapkKernel("A000000333", "C0",
                    "C7CDB6F2A3FE80A8834CDDDD326E1082AA2288F47C464D57B34718193431711A44119148055044CFE3313708BED0C98E1C589B0F53" +
                    "CF6D7E829FCD906D21A90FD4CB6BAF13110C4685107C27E00981DB29DC0AC186E6D701577F23865626244E1F9B" +
                    "2CD1DDFCB9E899B41F5084D8CCC178A7C3F4546CF93187106FAB055A7AC67DF62E778CB88823BA58CF7546C2B09F", "010001", "8B094D260BDF8BFC8B9A88B0C177A43FE2FAE765"));

            temp.add(new CapkKernel("A000000025", "01",
                    "A20DAAD5D5F62E40852521DC9D5AB9F87C610888A32367601E27311D6D3DFB5BB6142DB4004651A09C8B3ED2" +
                    "29A97200B383689AFB2E55A3F0C16D033A60A1438C7C5D08E4967D2953301D32DFE07999039FFE12202491CE" +
                    "EFCC4D014AF2A385B3EAE2ADA0134A7642B513A7330879F46035E20F27578D233ECF35E6CE9B17D9", "03", "4C3681CD1D207B2BDC6E4DD5E33657F356496994"));//AMEX

            temp.add(new CapkKernel("A000000025", "02",
                    "94EA62F6D58320E354C022ADDCF0559D8CF206CD92E869564905CE21D720F971B7AEA374830EBE1757115A85" +
                    "E088D41C6B77CF5EC821F30B1D890417BF2FA31E5908DED5FA677F8C7B184AD09028FDDE96B6A6109850AA8" +
                    "00175EABCDBBB684A96C2EB6379DFEA08D32FE2331FE103233AD58DCDB1E6E077CB9F24EAEC5C25AF", "010001", "AECCAD45A2E189E30CB3CAE8FFEEB3432C23D5AC"));//AMEX

            temp.add(new CapkKernel("A000000025", "03",
                    "9C6BE5ADB10B4BE3DCE2099B4B210672B89656EBA091204F613ECC623BEDC9C6D77B660E8BAEEA7F7CE30F1B" +
                    "153879A4E36459343D1FE47ACDBD41FCD710030C2BA1D9461597982C6E1BDD08554B726F5EFF7913CE59E79E" +
                    "357295C321E26D0B8BE270A9442345C753E2AA2ACFC9D30850602FE6CAC00C6DDF6B8D9D9B4879B2826B042A" +
                    "07F0E5AE526A3D3C4D22C72B9EAA52EED8893866F866387AC05A1399", "03", "5479CA9E9A89EB4815F348C487553C1F45AB7AC1"));//AMEX

            temp.add(new CapkKernel("A000000025", "04",
                    "A99A6D3E071889ED9E3A0C391C69B0B804FC160B2B4BDD570C92DD5A0F45F53E8621F7C96C40224266735E1EE" +
                    "1B3C06238AE35046320FD8E81F8CEB3F8B4C97B940930A3AC5E790086DAD41A6A4F5117BA1CE2438A51AC053" +
                    "EB002AED866D2C458FD73359021A12029A0C043045C11664FE0219EC63C10BF2155BB2784609A106421D4516" +
                    "3799738C1C30909BB6C6FE52BBB76397B9740CE064A613FF8411185F08842A423EAD20EDFFBFF1CD6C3FE0C9" +
                    "821479199C26D8572CC8AFFF087A9C3", "03", "A8E8D35474958BB57CD9E0DCEEFF381F0B7E0AB3"));//AMEX

            temp.add(new CapkKernel("A000000025", "05",
                    "A25A6BD783A5EF6B8FB6F83055C260F5F99EA16678F3B9053E0F6498E82C3F5D1E8C38F13588017E2B12B3D8" +
                    "FF6F50167F46442910729E9E4D1B3739E5067C0AC7A1F4487E35F675BC16E233315165CB142BFDB25E301A63" +
                    "2A54A3371EBAB6572DEEBAF370F337F057EE73B4AE46D1A8BC4DA853EC3CC12C8CBC2DA18322D68530C70B22" +
                    "BDAC351DD36068AE321E11ABF264F4D3569BB71214545005558DE26083C735DB776368172FE8C2F5C85E8B5B" +
                    "890CC682911D2DE71FA626B8817FCCC08922B703869F3BAEAC1459D77CD85376BC36182F4238314D6C4212F" +
                    "BDD7F23D3", "03", "B43A837DD523785CEA963195CA8A58D1FD70D32D"));//AMEX

            temp.add(new CapkKernel("A000000025", "06",
                    "A191CB87473F29349B5D60A88B3EAEE0973AA6F1A082F358D849FDDFF9C091F899EDA9792CAF09EF28F5D224" +
                    "04B88A2293EEBBC1949C43BEA4D60CFD879A1539544E09E0F09F60F065B2BF2A13ECC705F3D468B9D33AE77A" +
                    "D9D3F19CA40F23DCF5EB7C04DC8F69EBA565B1EBCB4686CD274785530FF6F6E9EE43AA43FDB02CE00DAEC15" +
                    "C7B8FD6A9B394BABA419D3F6DC85E16569BE8E76989688EFEA2DF22FF7D35C043338DEAA982A02B866DE532" +
                    "8519EBBCD6F03CDD686673847F84DB651AB86C28CF1462562C577B853564A290C8556D818531268D25CC98A4" +
                    "CC6A0BDFFFDA2DCCA3A94C998559E307FDDF915006D9A987B07DDAEB3B", "03", "5EDE89510DED5FCC1824A08438327066B519FCF3"));//AMEX

            temp.add(new CapkKernel("A000000025", "07",
                    "A20DAAD5D5F62E40852521DC9D5AB9F87C610888A32367601E27311D6D3DFB5BB6142DB4004651A09C8B3ED2" +
                    "29A97200B383689AFB2E55A3F0C16D033A60A1438C7C5D08E4967D2953301D32DFE07999039FFE12202491CE" +
                    "EFCC4D014AF2A385B3EAE2ADA0134A7642B513A7330879F46035E20F27578D233ECF35E6CE9B", "03", "4C3681CD1D207B2BDC6E4DD5E33657F356496994"));//AMEX

            temp.add(new CapkKernel("A000000025", "09",
                    "A3834CB1D190545D22F0EBE2FFF75E5BE5755A169A7FE42D0A2EC166965A27B04378CEA5A3839A4327B5E68F2" +
                    "3DD98E9497BC8DBADC04E7F86E8FF1C2313D70947BEB7AB7C9FC44FD6AF43272F29B90D658C0F77273A20E70" +
                    "CD857E7684596D5694CA7BA50DBAAF40CB4BB39FE0EA0C9441399D72A351F38801074866F37D48A4F156F9CA" +
                    "D6F10DD644649A20DBF5923743F578F146AF8C4BA2FBBD41FAA0486A559E07DF5D3A4BF85F55459986FC345", "03", "79896BD7B076C4F94AFF0B063A73861A593413F5"));//AMEX

            temp.add(new CapkKernel("A000000003", "50",
                    "D11197590057B84196C2F4D11A8F3C05408F422A35D702F90106EA5B019BB28AE607AA9CDEBCD0D81A38D48C" +
                    "7EBB0062D287369EC0C42124246AC30D80CD602AB7238D51084DED4698162C59D25EAC1E66255B4DB2352526" +
                    "EF0982C3B8AD3D1CCE85B01DB5788E75E09F44BE7361366DEF9D1E1317B05E5D0FF5290F88A0DB47", "010001", "B769775668CACB5D22A647D1D993141EDAB7237B"));

            temp.add(new CapkKernel("A000000003", "51",
                    "DB5FA29D1FDA8C1634B04DCCFF148ABEE63C772035C79851D3512107586E02A917F7C7E885E7C4A7D529710A" +
                    "145334CE67DC412CB1597B77AA2543B98D19CF2CB80C522BDBEA0F1B113FA2C86216C8C610A2D58F29CF3355" +
                    "CEB1BD3EF410D1EDD1F7AE0F16897979DE28C6EF293E0A19282BD1D793F1331523FC71A228800468C01A3653" +
                    "D14C6B4851A5C029478E757F", "03", "B9D248075A3F23B522FE45573E04374DC4995D71"));

            temp.add(new CapkKernel("A000000003", "52",
                    "AFF740F8DBE763F333A1013A43722055C8E22F41779E219B0E1C409D60AFD45C8789C57EECD71EA4A269A6759" +
                    "16CC1C5E1A05A35BD745A79F94555CE29612AC9338769665B87C3CA8E1AC4957F9F61FA7BFFE4E17631E93783" +
                    "7CABF43DD6183D6360A228A3EBC73A1D1CDC72BF09953C81203AB7E492148E4CB774CDDFAAC3544D0DD4F8C8" +
                    "A0E9C70B877EA79F2C22E4CE52C69F3EF376F61B0F43A540FE96C63F586310C3B6E39C78C4D647CADB593" +
                    "3", "03", "42D96E6E1217E5B59CC2079CE50C3D9F55B6FC1D"));

            temp.add(new CapkKernel("A000000003", "53",
                    "BCD83721BE52CCCC4B6457321F22A7DC769F54EB8025913BE804D9EABBFA19B3D7C5D3CA658D768CAF57067E" +
                    "EC83C7E6E9F81D0586703ED9DDDADD20675D63424980B10EB364E81EB37DB40ED100344C928886FF4CCC3720" +
                    "3EE6106D5B59D1AC102E2CD2D7AC17F4D96C398E5FD993ECB4FFDF79B17547FF9FA2AA8EEFD6CBDA124CBB17" +
                    "A0F8528146387135E226B005A474B9062FF264D2FF8EFA36814AA2950065B1B04C0A1AE9B2F69D4A4AA979D6" +
                    "CE95FEE9485ED0A03AEE9BD953E81CFD1EF6E814DFD3C2CE37AEFA38C1F9877371E91D6A5EB59FDEDF75D3325" +
                    "FA3CA66CDFBA0E57146CC789818FF06BE5FCC50ABD362AE4B80996D", "03", "AC213A2E0D2C0CA35AD0201323536D58097E4E57"));

            temp.add(new CapkKernel("A000000003", "54",
                    "C6DDC0B7645F7F16286AB7E4116655F56DD0C944766040DC68664DD973BD3BFD4C525BCBB95272B6B3AD9BA8" +
                    "860303AD08D9E8CC344A4070F4CFB9EEAF29C8A3460850C264CDA39BBE3A7E7D08A69C31B5C8DD9F94DDBC92" +
                    "65758C0E7399ADCF4362CAEE458D414C52B498274881B196DACCA7273F687F2A65FAEB809D4B2AC1D3D1EFB" +
                    "4F6490322318BD296D153B307A3283AB4E5BE6EBD910359A8565EB9C4360D24BAACA3DBFE393F3D6C830D60" +
                    "3C6FC1E83409DFCD80D3A33BA243813BBB4CEAF9CBAB6B74B00116F72AB278A88A011D70071E06CAB1406464" +
                    "38D986D48281624B85B3B2EBB9A6AB3BF2178FCC3011E7CAF24897AE7D", "010001", "06960618791A86D387301EDD4A3BAF2D34FEF1B4"));

            temp.add(new CapkKernel("A000000003", "57",
                    "942B7F2BA5EA307312B63DF77C5243618ACC2002BD7ECB74D821FE7BDC78BF28F49F74190AD9B23B9713B140" +
                    "FFEC1FB429D93F56BDC7ADE4AC075D75532C1E590B21874C7952F29B8C0F0C1CE3AEEDC8DA25343123E71DCF" +
                    "86C6998E15F756E3", "010001", "251A5F5DE61CF28B5C6E2B5807C0644A01D46FF5"));

            temp.add(new CapkKernel("A000000003", "58",
                    "99552C4A1ECD68A0260157FC4151B5992837445D3FC57365CA5692C87BE358CDCDF2C92FB6837522842A48EB" +
                    "11CDFFE2FD91770C7221E4AF6207C2DE4004C7DEE1B6276DC62D52A87D2CD01FBF2DC4065DB52824D2A2167A" +
                    "06D19E6A0F781071CDB2DD314CB94441D8DC0E936317B77BF06F5177F6C5ABA3A3BC6AA30209C97260B7A1AD" +
                    "3A192C9B8CD1D153570AFCC87C3CD681D13E997FE33B3963A0A1C79772ACF991033E1B8397AD0341500E48A2" +
                    "4770BC4CBE19D2CCF419504FDBF0389BC2F2FDCD4D44E61F", "010001", "753ED0AA23E4CD5ABD69EAE7904B684A34A57C22"));

            temp.add(new CapkKernel("A000000003", "96",
                    "B74586D19A207BE6627C5B0AAFBC44A2ECF5A2942D3A26CE19C4FFAEEE920521868922E893E7838225A3947A" +
                    "2614796FB2C0628CE8C11E3825A56D3B1BBAEF783A5C6A81F36F8625395126FA983C5216D3166D48ACDE8A43" +
                    "1212FF763A7F79D9EDB7FED76B485DE45BEB829A3D4730848A366D3324C3027032FF8D16A1E44D8D", "03", "7616E9AC8BE014AF88CA11A8FB17967B7394030E"));

            temp.add(new CapkKernel("A000009999", "E1",
                    "99C5B70AA61B4F4C51B6F90B0E3BFB7A3EE0E7DB41BC466888B3EC8E9977C762407EF1D79E0AFB2823100A02" +
                    "0C3E8020593DB50E90DBEAC18B78D13F96BB2F57EEDDC30F256592417CDF739CA6804A10A29D2806E774BFA" +
                    "751F22CF3B65B38F37F91B4DAF8AEC9B803F7610E06AC9E6B", "03", "F8707B9BEDF031E58A9F843631B90C90D80ED695"));

            temp.add(new CapkKernel("A000009999", "E2",
                    "BD232E348B118EB3F6446EF4DA6C3BAC9B2AE510C5AD107D38343255D21C4BDF4952A42E92C633B1CE4BFEC39" +
                    "AFB6DFE147ECBB91D681DAC15FB0E198E9A7E4636BDCA107BCDA3384FCB28B06AFEF90F099E7084511F3CC0" +
                    "10D4343503E1E5A67264B4367DAA9A3949499272E9B5022F", "03", "C1056ADCE9E6F76EA77C89CB832F5A4817907A1A"));

            temp.add(new CapkKernel("A000009999", "E3",
                    "BC01E12223E1A41E88BFFA801093C5F8CEC5CD05DBBDBB787CE87249E8808327C2D218991F97A1131E8A25B0" +
                    "122ED11E709C533E8886A1259ADDFDCBB396604D24E505A2D0B5DD0384FB0002A7A1EB39BC8A11339C7A9433A" +
                    "948337761BE73BC497B8E58736DA4636538AD282D3CD3DB", "010001", "1B795CBB0830E2C5231704FA57424D1C4E50F3E4"));

            temp.add(new CapkKernel("A000009999", "E4",
                    "CBF2E40F0836C9A5E390A37BE3B809BDF5D740CB1DA38CFC05D5F8D6B7745B5E9A3FA6961E55FF204121085" +
                    "25E66B970F902F7FF4305DD832CD0763E3AA8B8173F84777100B1047BD1D744509312A0932ED25FED52A95943" +
                    "0768CCD902FD8C8AD9123E6ADDB3F34B92E7924D729CB6473533AE2B2B55BF0E44964FDEA8440117", "03", "AC8DA3E12324D719C1D5C9E6E8580157196EFEB9"));

            temp.add(new CapkKernel("A000009999", "E5",
                    "D4FDAE94DEDBECC6D20D38B01E91826DC6954338379917B2BB8A6B36B5D3B0C5EDA60B337448BAFFEBCC3ABD" +
                    "BA869E8DADEC6C870110C42F5AAB90A18F4F867F72E3386FFC7E67E7FF94EBA079E531B3CF329517E81C5DD9" +
                    "B3DC65DB5F9043190BE0BE897E5FE48ADF5D3BFA0585E076E554F26EC69814797F15669F4A255C13", "03", "ADA2349AFD118D55AF782D37B64651AF1CA61EE5"));

            temp.add(new CapkKernel("A000009999", "E6",
                    "EBF9FAECC3E5C315709694664775D3FBDA5A504D89344DD920C55696E891D9AB622598A9D6AB8FBF35E4599C" +
                    "AB7EB22F956992F8AB2E6535DECB6B576FA0675F97C23DD4C374A66E6AF419C9D204D0B9F93C08D789D63805" +
                    "660FBB629DF1B488CFA1D7A13E9B729437EEAFE718EFA859348BA0D76812A99F31CD364F2A4FD42F", "010001", "8AA4F4648F0DC62AB6AED92554AD1A831BAFC9E4"));

            temp.add(new CapkKernel("A000000004", "00", "9C6BE5ADB10B4BE3DCE2099B4B210672B89656EBA091204F613ECC623BEDC9C6D77B660E8BAEEA7F7CE30F1B153879A4E36459343D1FE47ACDBD41FCD710030C2BA1D9461597982C6E1BDD08554B726F5EFF7913CE59E79E357295C321E26D0B8BE270A9442345C753E2AA2ACFC9D30850602FE6CAC00C6DDF6B8D9D9B4879B2826B042A07F0E5AE526A3D3C4D22C72B9EAA52EED8893866F866387AC05A1399", "03", "EC0A59D35D19F031E9E8CBEC56DB80E22B1DE130"));//PayPass

            temp.add(new CapkKernel("A000000004", "05", "A1F5E1C9BD8650BD43AB6EE56B891EF7459C0A24FA84F9127D1A6C79D4930F6DB1852E2510F18B61CD354DB83A356BD190B88AB8DF04284D02A4204A7B6CB7C5551977A9B36379CA3DE1A08E69F301C95CC1C20506959275F41723DD5D2925290579E5A95B0DF6323FC8E9273D6F849198C4996209166D9BFC973C361CC826E1", "03", "53D04903B496F59544A84309AF169251F2896874"));//PayPass

            temp.add(new CapkKernel("A000000004", "F1", "A0DCF4BDE19C3546B4B6F0414D174DDE294AABBB828C5A834D73AAE27C99B0B053A90278007239B6459FF0BBCD7B4B9C6C50AC02CE91368DA1BD21AAEADBC65347337D89B68F5C99A09D05BE02DD1F8C5BA20E2F13FB2A27C41D3F85CAD5CF6668E75851EC66EDBF98851FD4E42C44C1D59F5984703B27D5B9F21B8FA0D93279FBBF69E090642909C9EA27F898959541AA6757F5F624104F6E1D3A9532F2A6E51515AEAD1B43B3D7835088A2FAFA7BE7", "03", "D8E68DA167AB5A85D8C3D55ECB9B0517A1A5B4BB"));///PayPass

            temp.add(new CapkKernel("A000000004", "F5", "A6E6FB72179506F860CCCA8C27F99CECD94C7D4F3191D303BBEE37481C7AA15F233BA755E9E4376345A9A67E7994BDC1C680BB3522D8C93EB0CCC91AD31AD450DA30D337662D19AC03E2B4EF5F6EC18282D491E19767D7B24542DFDEFF6F62185503532069BBB369E3BB9FB19AC6F1C30B97D249EEE764E0BAC97F25C873D973953E5153A42064BBFABFD06A4BB486860BF6637406C9FC36813A4A75F75C31CCA9F69F8DE59ADECEF6BDE7E07800FCBE035D3176AF8473E23E9AA3DFEE221196D1148302677C720CFE2544A03DB553E7F1B8427BA1CC72B0F29B12DFEF4C081D076D353E71880AADFF386352AF0AB7B28ED49E1E672D11F9", "010001", "C2239804C8098170BE52D6D5D4159E81CE8466BF"));///PayPass

            temp.add(new CapkKernel("A000000004", "F6", "A25A6BD783A5EF6B8FB6F83055C260F5F99EA16678F3B9053E0F6498E82C3F5D1E8C38F13588017E2B12B3D8FF6F50167F46442910729E9E4D1B3739E5067C0AC7A1F4487E35F675BC16E233315165CB142BFDB25E301A632A54A3371EBAB6572DEEBAF370F337F057EE73B4AE46D1A8BC4DA853EC3CC12C8CBC2DA18322D68530C70B22BDAC351DD36068AE321E11ABF264F4D3569BB71214545005558DE26083C735DB776368172FE8C2F5C85E8B5B890CC682911D2DE71FA626B8817FCCC08922B703869F3BAEAC1459D77CD85376BC36182F4238314D6C4212FBDD7F23D3", "03", "502909ED545E3C8DBD00EA582D0617FEE9F6F684"));///PayPass

            temp.add(new CapkKernel("B012345678", "00", "9C6BE5ADB10B4BE3DCE2099B4B210672B89656EBA091204F613ECC623BEDC9C6D77B660E8BAEEA7F7CE30F1B153879A4E36459343D1FE47ACDBD41FCD710030C2BA1D9461597982C6E1BDD08554B726F5EFF7913CE59E79E357295C321E26D0B8BE270A9442345C753E2AA2ACFC9D30850602FE6CAC00C6DDF6B8D9D9B4879B2826B042A07F0E5AE526A3D3C4D22C72B9EAA52EED8893866F866387AC05A1399", "03", "5D2970E64675727E60460765A8DB75342AE14783"));

            temp.add(new CapkKernel("B012345678", "02", "A99A6D3E071889ED9E3A0C391C69B0B804FC160B2B4BDD570C92DD5A0F45F53E8621F7C96C40224266735E1EE1B3C06238AE35046320FD8E81F8CEB3F8B4C97B940930A3AC5E790086DAD41A6A4F5117BA1CE2438A51AC053EB002AED866D2C458FD73359021A12029A0C043045C11664FE0219EC63C10BF2155BB2784609A106421D45163799738C1C30909BB6C6FE52BBB76397B9740CE064A613FF8411185F08842A423EAD20EDFFBFF1CD6C3FE0C9821479199C26D8572CC8AFFF087A9C3", "03", "294BE20239AB15245A63BEA46CC6C175A25562D1"));

            temp.add(new CapkKernel("B012345678", "05", "A1F5E1C9BD8650BD43AB6EE56B891EF7459C0A24FA84F9127D1A6C79D4930F6DB1852E2510F18B61CD354DB83A356BD190B88AB8DF04284D02A4204A7B6CB7C5551977A9B36379CA3DE1A08E69F301C95CC1C20506959275F41723DD5D2925290579E5A95B0DF6323FC8E9273D6F849198C4996209166D9BFC973C361CC826E1", "03", "B9A1D65CAFE06B054EDD7EA82597AB85F130E663"));

            // As with the AIDs, the full key list is built into one entry. Changing any default
            // here only affects devices whose CAPK file is still empty.
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), CAPK_FILE_PATH_NAME);
            m_CapkFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }

    public int DeleteCapkLoadParam()
    {

        // Like DeleteAidLoadParam, this leaves exactly one entry, the same one that
        // getCapkLoadParam adds first, rather than an empty list.
        CapkListKernel temp = new CapkListKernel();

        temp.add(new CapkKernel("A000000333", "80",
                "CCDBA686E2EFB84CE2EA01209EEB53BEF21AB6D353274FF8391D7035D76E2156CAEDD07510E07DAFCACABB" +
                        "7CCB0950BA2F0A3CEC313C52EE6CD09EF00401A3D6CC5F68CA5FCD0AC6132141FAFD1CFA36A2692D02DDC2" +
                        "7EDA4CD5BEA6FF21913B513CE78BF33E6877AA5B605BC69A534F3777CBED6376BA649C72516A7E16AF85",
                "010001", "A5E44BB0E1FA4F96A11709186670D0835057D35E"));

        // The save completes before BwKernel.ClearCapkFun is called. Always returns 0.
        SaveCapkLoadParam(temp);
        BwKernel.ClearCapkFun();

        return 0;
    }

    public int SaveCapkLoadParam(CapkListKernel param)
    {
        // The file is cleared before build runs. If build throws, both m_CapkFile and the file end
        // up empty, and the next getCapkLoadParam writes the 35 defaults again.
        m_CapkFile.clear();
        RWIniFile.clearInfoForFile(CAPK_FILE_PATH_NAME);
        byte[] bParm = param.build();
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), CAPK_FILE_PATH_NAME);
        m_CapkFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    /**
     * 获取例外文件列表，文件为空时写入默认配置
     * @return 例外文件列表
     */
    public ExceptionFileListKernel getExceptionFileLoadParam()
    {
        // A "null" entry stops parsing and the partial list is returned. The method never returns
        // null.
        ExceptionFileListKernel temp = new ExceptionFileListKernel();

        if (m_ExpFile.size() != 0) {
            for (String str : m_ExpFile) {
                if (str.equals("null"))
                    break;
                temp.parser(str);
            }
        }
        else {
            // On the empty path, temp is replaced by the list from initExceptionFile, so the
            // object created above is dropped. The replacement is what gets built, stored and
            // returned.
            temp = initExceptionFile();
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), EXP_FILE_FILE_PATH_NAME);
            m_ExpFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }

    public int DeleteExceptionFileParam()
    {
        // Only the file's content is cleared. No default list is written and BwKernel is not
        // called, unlike the AID and CAPK delete methods. Always returns 0.
        RWIniFile.clearInfoForFile(EXP_FILE_FILE_PATH_NAME);
        return 0;
    }

    public int SaveExceptionFileLoadParam(ExceptionFileListKernel param)
    {
        // Same order as SaveAidLoadParam: both the cache and the file are cleared before build,
        // then one entry is written to each.
        m_ExpFile.clear();
        RWIniFile.clearInfoForFile(EXP_FILE_FILE_PATH_NAME);
        byte[] bParm = param.build();
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), EXP_FILE_FILE_PATH_NAME);
        m_ExpFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    /**
     * 获取发卡行公钥证书回收列表，文件为空时写入默认配置
     * @return 回收列表
     */
    public RevocationIPKListKernel getRevocationIPKLoadParam()
    {
        // Same pattern as getExceptionFileLoadParam. Parsing stops at a "null" entry, and an empty
        // cache is seeded with the list from initRevocationIPK, which replaces the object created
        // here.
        RevocationIPKListKernel temp = new RevocationIPKListKernel();

        if (m_PkiRevoFile.size() != 0) {
            for (String str : m_PkiRevoFile) {
                if (str.equals("null"))
                    break;
                temp.parser(str);
            }
        }
        else{
            temp = initRevocationIPK();
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), PKI_REVO_FILE_PATH_NAME);
            m_PkiRevoFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }

    public int DeleteRevocationIPKLoadParam()
    {
        // Only the revocation file's content is cleared, and no replacement list is written.
        // Always returns 0.
        RWIniFile.clearInfoForFile(PKI_REVO_FILE_PATH_NAME);
        return 0;
    }

    public int SaveRevocationIPKLoadParam(RevocationIPKListKernel param)
    {
        // Clears the cache and the file before build, then writes the single serialized entry to
        // both.
        m_PkiRevoFile.clear();
        RWIniFile.clearInfoForFile(PKI_REVO_FILE_PATH_NAME);
        byte[] bParm = param.build();
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), PKI_REVO_FILE_PATH_NAME);
        m_PkiRevoFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        return 0;
    }

    ////PKI 证书废止列表设置（测试用例）
    private RevocationIPKListKernel initRevocationIPK() {
        // Builds the two default revocation entries. Both receive the same setM_pRID bytes and
        // differ only in their setM_pCapkIndex and setM_pSerialNo values. HexUtil.parseHex turns
        // two hex characters into one byte, so "022644" gives three bytes.
        RevocationIPKListKernel revocationIPKList = new RevocationIPKListKernel();
        RevocationIPKKernel revocationIPK = new RevocationIPKKernel();
        revocationIPK.setM_pRID(HexUtil.parseHex("A000000003"));
        revocationIPK.setM_pCapkIndex(HexUtil.parseHex("F1"));
        revocationIPK.setM_pSerialNo(HexUtil.parseHex("022644"));
        revocationIPKList.add(revocationIPK);
        // A new object is created for the second entry. Reusing the first one would pass the same
        // instance to add twice, and the later setters would overwrite the first entry's fields.
        revocationIPK = new RevocationIPKKernel();
        revocationIPK.setM_pRID(HexUtil.parseHex("A000000003"));
        revocationIPK.setM_pCapkIndex(HexUtil.parseHex("F2"));
        revocationIPK.setM_pSerialNo(HexUtil.parseHex("122644"));
        revocationIPKList.add(revocationIPK);
        return revocationIPKList;
    }

    /**
     * 例外文件信息配置（测试用例）
     * @return exceptionList
     */
    private ExceptionFileListKernel initExceptionFile() {
        // Builds a one-entry default exception list. parseHex yields one byte per two hex
        // characters, so the 16-character PAN string becomes 8 bytes and "00" becomes a single
        // byte.
        ExceptionFileListKernel exceptionList = new ExceptionFileListKernel();

        ExceptionFileKernel exceptionEntry = new ExceptionFileKernel();
        exceptionEntry.setM_pPan(HexUtil.parseHex("373737345678904F"));
        exceptionEntry.setM_pSerialNo(HexUtil.parseHex("00"));

        exceptionList.add(exceptionEntry);
        return exceptionList;
    }

    /**
     * Aid terminal parameter set
     * @param aid Aid
     * @param version AID 版本号
     * @param partMatch 匹配选择
     * @return AidKernel
     */
    private AidKernel initAidParam(String aid, String version,boolean partMatch ){
        // Holds the settings that every default AID shares; only aid, version and partMatch come
        // from the caller. The string fields go through BCDHelper.StrToBCD, while the amounts are
        // plain ints: terminal floor limit 15000, threshold 10000, contactless maximum 20000,
        // contactless floor limit 10000, CVM amount 5000 and EC transaction limit 6000.
        AidKernel sAidkernel = new AidKernel();
        sAidkernel.setM_pAID(BCDHelper.StrToBCD(aid));
        sAidkernel.setM_pAppVer(BCDHelper.StrToBCD(version));
        sAidkernel.setM_PartMach(partMatch);
        // The default DDOL and TDOL use the same string, and the three TAC values below share one
        // string of ten zeros.
        sAidkernel.setM_Default_DDOL(BCDHelper.StrToBCD("9F3704"));
        sAidkernel.setM_Default_TDOL(BCDHelper.StrToBCD("9F3704"));
        sAidkernel.setM_TAC_Default(BCDHelper.StrToBCD("0000000000"));
        sAidkernel.setM_TAC_Denial(BCDHelper.StrToBCD("0000000000"));
        sAidkernel.setM_TAC_Online(BCDHelper.StrToBCD("0000000000"));
        sAidkernel.setM_TerminalFloorLimit(15000);
        sAidkernel.setM_TresholdValue(10000);
        // Both target percentages are 0, so only the threshold of 10000 and the floor limit of
        // 15000 carry non-zero values among these risk settings.
        sAidkernel.setM_TargetPercentage(0);
        sAidkernel.setM_MaxTargetPercentage(0);
        sAidkernel.setM_EC_Trans_Limit(6000);
        sAidkernel.setM_ContactlessMaxTransAmount(20000);
        sAidkernel.setM_ContactlessFloorLimit(10000);
        sAidkernel.setM_ContactlessCVMAmount(5000);

        return sAidkernel;
    }

    /**
     * 保存配置信息
     * @return 0
     */
    public int SaveConfigKernel(ConfigKernel parm)
    {
        // Same write order as SaveMirParam: the cache is cleared first, and the file is cleared
        // only after build succeeds.
        m_ConfigFile.clear();
        byte[] bParm = parm.build();
        RWIniFile.clearInfoForFile(CONFIG_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), CONFIG_FILE_PATH_NAME);
        m_ConfigFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    public ConfigKernel getConfigKernel()
    {
        // A "null" entry stops parsing, and the partly filled object is returned rather than null.
        // An empty cache stores and returns an unmodified ConfigKernel.
        ConfigKernel temp = new ConfigKernel();
        if (m_ConfigFile.size() != 0){
            for (String str : m_ConfigFile) {
                if (str.equals("null"))
                    break;
                temp.parser(str);
            }
        }
        else{
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), CONFIG_FILE_PATH_NAME);
            m_ConfigFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }

    public int SaveTerminalInfo(TerminalInfoKernel parm)
    {
        // Same write order as SaveMirParam, applied to the terminal information file and
        // m_TerminalFile. Always returns 0.
        m_TerminalFile.clear();
        byte[] bParm = parm.build();
        RWIniFile.clearInfoForFile(TERMINAL_INFO_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm,0, bParm.length), TERMINAL_INFO_FILE_PATH_NAME);
        m_TerminalFile.add(BCDHelper.bcdToString(bParm,0, bParm.length));
        return 0;
    }

    /**
     *
     * 终端信息设置
     * 获取预约义的终端信息
     *
     * @return  TerminalInfoKernel
     */
    public TerminalInfoKernel getTerminalInfo()
    {
        // Every cached entry is passed to parser in order. This getter has no "null" check, so an
        // entry reading "null" is passed to parser like any other.
        TerminalInfoKernel temp = new TerminalInfoKernel();
        if (m_TerminalFile.size() != 0) {
            for (String str : m_TerminalFile) {
                temp.parser(str);
            }
        }
        else{
            // These defaults are byte arrays from String.getBytes, so they hold the characters'
            // encoded bytes rather than packed digits. With any ASCII-compatible default charset,
            // "0840" becomes four bytes and "Terminal" becomes eight.
            temp.setM_TerminalID("Terminal".getBytes());
            temp.setM_TerminalCountryCode("0840".getBytes());
            temp.setM_TerminalEntryMode("07".getBytes());
            temp.setM_Merchant_ID("000000000000000".getBytes());
            temp.setM_Merchant_Category_Code("4112".getBytes());
            temp.setM_Merchant_Location("Railway Operator".getBytes());
            temp.setM_Trans_Currency_Code("0840".getBytes());

            // The currency exponent and the reference currency code and exponent use the same "02"
            // and "0840" strings as the transaction currency fields.
            temp.setM_Trans_Currency_Exp("02".getBytes());

            temp.setM_Trans_Ref_Currency_Code("0840".getBytes());
            temp.setM_Trans_Ref_Currency_Exp("02".getBytes());
            // Only this path builds and writes defaults. Once an entry exists, the values set here
            // are never used again unless the terminal file is cleared and the cache becomes
            // empty.
            byte[] bParm = temp.build();
            RWIniFile.AddItemToFile(BCDHelper.bcdToString(bParm, 0, bParm.length), TERMINAL_INFO_FILE_PATH_NAME);
            m_TerminalFile.add(BCDHelper.bcdToString(bParm, 0, bParm.length));
        }
        return temp;
    }
}

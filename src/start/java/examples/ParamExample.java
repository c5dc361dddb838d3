/*
 * Runs LoadParam through a full cycle against a real folder. The old .ini files are removed, and a
 * first instance's getters read every parameter set, which writes its defaults. Two values are
 * then changed and saved through that same instance, and a second instance shows the saves by
 * reading them back. The terminal info from the first read is edited and saved, not built anew.
 */
package examples;

import com.bw.jni.ILoadParam;
import com.bw.jni.LoadParam;
import com.bw.jni.RWIniFile;
import com.bw.jni.entity.AidKernel;
import com.bw.jni.entity.AidListKernel;
import com.bw.jni.entity.CapkKernel;
import com.bw.jni.entity.QvsdcParameter;
import com.bw.jni.entity.QvsdcRiskParam;
import com.bw.jni.entity.TerminalInfoKernel;
import com.bw.jni.util.BCDHelper;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays the EMV kernel's part with LoadParam. From an empty parameter folder
 * (target/emv-param unless the property emv.param.dir names another) it reads every parameter
 * set, which seeds the defaults into the files, saves a changed AID list and terminal id, and
 * shows that a new LoadParam reads the changed values back from the files.
 */
public class ParamExample {

    public static void run(String[] args) {
        // A folder given with -D is kept; the example picks its own only when none is set.
        if (System.getProperty(ILoadParam.PARAM_DIR_PROPERTY) == null) {
            System.setProperty(ILoadParam.PARAM_DIR_PROPERTY, "target/emv-param");
        }
        File dir = new File(ILoadParam.PARAM_DIR);
        // listFiles gives null when the folder does not exist yet, hence the null check; only .ini
        // files are removed.
        File[] old = dir.listFiles((d, name) -> name.endsWith(".ini"));
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        System.out.println("Parameter folder " + dir.getAbsolutePath() + ", emptied");

        LoadParam first = new LoadParam();
        TerminalInfoKernel terminal = first.getTerminalInfo();
        first.getConfigKernel();
        printAids(first.getAidLoadParam());
        // Insertion order keeps RIDs in the order the CAPK list gives them, and merge joins a
        // RID's indexes with spaces, e.g. indexes 08 then 09 become "08 09".
        Map<String, String> keys = new LinkedHashMap<String, String>();
        int count = 0;
        for (CapkKernel capk : first.getCapkLoadParam().getList()) {
            keys.merge(capk.getRid(), capk.getIndex(), (a, b) -> a + " " + b);
            count++;
        }
        System.out.println("CAPKs (" + count + "), indexes by RID:");
        keys.forEach((rid, indexes) -> System.out.println("  " + rid + ": " + indexes));
        System.out.println("Revoked issuer keys: " + first.getRevocationIPKLoadParam().getList().size()
                + ", exception file entries: " + first.getExceptionFileLoadParam().getList().size());
        QvsdcParameter qvsdc = first.getQvsdcParameter();
        QvsdcRiskParam risk = qvsdc.getM_RiskParam_Default();
        System.out.println("qVSDC default risk set: contactless floor " + risk.getM_ContactlessFloorLimit()
                + ", CVM " + risk.getM_ContactlessCVMLimit() + ", transaction " + risk.getM_ContactlessTransLimit()
                + "; " + qvsdc.getDrlParams().length + " DRL entries");
        // The results are unused; the calls are made so that these parameter sets are read and
        // their files seeded too.
        first.getAmexParameter();
        first.getQuicsParameter();
        first.getDiscoverParameter();
        first.getMastrtParameter();
        first.getMirParameter();
        printTerminal(terminal);
        File[] seeded = dir.listFiles((d, name) -> name.endsWith(".ini"));
        // listFiles gives no set order, so sorting keeps the listing stable.
        Arrays.sort(seeded);
        for (File file : seeded) {
            System.out.println("  seeded " + file.getName() + ": " + RWIniFile.getFileData(file.getPath()).size()
                    + " line, " + file.length() + " bytes");
        }

        AidListKernel aids = new AidListKernel();
        aids.add(aid("A0000000031010", "0096"));
        aids.add(aid("A0000000041010", "0002"));
        first.SaveAidLoadParam(aids);
        // The terminal object from the first read is changed in place, so its other fields are
        // saved as they were read.
        terminal.setM_TerminalID("POS00042".getBytes());
        first.SaveTerminalInfo(terminal);
        System.out.println("Saved 2 AIDs and terminal id POS00042");

        // Created after both saves, so what it prints comes from the files and not from the first
        // instance.
        LoadParam second = new LoadParam();
        System.out.println("A new LoadParam reads from the files:");
        printAids(second.getAidLoadParam());
        printTerminal(second.getTerminalInfo());
    }

    /**
     * The AID and version hex text are stored as BCD; hex turns them back into text for printing.
     */
    private static AidKernel aid(String aid, String version) {
        AidKernel kernel = new AidKernel();
        kernel.setM_pAID(BCDHelper.StrToBCD(aid));
        kernel.setM_pAppVer(BCDHelper.StrToBCD(version));
        return kernel;
    }

    private static void printAids(AidListKernel list) {
        System.out.println("AIDs (" + list.getList().size() + "):");
        for (AidKernel aid : list.getList()) {
            System.out.println("  " + hex(aid.getM_pAID()) + " version " + hex(aid.getM_pAppVer()));
        }
    }

    /**
     * The id and merchant bytes are decoded with the platform's default charset.
     */
    private static void printTerminal(TerminalInfoKernel terminal) {
        System.out.println("Terminal id " + new String(terminal.getM_TerminalID()) + ", merchant "
                + new String(terminal.getM_Merchant_Location()));
    }

    private static String hex(byte[] b) {
        return BCDHelper.bcdToString(b, 0, b.length);
    }
}

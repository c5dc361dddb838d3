/*
 * Exercises LoadParam's ini-file storage by letting a first instance seed default lists and then
 * checking what a second instance reads back from disk. Some tests append raw records with
 * RWIniFile to see how a line reading null ends a record or list. Others check which delete
 * methods only log kernel calls to DeviceLog and which empty their files. Files sit in one shared
 * folder, so the @Before method must clear them before each test for counts such as 15 AIDs and 35
 * CAPKs to hold.
 */
package com.bw.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bw.jni.entity.AidKernel;
import com.bw.jni.entity.AidListKernel;
import com.bw.jni.entity.CapkKernel;
import com.bw.jni.entity.ExceptionFileListKernel;
import com.bw.jni.entity.QvsdcParameter;
import com.bw.jni.entity.RevocationIPKListKernel;
import com.bw.jni.entity.TerminalInfoKernel;
import com.bw.jni.util.BCDHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceLog;

@RunWith(RobolectricTestRunner.class)
public class LoadParamTest {

    /**
     * Deleting only the .ini files makes each test start without stored parameters. The property
     * is set only when it is unset, so a directory given to the JVM wins. listFiles returns null
     * when the folder does not exist yet, and the loop condition allows for that.
     */
    @Before
    public void emptyParameterFolder() {
        if (System.getProperty(ILoadParam.PARAM_DIR_PROPERTY) == null) {
            System.setProperty(ILoadParam.PARAM_DIR_PROPERTY, "target/emv-param-test");
        }
        File[] files = new File(ILoadParam.PARAM_DIR).listFiles((d, name) -> name.endsWith(".ini"));
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    @Test
    public void seedsDefaultsSavesAndReadsBackThroughANewInstance() {
        LoadParam first = new LoadParam();
        assertEquals(15, first.getAidLoadParam().getList().size());
        assertEquals(35, first.getCapkLoadParam().getList().size());
        // Touches the qVSDC parameters on the first instance; the second instance is then expected
        // to show 16 DRL entries and a contactless CVM limit of 3000.
        first.getQvsdcParameter();
        // Saving replaces the 15 seeded AIDs, so the second instance finds exactly one.
        first.SaveAidLoadParam(aids("A0000000041010"));
        TerminalInfoKernel terminal = first.getTerminalInfo();
        terminal.setM_TerminalID("POS00042".getBytes());
        first.SaveTerminalInfo(terminal);

        // A new instance must read from the files, so these checks see what was written and not
        // what the first instance holds in memory.
        LoadParam second = new LoadParam();
        List<AidKernel> aids = second.getAidLoadParam().getList();
        assertEquals(1, aids.size());
        assertArrayEquals(BCDHelper.StrToBCD("A0000000041010"), aids.get(0).getM_pAID());
        terminal = second.getTerminalInfo();
        assertEquals("POS00042", new String(terminal.getM_TerminalID()));
        // The merchant location was never set here, so it comes from the seeded terminal defaults
        // that were saved together with the new terminal ID.
        assertEquals("Railway Operator", new String(terminal.getM_Merchant_Location()));
        List<CapkKernel> capks = second.getCapkLoadParam().getList();
        assertEquals(35, capks.size());
        // Entry 31 of the seeded CAPK list, with its RID and index joined into one string.
        assertEquals("A000000004F6", capks.get(31).getRid() + capks.get(31).getIndex());
        QvsdcParameter qvsdc = second.getQvsdcParameter();
        assertEquals(16, qvsdc.getDrlParams().length);
        assertEquals(3000, qvsdc.getM_RiskParam_Default().getM_ContactlessCVMLimit());
    }

    @Test
    public void aSecondGetSeedsNothingMore() {
        LoadParam first = new LoadParam();
        // Two rounds on the same instance must give the same counts, so a second get must not
        // append defaults again.
        for (int i = 0; i < 2; i++) {
            assertEquals(15, first.getAidLoadParam().getList().size());
            assertEquals(35, first.getCapkLoadParam().getList().size());
            assertEquals(1, first.getExceptionFileLoadParam().getList().size());
            assertEquals(2, first.getRevocationIPKLoadParam().getList().size());
        }
        // A new instance sees the same counts on disk, so the repeated gets wrote nothing extra.
        LoadParam second = new LoadParam();
        assertEquals(15, second.getAidLoadParam().getList().size());
        assertEquals(35, second.getCapkLoadParam().getList().size());
        assertEquals(1, second.getExceptionFileLoadParam().getList().size());
        assertEquals(2, second.getRevocationIPKLoadParam().getList().size());
    }

    @Test
    public void aNullLineEndsSingleRecordsAndListsButNotTerminalInfo() {
        // Only the constructor runs here; the records below are then appended straight to the
        // files with RWIniFile.
        new LoadParam();
        RWIniFile.AddItemToFile(hex(aids("A0000000041010").build()), ILoadParam.AID_FILE_PATH_NAME);
        // The null line after the first AID ends the list, so the AID appended after it is never
        // read.
        RWIniFile.AddItemToFile("null", ILoadParam.AID_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(hex(aids("A0000000031010").build()), ILoadParam.AID_FILE_PATH_NAME);
        // A lone null record makes getMirParameter return null, while the same line in the config
        // file still yields a config object.
        RWIniFile.AddItemToFile("null", ILoadParam.MIR_FILE_PATH_NAME);
        RWIniFile.AddItemToFile("null", ILoadParam.CONFIG_FILE_PATH_NAME);
        TerminalInfoKernel terminal = new TerminalInfoKernel();
        terminal.setM_TerminalID("POS00042".getBytes());
        // Terminal info is not cut off by a leading null line: the record after it still supplies
        // the terminal ID.
        RWIniFile.AddItemToFile("null", ILoadParam.TERMINAL_INFO_FILE_PATH_NAME);
        RWIniFile.AddItemToFile(hex(terminal.build()), ILoadParam.TERMINAL_INFO_FILE_PATH_NAME);

        LoadParam param = new LoadParam();
        assertNull(param.getMirParameter());
        assertNotNull(param.getConfigKernel());
        List<AidKernel> aids = param.getAidLoadParam().getList();
        assertEquals(1, aids.size());
        assertArrayEquals(BCDHelper.StrToBCD("A0000000041010"), aids.get(0).getM_pAID());
        assertEquals("POS00042", new String(param.getTerminalInfo().getM_TerminalID()));
    }

    @Test
    public void deleteKeepsOneAidAndCapkButClearsOnlyTheExceptionAndRevocationFiles() {
        LoadParam param = new LoadParam();
        param.getAidLoadParam();
        param.getCapkLoadParam();
        DeviceLog.clear();
        // These two deletes are expected to log only the kernel clear calls, in this order.
        param.DeleteAidLoadParam();
        param.DeleteCapkLoadParam();
        assertEquals(Arrays.asList("EMV kernel: ClearAidFun", "EMV kernel: ClearCapkFun"), DeviceLog.lines());
        param.SaveExceptionFileLoadParam(new ExceptionFileListKernel());
        param.SaveRevocationIPKLoadParam(new RevocationIPKListKernel());
        // Unlike the AID and CAPK deletes, these leave their files empty, and the same instance
        // then reports empty lists.
        param.DeleteExceptionFileParam();
        param.DeleteRevocationIPKLoadParam();
        assertTrue(RWIniFile.getFileData(ILoadParam.EXP_FILE_FILE_PATH_NAME).isEmpty());
        assertTrue(RWIniFile.getFileData(ILoadParam.PKI_REVO_FILE_PATH_NAME).isEmpty());
        assertEquals(0, param.getExceptionFileLoadParam().getList().size());
        assertEquals(0, param.getRevocationIPKLoadParam().getList().size());

        // Both the deleting instance and a new one hold a single AID and a single CAPK after the
        // deletes.
        for (LoadParam p : new LoadParam[] {param, new LoadParam()}) {
            List<AidKernel> aids = p.getAidLoadParam().getList();
            assertEquals(1, aids.size());
            assertArrayEquals(BCDHelper.StrToBCD("A0000003330101"), aids.get(0).getM_pAID());
            List<CapkKernel> capks = p.getCapkLoadParam().getList();
            assertEquals(1, capks.size());
            assertEquals("A00000033380", capks.get(0).getRid() + capks.get(0).getIndex());
        }
        // With the exception and revocation files empty, a new instance again reports 1 exception
        // entry and 2 revoked keys.
        LoadParam fresh = new LoadParam();
        assertEquals(1, fresh.getExceptionFileLoadParam().getList().size());
        assertEquals(2, fresh.getRevocationIPKLoadParam().getList().size());
    }

    /**
     * Builds a one-entry AID list from a hex AID string packed as BCD.
     */
    private static AidListKernel aids(String aid) {
        AidKernel kernel = new AidKernel();
        kernel.setM_pAID(BCDHelper.StrToBCD(aid));
        AidListKernel list = new AidListKernel();
        list.add(kernel);
        return list;
    }

    /**
     * Turns a built record into the hex text that these tests append as an ini line.
     */
    private static String hex(byte[] b) {
        return BCDHelper.bcdToString(b, 0, b.length);
    }
}

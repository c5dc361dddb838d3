package com.bw.jni;

/**
 * The EMV parameter files that LoadParam keeps, one per parameter set, all in one folder.
 */
public interface ILoadParam
{
    /** The system property that points the parameter folder elsewhere (a run or a test). */
    String PARAM_DIR_PROPERTY = "emv.param.dir";

    /** The parameter folder: the property above when set, else the device folder. Read once. */
    String PARAM_DIR = System.getProperty(PARAM_DIR_PROPERTY, "/sdcard/emv/param");

    String TERMINAL_INFO_FILE_PATH_NAME = PARAM_DIR + "/terminal.ini";
    String CONFIG_FILE_PATH_NAME = PARAM_DIR + "/config.ini";
    String AID_FILE_PATH_NAME = PARAM_DIR + "/aid.ini";
    String CAPK_FILE_PATH_NAME = PARAM_DIR + "/capk.ini";
    String PKI_REVO_FILE_PATH_NAME = PARAM_DIR + "/pki_revo.ini";
    String EXP_FILE_FILE_PATH_NAME = PARAM_DIR + "/exp_file.ini";
    String AMEX_FILE_PATH_NAME = PARAM_DIR + "/amex.ini";
    String QUICS_FILE_PATH_NAME = PARAM_DIR + "/quics.ini";
    String QVSDC_FILE_PATH_NAME = PARAM_DIR + "/qvsdc.ini";
    String MASTRT_FILE_PATH_NAME = PARAM_DIR + "/mastrt.ini";
    String DISCOVER_FILE_PATH_NAME = PARAM_DIR + "/discover.ini";
    String MIR_FILE_PATH_NAME = PARAM_DIR + "/mir.ini";
}

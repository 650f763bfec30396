/*
 * Builds GlobalPlatform STORE DATA command APDUs, splitting payloads over 255 bytes into numbered
 * blocks, and moves APDUs to the card over logical channels opened through Android's
 * TelephonyManager. openIsdrChannel chooses between a default and an alternate ISD-R AID using two
 * static flags that persist between calls, and retries with the other AID on failure. On Android 8
 * and later it opens the channel on the ECASD AID and then switches it with an ISO SELECT.
 * sendApdu and sendApdus turn each command case into a transmit call and, when the card answers
 * 61xx, collect the rest through repeated GET RESPONSE commands. Callers open a channel first,
 * pass its number to the send methods, then close it.
 */
package esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.euicc;

import android.os.Build;
import android.telephony.IccOpenLogicalChannelResponse;
import android.telephony.TelephonyManager;
import android.util.Log;

import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.ApduCommand;
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.ByteUtils;
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu.ApduCase;
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu.CommandApdu;
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu.InvalidApduFormatException;
import esim.me.lpa.library.sdk.datasorce.local.uuic.impl.android.tm.utils.apdu.ResponseApdu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Static-only helper; the mutable static fields below are shared process-wide with no
 * synchronization, so every caller sees the same fallback state.
 */
public final class ApduUtils {

    private static final String TAG = "ApduUtils";

    /**
     * Set by every open method and cleared by closeChannel; it is one flag for all channels, so it
     * reflects only the last open or close call.
     */
    public static Boolean channelIsOpen = false;
    /**
     * Set when the default ISD-R AID could not be opened or selected, so the next attempt uses the
     * alternate AID; cleared again once that alternate attempt succeeds or also fails.
     */
    private static Boolean defaultISDRFailed = false;
    /**
     * True once the alternate AID has worked, so later opens go straight to it; cleared when it
     * fails, which sends the retry back to the default. The pair runs through three states: both
     * false (default), failed-only (retrying alternate), in-use-only (alternate settled).
     */
    private static Boolean fallbackISDROnUse = false;
    // Channel left open on the ISD-R by the last selectIsdr call, or -1 when none is left open
    private static int selectedIsdrChannel = -1;

    // Maximum data field length allowed for one APDU
    public static final int MAX_APDU_DATA = 255;

    // CLA values defined by the GP
    public static final byte CLA_PROPRIETARY = (byte) 0x80;

    // CLA of the ISO 7816-4 interindustry commands, such as GET RESPONSE
    public static final byte CLA_INTERINDUSTRY = (byte) 0x00;

    // INS values defined by the GP
    public static final byte INS_STORE_DATA = (byte) 0xE2;

    // INS values defined by the ISO 7816-4
    public static final byte INS_GET_RESPONSE = (byte) 0xC0;

    // P1 values defined by the GP.
    public static final byte P1_STORE_DATA_NOT_LAST_NO_ENC_DGI_CASE3 = (byte) 0x08;
    public static final byte P1_STORE_DATA_LAST_NO_ENC_DGI_CASE3 = (byte) 0x88;
    public static final byte P1_STORE_DATA_NOT_LAST_NO_ENC_BER_CASE3 = (byte) 0x10;
    public static final byte P1_STORE_DATA_LAST_NO_ENC_BER_CASE3 = (byte) 0x90;
    /**
     * Bit 0x80 marks the last block, 0x08 or 0x10 picks DGI or BER-TLV structure, and the low bit
     * 0x01 in these case-4 values tells the card that response data is expected.
     */
    public static final byte P1_STORE_DATA_NOT_LAST_NO_ENC_BER_CASE4 = (byte) 0x11;
    public static final byte P1_STORE_DATA_LAST_NO_ENC_BER_CASE4 = (byte) 0x91;

    // P2 values defined by the GP.
    public static final byte P2_SINGLE_APDU = (byte) 0x00;

    // AID - ISD-R (default) - A0000005591010FFFFFFFF8900000100
    public static final String DEFAULT_ISD_R_AID_HEX = "A0000005591010FFFFFFFF8900000100";

    // AID - ISD-R (alternate) - A0000005591010000000008900000300
    public static final String FB_ISD_R_AID_HEX = "A0000005591010000000008900000300";

    // Security Domain - ECASD
    public static final String ECASD_AID_HEX = "A0000005591010FFFFFFFF8900000200";

    // LE value defined by the GP.
    public static final byte LE = 0x00;

    // ISO/IEC 7816-4
    public static final short SW_OK = (short) 0x9000;
    /**
     * Any status carrying every bit set here counts as success in isSwSuccess.
     */
    public static final short SW_OK_ALT = (short) 0x9100;
    /**
     * High byte of 61xx, where SW2 gives how many response bytes wait for GET RESPONSE; it is
     * compared against sw & 0xFF00.
     */
    public static final short SW_DATA_AVAILABLE = (short) 0x6100;

    // GP Specific
    public static final short SW_DATA_PROFILE_NOT_FOUND = (short) 0x6A82;
    public static final short SW_WRONG_PROFILE_STATE = (short) 0x6985;
    public static final short SW_DATA_NOT_FOUND = (short) 0x6A88;
    public static final short SW_INVALID_CRYPT_DATA = (short) 0x6A80;

    /**
     * Decoded once at class load; openIsdrChannel uses the hex form instead.
     */
    public static final byte[] ECASD_AID = ByteUtils.hexStringToBytes(ECASD_AID_HEX);

    private static final String GSM_AID_HEX = "A0000000871002FF49FF0589";

    private static final byte[] GSM_AID = ByteUtils.hexStringToBytes(GSM_AID_HEX);

    /**
     * Prevents instantiation; every member is static.
     */
    private ApduUtils() {
    }

    /**
     * Wraps the whole payload as one final-block STORE DATA with block number 0 in P2 and Le 00.
     * True selects P1 0x90 (case 3, no data expected back) and false selects 0x91 (case 4).
     * Nothing is split here; wrapInStoreDataApdus handles payloads longer than MAX_APDU_DATA.
     */
    public static CommandApdu wrapInStoreDataApdu(
            byte[] data, boolean encryptedCase3CommandData) {
        return new CommandApdu(
                CLA_PROPRIETARY,
                INS_STORE_DATA,
                encryptedCase3CommandData
                        ? P1_STORE_DATA_LAST_NO_ENC_BER_CASE3
                        : P1_STORE_DATA_LAST_NO_ENC_BER_CASE4,
                P2_SINGLE_APDU,
                data,
                LE);
    }

    // execute wrapInStoreDataApdu
    public static CommandApdu wrapInStoreDataApdu(byte[] data) {
        return wrapInStoreDataApdu(data, false);
    }

    /**
     * Splits the payload into STORE DATA blocks of at most MAX_APDU_DATA bytes, numbered in P2
     * from 0, with P1 0x91 on the last block and 0x11 on the others. Example: 600 bytes gives
     * 600/255 = 2, plus 1 for the 90-byte remainder, so three APDUs of 255, 255 and 90 bytes with
     * P2 0, 1 and 2. An empty array yields one APDU with no data.
     */
    public static CommandApdu[] wrapInStoreDataApdus(byte[] data) {
        int dataLen = data.length;

        // Exactly 255 bytes still fits a single final block.
        if (dataLen <= MAX_APDU_DATA) {
            return (new CommandApdu[] {
                new CommandApdu(
                        CLA_PROPRIETARY,
                        INS_STORE_DATA,
                        P1_STORE_DATA_LAST_NO_ENC_BER_CASE4,
                        P2_SINGLE_APDU,
                        data,
                        LE)
            });
        } else {
            byte p1;
            byte blockCtr = 0;
            int fullBlocks = dataLen / MAX_APDU_DATA;
            // Rounds up: 510 bytes gives 2 with no remainder, and 511 gives 3.
            fullBlocks += dataLen % MAX_APDU_DATA > 0 ? 1 : 0;
            CommandApdu[] apdus = new CommandApdu[fullBlocks];
            int blockIdx = 0;

            while (dataLen > 0) {
                byte[] blockData;

                // A block that exactly reaches the end, such as the second block of 510 bytes, is
                // not greater than 255 and so is flagged as last.
                if (dataLen > MAX_APDU_DATA) {
                    blockData = new byte[MAX_APDU_DATA];
                    p1 = P1_STORE_DATA_NOT_LAST_NO_ENC_BER_CASE4;
                } else {
                    blockData = new byte[dataLen];
                    p1 = P1_STORE_DATA_LAST_NO_ENC_BER_CASE4;
                }

                // The block counter byte also gives the block's offset in the data
                System.arraycopy(data, (blockCtr & 0xff) * MAX_APDU_DATA, blockData, 0, blockData.length);

                // blockCtr++ puts the current number in P2 and then advances it. Because it is a
                // signed byte, it is masked with 0xff when used as an offset.
                apdus[blockIdx] = new CommandApdu(
                        CLA_PROPRIETARY, INS_STORE_DATA, p1, blockCtr++, blockData, LE);

                // The loop ends once every byte has been copied, so blockIdx ends at the count
                // computed above.
                dataLen -= blockData.length;
                blockIdx++;
            }

            return apdus;
        }
    }


    /**
     * Returns the channel number with the ISD-R selected, or -1. Before Android 8, a failed open
     * flips the flags and recurses. Starting from the settled alternate, one call can try the
     * default, then the alternate, then reset both flags and give up. On Android 8 and later,
     * selectIsdr makes the AID choice and does the retries.
     */
    public static int openIsdrChannel(TelephonyManager tm) {
        Log.d(TAG, "openIsdrChannel()");

        String connectionId_hex = DEFAULT_ISD_R_AID_HEX;

        // use the fallback ISD-R AID after a failure or while it is in use
        if (defaultISDRFailed || fallbackISDROnUse) {
            connectionId_hex = FB_ISD_R_AID_HEX;
        }


        IccOpenLogicalChannelResponse response;
        

        // On Android 8 and later the channel is opened on the ECASD with -1 passed as P2. It is
        // then switched to the ISD-R by a SELECT on that same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            response = tm.iccOpenLogicalChannel(ECASD_AID_HEX, -1);
        } else {
            response = tm.iccOpenLogicalChannel(connectionId_hex);
        }

        if (response.getStatus() != IccOpenLogicalChannelResponse.STATUS_NO_ERROR) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Log.d(TAG, getIccOpenChannelStatusMessage(response.getStatus()));
                // An open failure here gives -1 and leaves the flags untouched; on these versions,
                // retries happen only when the SELECT in selectIsdr fails.
                return -1; //no fallback on Android 8 or higher



            } else { //fallback if error occurs

                // The settled alternate failed: clearing it makes the retry use the default AID.
                if (!defaultISDRFailed && fallbackISDROnUse) {
                    fallbackISDROnUse = false;
                    return openIsdrChannel(tm);
                } else if (!defaultISDRFailed && !fallbackISDROnUse) {
                    // The default failed for the first time: marking it makes the retry use the
                    // alternate.
                    defaultISDRFailed = true;
                    return openIsdrChannel(tm);
                } else {
                    // Both AIDs failed in this sequence; resetting the flags makes the next call
                    // start again from the default.
                    defaultISDRFailed = false;
                    fallbackISDROnUse = false;

                }

                Log.d(TAG, getIccOpenChannelStatusMessage(response.getStatus()));
                return -1;
            }
            
            
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // selectIsdr may close this channel and open a new one through a nested
                // openIsdrChannel call, leaving the outcome in selectedIsdrChannel.
                selectIsdr(response.getChannel(), tm); //select ISD-R directly after opening
                // A different value means a retry replaced or gave up on this channel, so the
                // nested result, a new channel or -1, is returned. If a reopened channel gets the
                // same number, the comparison matches and that number is returned below.
                if (selectedIsdrChannel != response.getChannel()) {
                    return selectedIsdrChannel;
                }

            } else {


                // The open worked while retrying with the alternate AID, so the alternate becomes
                // the AID used from now on.
                if (defaultISDRFailed && !fallbackISDROnUse) {
                    fallbackISDROnUse = true;
                    defaultISDRFailed = false;
                }
            }
        }
        // Reached only when the open succeeded and, on Android 8 and later, when the ISD-R SELECT
        // on that channel number also succeeded.
        channelIsOpen = true;
        return response.getChannel();
    }

    /**
     * Opens a logical channel that selects the given hex AID. A non-success status is only logged;
     * the flag is set and the channel number is returned whatever the status, so that number is
     * the caller's only sign of failure.
     */
    public static int openChannel(String aid, TelephonyManager tm) {
        Log.d(TAG, "openChannel()");

        IccOpenLogicalChannelResponse response;
        response = tm.iccOpenLogicalChannel(aid);

        if (response.getStatus() != IccOpenLogicalChannelResponse.STATUS_NO_ERROR) {
            Log.d(TAG, getIccOpenChannelStatusMessage(response.getStatus()));
        }

        channelIsOpen = true;
        return response.getChannel();
    }

    /**
     * Sends an ISO 7816-4 SELECT by name (00 A4 04 00) with the ISD-R AID chosen by the flags, on
     * a channel that is already open. The result goes into selectedIsdrChannel rather than being
     * returned: this channel on success, otherwise whatever a retried openIsdrChannel yields, or
     * -1 once both AIDs have failed. Every failure path closes the given channel first.
     */
    private static void selectIsdr(int channel, TelephonyManager tm) {
        Log.d(TAG, "selectIsdr()");

        byte[] aid;

        CommandApdu selectIsdrApdu;

        if (defaultISDRFailed || fallbackISDROnUse) {
            aid = ByteUtils.hexStringToBytes(ApduUtils.FB_ISD_R_AID_HEX);
            selectIsdrApdu = new CommandApdu((byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00, aid);
        } else {
            aid = ByteUtils.hexStringToBytes(ApduUtils.DEFAULT_ISD_R_AID_HEX);
            selectIsdrApdu = new CommandApdu((byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00, aid);
        }

        ResponseApdu response = sendApdu(channel, selectIsdrApdu, tm);

        // A null response covers any exception that sendApdu swallowed while transmitting or
        // parsing.
        if (response == null || !isSwSuccess(response.getSw())) {
            // This is the same three-way flag transition as in openIsdrChannel, but each retry
            // here opens a fresh channel after closing this one.
            if (!defaultISDRFailed && fallbackISDROnUse) {
                fallbackISDROnUse = false;
                closeChannel(channel, tm);
                selectedIsdrChannel = openIsdrChannel(tm);
                return;
            } else if (!defaultISDRFailed && !fallbackISDROnUse) {
                defaultISDRFailed = true;
                closeChannel(channel, tm);
                selectedIsdrChannel = openIsdrChannel(tm);
                return;

            } else {
                defaultISDRFailed = false;
                fallbackISDROnUse = false;

                Log.e(TAG, "selectIsdr: ISD-R SELECT failed, SW: "
                        + (response == null ? "none" : response.getSwString()));
                closeChannel(channel, tm);
                selectedIsdrChannel = -1;
                return;
            }
        } else {
            // Success keeps this channel; if it came from the alternate-AID retry, the alternate
            // becomes the settled choice.
            selectedIsdrChannel = channel;

            if (defaultISDRFailed && !fallbackISDROnUse) {
                fallbackISDROnUse = true;
                defaultISDRFailed = false;
            }

        }
    }

    /**
     * Converts the AID to its hex string form and delegates; the String overload sets the flag
     * again.
     */
    public static int openChannel(byte[] aid, TelephonyManager tm) {
        channelIsOpen = true;
        return openChannel(ByteUtils.bytesToHexStringNs(aid), tm);
    }

    /**
     * Returns the TelephonyManager result. channelIsOpen is cleared even when that result is
     * false, but not when the call throws; in that case the exception is logged and false is
     * returned.
     */
    public static boolean closeChannel(int channel, TelephonyManager tm) {
        Log.d(TAG, "closeChannel()");

        try {
            boolean success = tm.iccCloseLogicalChannel(channel);
            channelIsOpen = false;
            return success;
        } catch (Exception e) {
            Log.e(TAG, "closeChannel ~ FAILED TO CLOSE LOGICAL CHANNEL:", e);
        }

        return false;
    }

    /**
     * Passes the ApduCommand fields straight through, without masking or case handling, and
     * returns the raw hex response. Any exception yields null, and a 61xx status comes back
     * unchanged with no GET RESPONSE.
     */
    public static String transmitApdu(int channel, ApduCommand cmd, TelephonyManager tm) {

        String response = null;
        try {
            response = tm.iccTransmitApduLogicalChannel(
                    channel,
                    cmd.getCla(),
                    cmd.getInstruction(),
                    cmd.getP1(),
                    cmd.getP2(),
                    cmd.getP3(),
                    cmd.getData());
        } catch (Exception exc) {
        }

        return response;
    }

    /**
     * Sends one command and returns the parsed response with any 61xx remainder already fetched,
     * or null on any exception.
     */
    public static ResponseApdu sendApdu(int channel, CommandApdu cmd, TelephonyManager tm) {
        ResponseApdu result = null;

        try {
            String response = null;

            // P3 follows the ISO command case: case 1 sends -1 and no data, case 2 sends Le, and
            // cases 3 and 4 send Lc with the data hex from getDataLeInHex. Each & 0xff turns a
            // signed byte into 0 to 255, so CLA 0x80 becomes 128 rather than -128.
            switch (cmd.getCase()) {
                case CASE1:
                    response = tm.iccTransmitApduLogicalChannel(channel,
                            cmd.getCla() & 0xff,
                            cmd.getIns() & 0xff,
                            cmd.getP1() & 0xff,
                            cmd.getP2() & 0xff,
                            -1,
                            "");
                    break;
                case CASE2:
                    response = tm.iccTransmitApduLogicalChannel(channel,
                            cmd.getCla() & 0xff,
                            cmd.getIns() & 0xff,
                            cmd.getP1() & 0xff,
                            cmd.getP2() & 0xff,
                            cmd.getLe() & 0xff,
                            "");
                    break;
                case CASE3:
                case CASE4:
                    response = tm.iccTransmitApduLogicalChannel(channel,
                            cmd.getCla() & 0xff,
                            cmd.getIns() & 0xff,
                            cmd.getP1() & 0xff,
                            cmd.getP2() & 0xff,
                            cmd.getLc() & 0xff,
                            cmd.getDataLeInHex());
                    break;
            }

            // SW2 of a 61xx status sets the first GET RESPONSE length; for example, 61 20 asks for
            // 32 bytes.
            result = new ResponseApdu(response);
            // Fetch the remaining response data manually if the device returned 61xx
            if ((result.getSw() & 0xFF00) == SW_DATA_AVAILABLE)
                result = retrieveFullResponse(channel, tm, result.getSwBytes()[1], false);

        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Sends the commands in order on one channel and returns the last response received. A status
     * that fails isSwSuccess stops the loop, and later commands are not sent. 61xx also fails that
     * test, so the GET RESPONSE fetch after the loop only handles the last command sent. An empty
     * list, or any exception inside the loop, gives null.
     */
    public static ResponseApdu sendApdus(int channel, TelephonyManager tm,
                                         boolean verbose, CommandApdu... apdus) {

        ResponseApdu result = null;
        String response;

        try {
            for (int i = 0; i < apdus.length; ++i) {
                CommandApdu cmd = apdus[i];

                ApduCase type = cmd.getCase();

                android.util.Log.d(TAG, String.format("EXECUTING APDU[%s] #%d:\n%s",
                        type.name(), i + 1, cmd.getBytesInHex()));

                long tsStart = System.currentTimeMillis();

                switch (type) {
                    case CASE1:
                        response = tm.iccTransmitApduLogicalChannel(channel,
                                cmd.getCla() & 0xff,
                                cmd.getIns() & 0xff,
                                cmd.getP1() & 0xff,
                                cmd.getP2() & 0xff,
                                -1,
                                "");
                        break;
                    case CASE2:
                        response = tm.iccTransmitApduLogicalChannel(channel,
                                cmd.getCla() & 0xff,
                                cmd.getIns() & 0xff,
                                cmd.getP1() & 0xff,
                                cmd.getP2() & 0xff,
                                cmd.getLe() & 0xff,
                                "");
                        break;
                    case CASE3:
                    case CASE4:
                        response = tm.iccTransmitApduLogicalChannel(channel,
                                cmd.getCla() & 0xff,
                                cmd.getIns() & 0xff,
                                cmd.getP1() & 0xff,
                                cmd.getP2() & 0xff,
                                cmd.getLc() & 0xff,
                                cmd.getDataLeInHex());
                        break;
                    default:
                        response = null;
                        break;
                }

                // The timing covers only the transmit call, not parsing or logging.
                long execTime = System.currentTimeMillis() - tsStart;

                result = new ResponseApdu(response);
                byte[] resultData = result.getDataBytes();


                int dataLen = 0;

                if (resultData != null) {
                    dataLen = (resultData.length);
               }

                android.util.Log.d(TAG, "APDU EXECUTION TIME ~ " + execTime + "ms");

                android.util.Log.d(TAG, "APDU RESPONSE SW: " + ByteUtils.bytesToHexString(result.getSwBytes()));

                android.util.Log.d(TAG, "APDU RESPONSE DATA LENGTH: " + dataLen + " bytes");

                if (resultData != null) {
                    android.util.Log.d(TAG, "APDU RESPONSE DATA not null");
                }

                // Abort executing APDUs if one failed
                if (!isSwSuccess(result.getSw())) {
                    break;
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "sendApdus: Failed to execute APDU", e);
            result = null;
        }

        // Fetch the remaining response data manually if the device returned 61xx
        if (result != null) {
            if ((result.getSw() & 0xff00) == SW_DATA_AVAILABLE) {
                Log.w(TAG, "MANUAL RESPONSE DATA FETCHING REQUIRED");
                Log.w(TAG, "WARNING! device returned 61xx so LPA will send GetResponse as APDU to receive the response data.\n" +
                        "Please check device Settings. GetResponse handling should be done automatically by the device/modem and not on application Level!");
                // The fetch runs outside the try, so an unchecked exception thrown during it is
                // not caught here and reaches the caller.
                result = retrieveFullResponse(channel, tm, result.getSwBytes()[1], true);
            }
        }
        return result;
    }

    /**
     * Repeats GET RESPONSE (00 C0 00 00) with Le set to the announced byte count, appending each
     * data part, until the status is no longer 61xx. Example: 61 20, then 32 bytes with 61 10,
     * then 16 bytes with 90 00, gives 48 bytes with 90 00. If the final status fails isSwSuccess,
     * only the last reply is returned and the gathered data is dropped; parse or buffer errors
     * give null.
     */
    private static ResponseApdu retrieveFullResponse(int channel, TelephonyManager tm, byte xx, boolean verbose) {
        int sw, dataLen;
        ResponseApdu result;
        String response;
        byte[] resultData, fullData;
        ByteArrayOutputStream resultBuffer;
        long tsGrStart, grExecTime, totalGetRespTime = 0;

        // SW2 is a signed byte, so it is masked: 0x80 becomes 128, and 0x00 is passed as Le 0.
        int availableBytes = xx & 0xff;

        int getRespCtr = 0;

        try {
            resultBuffer = new ByteArrayOutputStream();

            // The loop has no count limit; it stops only when the card returns a status other than
            // 61xx or a call throws.
            while (true) {
                tsGrStart = System.currentTimeMillis();
                getRespCtr++;
                if (verbose)
                    android.util.Log.d(TAG, "EXECUTING 'GET RESPONSE' APDU #" + getRespCtr);

                response = tm.iccTransmitApduLogicalChannel(channel,
                        CLA_INTERINDUSTRY & 0xff,
                        INS_GET_RESPONSE & 0xff,
                        0,
                        0,
                        availableBytes,
                        "");


                grExecTime = (System.currentTimeMillis() - tsGrStart);

                totalGetRespTime += grExecTime;

                result = new ResponseApdu(response);
                resultData = result.getDataBytes();

                dataLen = (resultData == null ? 0 : resultData.length);

                if (verbose) {
                    android.util.Log.d(TAG, "GR APDU EXECUTION TIME ~ " + grExecTime + "ms");
                    android.util.Log.d(TAG, "GR APDU RESPONSE SW: " + ByteUtils.bytesToHexString(result.getSwBytes()));
                    android.util.Log.d(TAG, "GR APDU RESPONSE DATA LENGTH: " + dataLen + " bytes");
                }

                if (resultData != null) {
                    resultBuffer.write(resultData);
                }

                sw = result.getSw();

                if ((sw & 0xFF00) == SW_DATA_AVAILABLE) {
                    // The new SW2 sets the length of the next GET RESPONSE.
                    availableBytes = result.getSwBytes()[1] & 0xff;
                } else {
                    break;
                }
            }

            if (isSwSuccess(sw)) {
                // Return full data with original response SW
                fullData = resultBuffer.toByteArray();
                // Builds the combined response from all the parts; this is the only path that
                // replaces the last reply.
                result = new ResponseApdu(fullData, result.getSwBytes());

                if (verbose && getRespCtr > 1) {
                    android.util.Log.d(TAG, "FULL APDU RESPONSE SW: " + ByteUtils.bytesToHexString(result.getSwBytes()));
                    android.util.Log.d(TAG, "FULL APDU RESPONSE DATA LENGTH: " + (fullData == null ? 0 : fullData.length) + " bytes");
                }
            }
        } catch (InvalidApduFormatException e) {
            if (verbose)
                android.util.Log.e(TAG, "retrieveFullResponse: Failed to process APDU response", e);
            result = null;
        } catch (IOException e) {
            if (verbose)
                android.util.Log.e(TAG, "retrieveFullResponse: Failed to assemble full response data", e);
            result = null;
        }

        if (verbose)
            android.util.Log.d(TAG, "TOTAL 'GET RESPONSE' EXECUTION TIME ~ " + totalGetRespTime + "ms");

        return result;
    }

    /**
     * Maps the numeric open-channel status to log text; values other than 1 to 4 still give a
     * message that includes the number.
     */
    public static String getIccOpenChannelStatusMessage(int status) {
        switch (status) {
            case 1:
                return String.format(Locale.US, "Channel was successfully opened (%d)", status);
            case 2:
                return String.format(Locale.US, "No logical channels available (%d)", status);
            case 3:
                return String.format(Locale.US, "AID not found on eUICC (%d)", status);
            case 4:
                return String.format(Locale.US, "Unknown error (%d)", status);
            default:
                return String.format(Locale.US, "Unknown status code (%d)", status);
        }
    }




    /**
     * Accepts a status equal to SW_OK, or one containing every bit set in SW_OK_ALT. Both
     * constants are shorts with the top bit set, so Java sign-extends them to negative ints before
     * comparing them with sw. A 61xx status matches neither test and counts as failure.
     */
    public static boolean isSwSuccess(int sw) {
        return sw == SW_OK || (sw & SW_OK_ALT) == SW_OK_ALT;
    }

}

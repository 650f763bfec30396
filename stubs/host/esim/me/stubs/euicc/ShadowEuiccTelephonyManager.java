// Stand-in for the modem's path to the eUICC: a Robolectric shadow of TelephonyManager that adds the
// logical-channel calls (iccOpenLogicalChannel, iccTransmitApduLogicalChannel, iccCloseLogicalChannel)
// that Robolectric's own ShadowTelephonyManager lacks, and passes the APDUs to the VirtualEuicc
// installed with setCard. Carrier privileges come from ShadowTelephonyManager.setHasCarrierPrivileges.
package esim.me.stubs.euicc;

import android.telephony.IccOpenLogicalChannelResponse;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowTelephonyManager;

@Implements(TelephonyManager.class)
public class ShadowEuiccTelephonyManager extends ShadowTelephonyManager {
    private static VirtualEuicc card;
    private static final Map<Integer, VirtualEuicc.ChannelState> channels = new HashMap<>();
    private static int nextChannel = 1;

    /** The card in the slot, or null for none. */
    public static void setCard(VirtualEuicc euicc) {
        card = euicc;
        channels.clear();
    }

    @Resetter
    public static void resetCard() {
        setCard(null);
    }

    @Implementation
    protected IccOpenLogicalChannelResponse iccOpenLogicalChannel(String aid, int p2) {
        if (card == null || !card.hasApplet(aid)) {
            return response(IccOpenLogicalChannelResponse.INVALID_CHANNEL,
                    IccOpenLogicalChannelResponse.STATUS_NO_SUCH_ELEMENT);
        }
        int channel = nextChannel++;
        channels.put(channel, new VirtualEuicc.ChannelState(aid));
        return response(channel, IccOpenLogicalChannelResponse.STATUS_NO_ERROR);
    }

    @Implementation
    protected IccOpenLogicalChannelResponse iccOpenLogicalChannel(String aid) {
        return iccOpenLogicalChannel(aid, 0);
    }

    /**
     * The modem puts the APDU together from its parts: p3 is Lc when there is data (which may end
     * with Le), else Le; a negative p3 means none.
     */
    @Implementation
    protected String iccTransmitApduLogicalChannel(int channel, int cla, int instruction, int p1, int p2, int p3, String data) {
        VirtualEuicc.ChannelState state = channels.get(channel);
        if (card == null || state == null) {
            return null;
        }
        ByteArrayOutputStream apdu = new ByteArrayOutputStream();
        apdu.write(cla);
        apdu.write(instruction);
        apdu.write(p1);
        apdu.write(p2);
        if (p3 >= 0) {
            apdu.write(p3);
        }
        if (data != null && !data.isEmpty()) {
            apdu.writeBytes(VirtualEuicc.Companion.hex(data));
        }
        return VirtualEuicc.Companion.toHex(card.process(state, apdu.toByteArray()));
    }

    @Implementation
    protected boolean iccCloseLogicalChannel(int channel) {
        return channels.remove(channel) != null;
    }

    /** IccOpenLogicalChannelResponse's constructor is hidden API. */
    private static IccOpenLogicalChannelResponse response(int channel, int status) {
        try {
            Constructor<IccOpenLogicalChannelResponse> constructor =
                    IccOpenLogicalChannelResponse.class.getDeclaredConstructor(int.class, int.class, byte[].class);
            constructor.setAccessible(true);
            // The SELECT answer here is always 90 00, whatever the card would say; Android gives
            // the card's own answer.
            return constructor.newInstance(channel, status, new byte[]{(byte) 0x90, 0x00});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

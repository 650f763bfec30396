// Stand-in for the eUICC behind android.se.omapi: a Robolectric ShadowSecureElementService.MockApplet
// for the ISD-R of one reader, answering through the VirtualEuicc beside this file. Register it with
// ShadowSecureElementService.addMockApplet.
package esim.me.stubs.euicc;

import org.robolectric.shadows.ShadowSecureElementService;

public class EuiccApplet extends ShadowSecureElementService.MockApplet {
    private final VirtualEuicc card;
    private final VirtualEuicc.ChannelState channel;

    public EuiccApplet(String readerName, VirtualEuicc card) {
        super(readerName, VirtualEuicc.Companion.hex(VirtualEuicc.ISD_R_AID));
        this.card = card;
        // Every channel opened to this applet shares this one state, where a real card keeps each
        // logical channel apart.
        this.channel = new VirtualEuicc.ChannelState(VirtualEuicc.ISD_R_AID);
    }

    @Override
    public byte[] processRequestApdu(byte[] apdu) {
        return card.process(channel, apdu);
    }
}

package COM.milezo.hmi.terminalapplet.Cimrex90;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TCPFRAMETest
{
    /** The frame as it travels, parsed back the way APPFRAME reads it: without the "\n". */
    private static TCPFRAME roundTrip(int type, String data, int command)
    {
        TCPFRAME out = new TCPFRAME();
        assertTrue(out.CreateFrame(type, data, command));
        String wire = out.m_Frame.toString();
        TCPFRAME in = new TCPFRAME();
        assertTrue(wire, in.CreateFrame(wire.endsWith("\n") ? wire.substring(0, wire.length() - 1) : wire));
        return in;
    }

    @Test
    public void eachKindOfFrameIsBuiltAndParsedBack()
    {
        for (int command = 1; command <= 21; command++)
        {
            TCPFRAME cmd = roundTrip(FRMTYPE.Command, "", command);
            assertEquals(3, cmd.GetFrameType());
            assertEquals(command, cmd.GetCommandType());
            assertEquals(command, CMDTYPE.StringToValue(CMDTYPE.ValueToString(command)));
        }
        TCPFRAME text = roundTrip(FRMTYPE.Text, "USERID", 0);
        assertEquals(2, text.GetFrameType());
        assertEquals("USERID", text.GetFrameData());
        TCPFRAME raw = roundTrip(FRMTYPE.Raw, "\0\u0005\n\u00ff", 0);
        assertEquals(1, raw.GetFrameType());
        assertEquals("\0\u0005\n\u00ff", raw.GetFrameData());
    }

    @Test
    public void unknownCommandsAndPrefixesAreRefused()
    {
        TCPFRAME frame = new TCPFRAME();
        assertFalse(frame.CreateFrame("CMD:APPL_BOGUS"));
        assertFalse(frame.CreateFrame("CMD:APPL_EXIT\n"));
        assertFalse(frame.CreateFrame("XDATA:abc"));
        assertEquals(0, frame.GetFrameType());
        assertFalse(frame.CreateFrame(FRMTYPE.Command, "", 22));
        assertEquals("", frame.m_Frame.toString());
        assertFalse(frame.CreateFrame(FRMTYPE.Raw, "", 0));
    }

    @Test
    public void rawDataCarriesItsLengthInTwoChars()
    {
        TCPFRAME frame = new TCPFRAME();
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 300; i++)
            data.append('x');
        assertTrue(frame.CreateFrame(FRMTYPE.Raw, data.toString(), 0));
        String wire = frame.m_Frame.toString();
        assertEquals(308, wire.length());
        assertEquals("RDATA:\u0001\u002c", wire.substring(0, 8));
        assertEquals(300, frame.GetFrameDataLength());
    }
}

package COM.milezo.hmi.terminalapplet.Cimrex90;

/*!
        Enumeration of the applet command types
*/

public class CMDTYPE {
    //! Dummy entry
    public static final int None = 0;
    //! challenge data for response function
    public static final int Challenge = 1;
    //! response
    public static final int Response = 2;
    //! accept applet connection
    public static final int Accept = 3;
    //! reject applet connection
    public static final int Reject = 4;
    //! run applet
    public static final int Applet_Run = 5;
    //! screen data update
    public static final int Applet_ScreenUpdate = 6;
    //! end of the screen data to be updated by the client
    public static final int Applet_ScrData_End = 7;
    //! key or mouse event
    public static final int Applet_KeyDown = 8;
    //! cursor update data
    public static final int Applet_Cursor_Data = 9;
    //! touchscreen down event
    public static final int Applet_TouchDown = 10;
    //! no screen data
    public static final int Applet_No_ScrData = 11;
    //! full screen update
    public static final int Applet_ScrUpd_Full = 12;
    //! screen update for the region specified
    public static final int Applet_Upd_Region = 13;
    //! tell client to delay updating the screen
    public static final int Applet_Delay_Upd = 14;
    //! check if the applet is enabled
    public static final int Applet_Chk_Enabled = 15;
    //! get slave ID/station number
    public static final int Applet_Get_ID = 16;
    //! client tells terminal instance applet is exiting
    public static final int Applet_Exit = 17;
    //! get orientation and min/max values for x & y
    public static final int Applet_Get_Orient = 18;
    //! ask for version information
    public static final int Applet_Version = 19;
    //! Applet disconnected
    public static final int Applet_Disconnect = 20;
    //! force packing
    public static final int Applet_ForcePacking = 21;


    //-----------------------------------------------------------------------
    //! Converts a command in string form to a integer.
    /*!
        \param s String to convert.
        \return
            The string converted to an integer using the defined values of CMDTYPE.
    */
    public static int StringToValue(String s) {
        {
            // Matching is exact and case-sensitive, and a null string throws NullPointerException.
            // Any unknown text returns 0 (None).
            if (s.compareTo("CHALLENGE") == 0) {
                return Challenge;
            }
            if (s.compareTo("RESPONSE") == 0) {
                return Response;
            }
            if (s.compareTo("ACCEPT") == 0) {
                return Accept;
            }
            if (s.compareTo("REJECT") == 0) {
                return Reject;
            }

            //--------------------
            if (s.compareTo("APPL_RUN") == 0) {
                return Applet_Run;
            }
            if (s.compareTo("APPL_SCR_UPDATE") == 0) {
                return Applet_ScreenUpdate;
            }
            if (s.compareTo("APPL_SCRDATA_END") == 0) {
                return Applet_ScrData_End;
            }
            if (s.compareTo("APPL_KEYDOWN") == 0) {
                return Applet_KeyDown;
            }
            if (s.compareTo("APPL_CURSOR_DATA") == 0) {
                return Applet_Cursor_Data;
            }
            if (s.compareTo("APPL_TOUCHDOWN") == 0) {
                return Applet_TouchDown;
            }
            if (s.compareTo("APPL_NO_SCRDATA") == 0) {
                return Applet_No_ScrData;
            }
            if (s.compareTo("APPL_SCRUPD_FULL") == 0) {
                return Applet_ScrUpd_Full;
            }
            if (s.compareTo("APPL_UPD_REGION") == 0) {
                return Applet_Upd_Region;
            }
            if (s.compareTo("APPL_DELAY_UPD") == 0) {
                return Applet_Delay_Upd;
            }
            if (s.compareTo("APPL_CHK_ENABLED") == 0) {
                return Applet_Chk_Enabled;
            }
            if (s.compareTo("APPL_GET_ID") == 0) {
                return Applet_Get_ID;
            }
            if (s.compareTo("APPL_EXIT") == 0) {
                return Applet_Exit;
            }
            if (s.compareTo("APPL_GET_ORIENT") == 0) {
                return Applet_Get_Orient;
            }
            if (s.compareTo("APPL_VERSION") == 0) {
                return Applet_Version;
            }
            if (s.compareTo("APPL_DISCONNECT") == 0) {
                return Applet_Disconnect;
            }
            if (s.compareTo("APPL_FORCEPACK") == 0) {
                return Applet_ForcePacking;
            }
            return None;
        }
    }
    //-----------------------------------------------------------------------
    /*!
        \brief Checks if the given command number is valid.
        \param command is the CMDTYPE to be checked.
    */

    public static boolean valid (int command)
    {
        // 0 (None) counts as valid. The upper bound only holds while Applet_ForcePacking is the
        // highest command, so a new higher command needs this bound changed.
        if (command < 0 || command > Applet_ForcePacking)
            return false;
        else
            return true;
    }

    //-----------------------------------------------------------------------
    //! Get string form of command
    /*!
        \param command Command ID
        \return
            String representation of the command within the CMDTYPES
            (e.g. CMDTYPE.Challenge will return "CHALLENGE").
    */

    public static String ValueToString(int Command) {
        // 0 and any unknown number yield an empty string. For 1 to 21,
        // StringToValue(ValueToString(n)) returns n, and the empty string maps back to 0.
        String S = "";
        switch (Command) {
            case None:
                break;
            case Challenge:
                S = "CHALLENGE";
                break;
            case Response:
                S = "RESPONSE";
                break;
            case Accept:
                S = "ACCEPT";
                break;
            case Reject:
                S = "REJECT";
                break;
            case Applet_Run:
                S = "APPL_RUN";
                break;
            case Applet_ScreenUpdate:
                S = "APPL_SCR_UPDATE";
                break;
            case Applet_ScrData_End:
                S = "APPL_SCRDATA_END";
                break;
            case Applet_KeyDown:
                S = "APPL_KEYDOWN";
                break;
            case Applet_Cursor_Data:
                S = "APPL_CURSOR_DATA";
                break;
            case Applet_TouchDown:
                S = "APPL_TOUCHDOWN";
                break;
            case Applet_No_ScrData:
                S = "APPL_NO_SCRDATA";
                break;
            case Applet_ScrUpd_Full:
                S = "APPL_SCRUPD_FULL";
                break;
            case Applet_Upd_Region:
                S = "APPL_UPD_REGION";
                break;
            case Applet_Delay_Upd:
                S = "APPL_DELAY_UPD";
                break;
            case Applet_Chk_Enabled:
                S = "APPL_CHK_ENABLED";
                break;
            case Applet_Get_ID:
                S = "APPL_GET_ID";
                break;
            case Applet_Exit:
                S = "APPL_EXIT";
                break;
            case Applet_Get_Orient:
                S = "APPL_GET_ORIENT";
                break;
            case Applet_Version:
                S = "APPL_VERSION";
                break;
            case Applet_Disconnect:
                S = "APPL_DISCONNECT";
                break;
            case Applet_ForcePacking:
                S = "APPL_FORCEPACK";
                break;

        }
        return S;
    }
}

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
            // Any unknown text returns 0 (None). The numbers returned here must stay equal to the
            // constants above and to ValueToString.
            if (s.compareTo("CHALLENGE") == 0) {
                return 1;
            }
            if (s.compareTo("RESPONSE") == 0) {
                return 2;
            }
            if (s.compareTo("ACCEPT") == 0) {
                return 3;
            }
            if (s.compareTo("REJECT") == 0) {
                return 4;
            }

            //--------------------
            if (s.compareTo("APPL_RUN") == 0) {
                return 5;
            }
            if (s.compareTo("APPL_SCR_UPDATE") == 0) {
                return 6;
            }
            if (s.compareTo("APPL_SCRDATA_END") == 0) {
                return 7;
            }
            if (s.compareTo("APPL_KEYDOWN") == 0) {
                return 8;
            }
            if (s.compareTo("APPL_CURSOR_DATA") == 0) {
                return 9;
            }
            if (s.compareTo("APPL_TOUCHDOWN") == 0) {
                return 10;
            }
            if (s.compareTo("APPL_NO_SCRDATA") == 0) {
                return 11;
            }
            if (s.compareTo("APPL_SCRUPD_FULL") == 0) {
                return 12;
            }
            if (s.compareTo("APPL_UPD_REGION") == 0) {
                return 13;
            }
            if (s.compareTo("APPL_DELAY_UPD") == 0) {
                return 14;
            }
            if (s.compareTo("APPL_CHK_ENABLED") == 0) {
                return 15;
            }
            if (s.compareTo("APPL_GET_ID") == 0) {
                return 16;
            }
            if (s.compareTo("APPL_EXIT") == 0) {
                return 17;
            }
            if (s.compareTo("APPL_GET_ORIENT") == 0) {
                return 18;
            }
            if (s.compareTo("APPL_VERSION") == 0) {
                return 19;
            }
            if (s.compareTo("APPL_DISCONNECT") == 0) {
                return 20;
            }
            if (s.compareTo("APPL_FORCEPACK") == 0) {
                return 21;
            }
            return 0;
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
            case 0:
                break;
            case 1:
                S = "CHALLENGE";
                break;
            case 2:
                S = "RESPONSE";
                break;
            case 3:
                S = "ACCEPT";
                break;
            case 4:
                S = "REJECT";
                break;
            case 5:
                S = "APPL_RUN";
                break;
            case 6:
                S = "APPL_SCR_UPDATE";
                break;
            case 7:
                S = "APPL_SCRDATA_END";
                break;
            case 8:
                S = "APPL_KEYDOWN";
                break;
            case 9:
                S = "APPL_CURSOR_DATA";
                break;
            case 10:
                S = "APPL_TOUCHDOWN";
                break;
            case 11:
                S = "APPL_NO_SCRDATA";
                break;
            case 12:
                S = "APPL_SCRUPD_FULL";
                break;
            case 13:
                S = "APPL_UPD_REGION";
                break;
            case 14:
                S = "APPL_DELAY_UPD";
                break;
            case 15:
                S = "APPL_CHK_ENABLED";
                break;
            case 16:
                S = "APPL_GET_ID";
                break;
            case 17:
                S = "APPL_EXIT";
                break;
            case 18:
                S = "APPL_GET_ORIENT";
                break;
            case 19:
                S = "APPL_VERSION";
                break;
            case 20:
                S = "APPL_DISCONNECT";
                break;
            case 21:
                S = "APPL_FORCEPACK";
                break;

        }
        return S;
    }
}

package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Cursor;
import java.io.IOException;

//---------------------------------------------------------------------------
//! APPLET THREAD implementation.
/*!
	The APPLET THREAD does the periodic work of the applet:
		- Sending keyboard and touch screen input to the terminal.
		- Deciding when it is time for the applet to download new screen data from the terminal.
		<br>This decision is made based on various timers, flags and refresh requests.
		The thread checks these every 20 milliseconds.
		- Starting the working indicator before a screen data update and stopping it
		when the screen update completes.
*/
public
  class APTHREAD extends Thread {
    public APPFRAME m_AppFrame; //! ptr to the appframe (applet frame)

    private int m_ScreenUpdateInterval; //! Screen update interval time.

    /*!
            \brief
            Returns the current update interval.
            \return
            The current interval.
    */
    public synchronized int GetUpdateInterval() { //!
        return m_ScreenUpdateInterval;
    }

    /*!
            \brief
            Sets the update interval.
            \param int I
    */
    public synchronized void SetUpdateInterval(int I) { //!
        m_ScreenUpdateInterval = I;
    }

    //-----------------------------------------------------------------------
    //! Sets up the class pointers.
    /*!
                    \param ptr to the APPFRAME
    */
    public APTHREAD(APPFRAME af) {
        // The interval is kept in loop passes, not milliseconds. Each pass sleeps 20 ms, so 50
        // passes make about one second. For example, a parent interval of 2 gives 100 passes,
        // roughly 2 s plus the time spent working.
        int SleepDivide = 50;
        m_AppFrame   =   af;
        m_ScreenUpdateInterval = m_AppFrame.m_parent.GetScrUpdInterval() * SleepDivide;
    };

    //-----------------------------------------------------------------------
    //! Thread main function.
    /*!
        The Main thread is responsible for key press dispatching and
        screen updates.
        <br>This thread runs until the screen thread is told to stop.
        The main parts are listed below:
            - Dispatches keys pressed by the user to the terminal.
            - Makes sure that the current screen is periodically updated.
            - Informs the user that it is waiting for a response by showing
              a wait cursor and running the working indicator.
            - Establishes a new connection with terminal if it is
              disconnected.

    */

    public void run() {

        // sleeptime counts up by one per pass, and a screen update is due once it reaches the
        // interval. Setting it to "interval - N" therefore makes the next update due about N
        // passes (N × 20 ms) later.
        long sleeptime = 0;
        boolean FrameSent = false;
        boolean bConnected = false;
        boolean bUpdateFull = true;
        boolean bForceUpdate = false;
        int inputFB = 0;
        // Starting at the full interval lets the first pass fetch screen data at once if the
        // terminal has flagged it.
        sleeptime = GetUpdateInterval();
        boolean bWaitForRespUpdate = false;
        int tmOut = 0;

        try {
            // An interrupt during this sleep skips both setVisible and ScrollAppFrame.
            Thread.sleep(100);
            m_AppFrame.setVisible(true);

            m_AppFrame.ScrollAppFrame();
        } catch (InterruptedException e) {
        }

        for (;;) {

            if (m_AppFrame.m_ImagesLoaded) {

                try {

                    long StartTime = System.currentTimeMillis();
                    // Queued keys are sent only while no feedback response is pending and no
                    // forced update is waiting.
                    while (!m_AppFrame.m_bWaitUpdate
                           && m_AppFrame.m_ForceUpdate == 0
                           && m_AppFrame.getKeysCount() > 0) {
                        // Send key presses to the terminal:

                        inputFB = 0;
                        // Connect to terminal.
                        if (!bConnected) {
                            if (m_AppFrame.ConnectToTermCtrl()) {
                                bConnected = true;
                            } else {
                                // Remaining keys stay queued, and the next connection attempt
                                // comes about 10 passes (about 200 ms) later.
                                sleeptime = GetUpdateInterval() - 10;
                                break;
                            }
                        }

                        // The last two characters hold the input type.
                        String KeysBuff = m_AppFrame.getKey();
                        // Each queued key string must hold at least two characters. A shorter one
                        // throws StringIndexOutOfBoundsException, which the IOException handler
                        // does not catch.
                        String StrKeyType = KeysBuff.substring(KeysBuff.length() - 2);

                        // Touch-input.
						String StrKeysBuff = KeysBuff.substring(0, KeysBuff.length() - 2);
                        if (StrKeysBuff.startsWith("TOUCH_KEY")) {
                            m_AppFrame.m_Frame.CreateFrame(FRMTYPE.Command, "", CMDTYPE.Applet_TouchDown);

                            // Send data to terminal.
                            TCPFRAME spFrame = new TCPFRAME();
                            // This header and the data frame built next are collected in spFrame
                            // and written together in one WriteFrame call.
                            spFrame.m_Frame.append(m_AppFrame.m_Frame.m_Frame.toString());

                            FrameSent = true;
                            if (FrameSent) {
                                if ((m_AppFrame.m_SlaveID.compareTo("S1") == 0) || (m_AppFrame.m_SlaveID.compareTo("S2") == 0)) {
                                // Slave S1/S2: send the key data without its first 10 characters.
                                    m_AppFrame.m_Frame.CreateFrame(FRMTYPE.Raw, StrKeysBuff.substring(10), 0);
                                } else {
                                    StringBuffer FillStr = new StringBuffer();
                                    StringBuffer SID = new StringBuffer();

                                    // The slave ID length is written as two digits. For example,
                                    // an ID of "PLC" gives "VER12003PLC" followed by the key data.
                                    // A length of 100 or more gives three digits.
                                    if (m_AppFrame.m_SlaveID.length() < 10) {
                                        SID.append(0);
                                    }
                                    SID.append(m_AppFrame.m_SlaveID.length());
                                    FillStr.append("VER120").append(SID).append(m_AppFrame.m_SlaveID).append(StrKeysBuff.substring(10));
                                    m_AppFrame.m_Frame.CreateFrame(FRMTYPE.Raw, FillStr.toString(), 0);
                                }

                                spFrame.m_Frame.append(m_AppFrame.m_Frame.m_Frame.toString());
                                // FrameSent now holds the write result and later picks the
                                // post-send delay.
                                FrameSent = m_AppFrame.WriteFrame(spFrame);
                                if ( (StrKeyType.compareTo("MI") == 0 && m_AppFrame.m_parent.m_bMouseInputFeedback) ||
                                     (StrKeyType.compareTo("KI") == 0 && m_AppFrame.m_parent.m_bKeyboardInputFeedback) ) {
                                        // Feedback is only requested for MI or KI input whose
                                        // matching parent flag is on.
                                        inputFB = 1;
                                }// Mouse or keyboard input feedback.

								    if (inputFB != 0) {
                                        // m_bWaitUpdate ends the key loop and holds the wait
                                        // cursor until the response update arrives or the timeout
                                        // below expires.
                                        m_AppFrame.m_bWaitUpdate = true;
									    m_AppFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
								    }
                            }
                        }
                        else { // Keyboard-input.
                            m_AppFrame.m_Frame.CreateFrame(FRMTYPE.Command, "", CMDTYPE.Applet_KeyDown);

                            // Send data to terminal.
                            TCPFRAME spFrame = new TCPFRAME();
                            spFrame.m_Frame.append(m_AppFrame.m_Frame.m_Frame.toString());

                            FrameSent = true;
                            if (FrameSent) {
                                if ((m_AppFrame.m_SlaveID.compareTo("S1") == 0) || (m_AppFrame.m_SlaveID.compareTo("S2") == 0)) {
                                    m_AppFrame.m_Frame.CreateFrame(FRMTYPE.Text, StrKeysBuff, 0);
                                } else {
                                    StringBuffer FillStr = new StringBuffer();
                                    StringBuffer SID = new StringBuffer();

                                    if (m_AppFrame.m_SlaveID.length() < 10) {
                                        SID.append(0);
                                    }
                                    SID.append(m_AppFrame.m_SlaveID.length());
                                    FillStr.append("VER120").append(SID).append(m_AppFrame.m_SlaveID).append(StrKeysBuff);

                                    m_AppFrame.m_Frame.CreateFrame(FRMTYPE.Text, FillStr.toString(), 0);
                                }

                                spFrame.m_Frame.append(m_AppFrame.m_Frame.m_Frame.toString());
                                FrameSent = m_AppFrame.WriteFrame(spFrame);
                                if ( (StrKeyType.compareTo("MI") == 0 && m_AppFrame.m_parent.m_bMouseInputFeedback) ||
                                        (StrKeyType.compareTo("KI") == 0 && m_AppFrame.m_parent.m_bKeyboardInputFeedback) ) {
                                    inputFB = 1;
                                }// Mouse or keyboard input feedback.

								    if (inputFB != 0) {
                                        m_AppFrame.m_bWaitUpdate = true;
									    m_AppFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
								    }
                            }
                        }

                        // Without feedback the loop carries on with the next queued key. With
                        // feedback it stops after one key to wait for the screen response.
                        if (inputFB == 0)
                            continue;
                        break;
                    }

                    // Slave S1/S2: close the connection after sending keys.
                    if (bConnected
                        && (m_AppFrame.m_SlaveID.compareTo("S1") == 0 || m_AppFrame.m_SlaveID.compareTo("S2") == 0)) {
                        // For S1/S2 the connection is never kept open past key sending.
                        m_AppFrame.TermCtrlClose();
                        bConnected = false;
                    }

                    if (m_AppFrame.m_ForceUpdate == 1) { // Update the screen data directly.
                        // With this value, the forced update becomes due about 100 passes later.
                        // m_Refresh is not set here.
                        sleeptime = GetUpdateInterval() - 100;
                        m_AppFrame.m_ForceUpdate = 0;
                        bForceUpdate = true;

                        if (FrameSent) {
                            FrameSent = false;
                        }
                    } else if (FrameSent) {
                        if ((m_AppFrame.m_SlaveID.compareTo("S1") == 0) || (m_AppFrame.m_SlaveID.compareTo("S2") == 0)) {
                            // After sending keys, S1/S2 wait about 40 passes (around 800 ms)
                            // before the next update, and other slaves about 5 passes (around 100
                            // ms).
                            sleeptime = GetUpdateInterval() - 40;
                        } else {
                            sleeptime = GetUpdateInterval() - 5;
                        }

                        FrameSent = false;
                    }

                    if (m_AppFrame.m_bTermNotReadyForUpdate) { // Terminal not ready. Less time to wait for update.
                        sleeptime = GetUpdateInterval() - 10;
                        m_AppFrame.m_bTermNotReadyForUpdate = false;
                    }

                    // Check screen data updated and get new data from terminal.
                    if(    ( (inputFB != 0 && !bWaitForRespUpdate) || inputFB == 0 )
                       && m_AppFrame.m_ScrDataUpdated && sleeptime >= GetUpdateInterval()
                       || m_AppFrame.m_Refresh ) {

                        /* If not connected to the terminal, try to open
                         * the connection.
                         */
                        if (!bConnected) {
                            if (m_AppFrame.ConnectToTermCtrl()) {
                                bConnected = true;
                            } else {
                                sleeptime = GetUpdateInterval() - 10;
                            }
                        }

                        if (bConnected) {

                            /* If during the past updating a screen update failed,
                               perform a full screen update to refresh the complete
                               screen picture */
                            if (m_AppFrame.m_Refresh || m_AppFrame.bScreenUpdateFailed) {
                                bUpdateFull = true;
                                // Setting inputFB makes the response handling below run for
                                // refresh and recovery updates as well.
                                inputFB = 1;
                                m_AppFrame.bScreenUpdateFailed = false;
                            }

                           m_AppFrame.m_bCursorUpdated = false;
                           m_AppFrame.m_ScrDataUpdated = false;

                            m_AppFrame.WorkingIndicator.start();

                            // Update screen.
                            boolean bResp = m_AppFrame.screenUpdate(bUpdateFull, bForceUpdate);

                            m_AppFrame.m_LastUpdateTime = System.currentTimeMillis();
                            // The connection is closed after every update, so the next update
                            // reconnects.
                            m_AppFrame.TermCtrlClose();
                            bConnected = false;
                            // Stop working indicator
                            m_AppFrame.WorkingIndicator.stop();

                            if (m_AppFrame.m_bAppletDisconnected) { // Terminal disconnect.
                                m_AppFrame.m_parent.disconnectThread = new Thread(m_AppFrame.m_parent);
                                m_AppFrame.m_parent.disconnectThread.start();
                                // The kill flag ends this thread at the check below, in this same
                                // pass.
                                m_AppFrame.m_bKillScreenThread = true;
                            }

                            /* The requested full or forced update is complete
                             * now, so reset the flags issuing the update
                             * request.
                             */
                            if (bUpdateFull) {
                                bUpdateFull = false;
                                m_AppFrame.m_Refresh = false;
                            }
                            if (bForceUpdate) {
                                bForceUpdate = false;
                            }

                            // Check, is screen update complete/succesful?
                            if (inputFB != 0) {
                               // The terminal flagged that the touch had no effect, so the wait
                               // ends at once.
                               if (m_AppFrame.m_bWaitUpdate && m_AppFrame.bNoRelevantTouch ) {
                                    m_AppFrame.m_bWaitUpdate = false;
                                   m_AppFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                               }

                                m_AppFrame.bNoRelevantTouch = false;
                                // The response timeout starts only once per wait.
                                if ((m_AppFrame.m_bWaitUpdate && bResp && !bWaitForRespUpdate)) {
                                    bWaitForRespUpdate = true;
                                    tmOut = 0;
                                }
                            }

                            // Manage the screen update interval.
                            // Only recover periods of up to 20 times the update interval.
                            long Diff = System.currentTimeMillis() - StartTime;
                            // Diff is in milliseconds, and Diff / 20 converts it to passes. For
                            // example, an update taking 400 ms gives sleeptime 20, so the next
                            // update is due 20 passes sooner. Beyond interval × 20 ms, the next
                            // update is due immediately.
                            if (Diff > GetUpdateInterval() * 20) { // Slow network.
                                sleeptime = GetUpdateInterval();
                            } else {
                                sleeptime = (Diff / 20);
                            }
                        }
                    }

                } //try
                catch (IOException e0) {
                }

            } //m_ImagesLoaded

            // Waiting for the response update timed out.
            if (inputFB != 0 && m_AppFrame.m_bWaitUpdate && tmOut >= 10) {
                // After 10 counted passes (about 200 ms plus work time) the wait is dropped, and
                // any keys queued meanwhile are discarded.
                tmOut = 0;
                bWaitForRespUpdate = false;
                m_AppFrame.m_coKeyPressed.removeAllElements();
                m_AppFrame.m_bWaitUpdate = false;

                m_AppFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            /* For slave S1/S2, periodically check the connection to the
               terminal and update the last update time if it is valid. */
            if (   (m_AppFrame.m_SlaveID.compareTo("S1") == 0)
                || (m_AppFrame.m_SlaveID.compareTo("S2") == 0)) {
                // This runs only for intervals over 50 passes (about 1 s), and only when more than
                // 500 ms have passed since the last update.
                if (GetUpdateInterval() > 50) {
                    if (System.currentTimeMillis() > m_AppFrame.m_LastUpdateTime + 500) {
                        try {
                            long StartTime = System.currentTimeMillis();
                            m_AppFrame.TermCtrlClose();
                            if (m_AppFrame.ConnectToTermCtrl()) { // Update screen timer.
                                m_AppFrame.m_LastUpdateTime = System.currentTimeMillis();
                            }
                            m_AppFrame.TermCtrlClose();
                            long Diff = System.currentTimeMillis() - StartTime;
                            // The time spent probing is credited as passes. For example, 300 ms
                            // adds 15 + 1 = 16.
                            sleeptime += ((Diff * 50) / 1000) + 1;
                        } catch (IOException e0) {
                        }
                    }
                }
            }

            try {
                // This check runs on every pass, even before the images are loaded.
                if (m_AppFrame.m_bKillScreenThread) {
                    m_AppFrame.m_parent.showStatus("Terminal disconnected");
                    if (m_AppFrame.m_parent.m_bTerminalConnected) {
                        m_AppFrame.TermCtrlExit();
                        try {
                            m_AppFrame.TermCtrlClose();
                        } catch (IOException e) {
                        }
                        m_AppFrame.m_parent.m_bTerminalConnected = false;
                    }
                    if ((m_AppFrame.WorkingIndicator.Rotate != null) && (m_AppFrame.WorkingIndicator.Rotate.isAlive())) {
                        m_AppFrame.WorkingIndicator.Rotate.stop();
                    }
                    return;
                }

                sleeptime += 1;

				if (inputFB != 0 && m_AppFrame.m_bWaitUpdate && bWaitForRespUpdate) {
					++tmOut;
				}

                // This 20 ms sleep is the pass length that all interval and timeout counts are
                // based on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }

        } //while
    }; //AppThread::run
}; //class AppThread

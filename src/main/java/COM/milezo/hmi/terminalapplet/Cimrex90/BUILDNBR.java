/*
 * Holds the applet build number as a single compile-time constant.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

//===========================================================================
//=== Build number ==========================================================
//===========================================================================

  public
  class BUILDNBR {
    /**
     * As a constant, it is inlined into any class reading it, so those classes must recompile
     * after a change.
     */
    public final static int BuildNumber = 8;
};

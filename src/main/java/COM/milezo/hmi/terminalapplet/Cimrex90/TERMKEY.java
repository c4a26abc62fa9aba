/*
 * Describes one terminal key by name, type and clickable polygon, plus a pressed flag; AtKey
 * hit-tests a point against that polygon.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import java.awt.Polygon;

  public   class TERMKEY
  {
     public   String     m_name;
     public   Polygon    m_KeyArea;
     public String       m_KeyType;
     public boolean      m_Pressed;

    /**
     * Corners are listed bottom-left, top-left, top-right, bottom-right; for example, Left 10,
     * Right 30, Top 5, Bottom 20 gives (10,20), (10,5), (30,5), (30,20).
     */
    public   TERMKEY   (String name, String KeyType, int Left, int Right, int Top, int Bottom)
    {
        int X[] = {Left, Left, Right, Right};
        int Y[] = {Bottom, Top, Top, Bottom} ;
        m_name     = name;
        m_KeyArea  = new Polygon( X, Y,  4);
        m_KeyType  = KeyType;
        m_Pressed    = false;

    }
    
    public   TERMKEY   (String name, String KeyType, Polygon Area)
    {
        m_name       = name;
        m_KeyArea    = Area;
        m_KeyType    = KeyType;
        m_Pressed    = false;
    }

    public   boolean   AtKey (int XPos,int YPos)
    {
        if(m_KeyArea == null) return false;
        // A null area or one with fewer than two points never matches.
        if(m_KeyArea.npoints < 2) return false;
        return (m_KeyArea.contains(XPos, YPos));
    }
}

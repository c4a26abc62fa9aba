/*
 * Stores a fixed position and an integer value that starts at 0 and changes only through SetVal.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

  public   class  TERMLED 
  { 

     private   int   m_x; 
     private   int   m_y; 
     private   int   m_value; 

 
    public   TERMLED  (int x, int y) 
    { 
        m_x = x; 
        m_y = y; 
        m_value = 0; 
    } 

 
    public    int   GetX () 
    { 
        return m_x; 
    } 

 
    public    int   GetY () 
    { 
        return m_y; 
    } 

 
    public   int   GetVal () 
    { 
        return m_value; 
    } 

 
    public   void   SetVal (int value) 
    { 
        m_value = value; 
    } 
}

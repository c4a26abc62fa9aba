/*
 * Frame type codes 0 to 3; valid accepts exactly that range, rejecting -1 or 4.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

public class FRMTYPE
{
   public static final int Empty = 0;
   public static final int Raw = 1;
   public static final int Text = 2;
   public static final int Command = 3;

   public static boolean valid(int ft)
   {
      boolean res = false;
  
      if (ft >= Empty && ft <= Command)
      {
         res = true;
      }
      return res;
   }
}

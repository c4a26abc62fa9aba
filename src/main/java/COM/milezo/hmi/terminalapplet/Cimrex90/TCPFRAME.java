package COM.milezo.hmi.terminalapplet.Cimrex90;

/**
 * Layouts: "CMD:" + command text + "\n"; "ADATA:" + text + "\n"; "RDATA:" + two length characters
 * (high byte, low byte) + raw data.
 */
public class TCPFRAME
{
	private int m_FrameType;	/** contains type of the frame */
	private int m_CommandType;	/** contains command type of a frame of CMD type */
	private long m_lFrameLength;	/** contains total length of the frame */
	private long m_lFrameDataLength;/** contains length of data contained in frame */
	private long m_lFrameDataOffset;/** contains offset in frame from where begins data */
	public StringBuffer m_Frame;	/** contains the frame */
	
	public TCPFRAME(){
		m_FrameType = FRMTYPE.Empty;
		m_CommandType = CMDTYPE.None;
		m_Frame = new StringBuffer ();
	}
	
	/*
	static int ParseFrameType(String src)
		Parses a string and tries to find a frame type
		Parameters

		src
			[in] Specifies the string to parse
		Return Values
			Returns the frame type or 0 if none is found
		Remarks

		This is a static method.
	*/
	
	public static int ParseFrameType(String src)
	{
		// src must be at least 4 characters long, and at least 6 unless it starts with "CMD:".
		// Shorter input makes substring throw.
		if(src.substring(0,4).compareTo("CMD:")==0)
		{
			return FRMTYPE.Command;
		}
		else if(src.substring(0,6).compareTo("ADATA:")==0)
		{		
			return FRMTYPE.Text;
		}
		else if(src.substring(0,6).compareTo("RDATA:")==0)
		{
			return FRMTYPE.Raw;
		}
		else
		{
			return FRMTYPE.Empty;
		}
	}
	
	/*
	int GetCommandType()
		Returns a command type from the frame.

		Return Values
		Returns a command type that is stored in the frame or 0, if there is no command type in the frame.
	*/
	public int GetCommandType()
	{
		return m_CommandType;
	}

	/*
	String GetFrameData()
		Returns associated data from the frame.

		Return Values
		Returns associated data from frame.
	*/
	public String GetFrameData()
	{
		// Data runs from the offset to the end. For frames built here, CMD and ADATA data include
		// the trailing "\n".
		return m_Frame.toString().substring((int)m_lFrameDataOffset,(int)m_lFrameLength);
	}

	/*
	int GetFrameType()
		Return Values
		Returns one of the following values:

		1	Frame contains a raw data item
		2	Frame contains an ASCII data item
		3	Frame contains a command
		An invalid frame has a value 0.
	*/
	public int GetFrameType()
	{
		return m_FrameType;
	}
	
	/*
	boolean CreateFrame(String src)
		Creates a frame and fills it with data from the given string.

		Parameters
		src	[in] Specifies the string that contains data to create the frame.
		Return Values
		Returns true if the frame was correctly created.
		
		Remarks
		If this was correct, frame can be used in outgoing traffic.
	*/	
	boolean CreateFrame(String src)
	{	
		ClearFrame();

		// Length of the whole string, prefix included.
		m_lFrameLength = src.length();
	
		switch(ParseFrameType(src))
		{	
			case FRMTYPE.Command:
				m_lFrameDataOffset =  4;
				m_lFrameDataLength = m_lFrameLength - m_lFrameDataOffset;
		
				// Everything after "CMD:" is passed, including any newline. An unrecognised
				// command gives 0, which marks the frame invalid.
				m_CommandType = CMDTYPE.StringToValue(src.substring((int)m_lFrameDataOffset, 
						(int)m_lFrameLength));
		
				m_FrameType = (m_CommandType == CMDTYPE.None) ? FRMTYPE.Empty : FRMTYPE.Command;
		
				break;
		
			case FRMTYPE.Raw:
				m_FrameType = FRMTYPE.Raw;
				
				// Offset 8 = 6 prefix characters + 2 length characters. The length characters are
				// not checked against the real data length.
				m_lFrameDataOffset = 8;
				m_lFrameDataLength = m_lFrameLength - m_lFrameDataOffset;
		
			
				break;
			case FRMTYPE.Text:
				m_FrameType = FRMTYPE.Text;
				
				m_lFrameDataOffset = 6;
				m_lFrameDataLength = m_lFrameLength - m_lFrameDataOffset;
		
			
				break;
		}
	
		// Covers unknown prefixes as well as unknown commands.
		if(m_FrameType == FRMTYPE.Empty)
		{
			ClearFrame();
			return false;
		}
	
		m_Frame.append(src);
	
		return true;
	}
	
	
	/*
		boolean CreateFrame(int frameType, String pData, int cmdType)
		Creates a frame of given type using given data.

		Parameters

		frameType
			[in] Specifies type of the frame (1 raw data, 2 ASCII data, 3 command).
		pData
			[in] Specifies the data item of the frame.
		cmdType
			[in] Specifies the command type of a command frame.
		Return Values
		Returns true if the frame was correctly created.

		Remarks
		If this was correct, frame can be used in outgoing traffic.

		If frameType is a command, only cmdType is taken into account; pData is ignored.
	*/
	boolean CreateFrame(int frameType, String pData, int cmdType)
	{
		boolean bRetValue = false;
		ClearFrame();
	
		switch(frameType)
		{
			case FRMTYPE.Raw:
				
				m_FrameType = FRMTYPE.Raw;
				m_lFrameDataOffset = 8;
				m_lFrameDataLength = pData.length();
		
				if(m_lFrameDataLength > 0)
				{
					// For 300 characters the length characters are 0x01 and 0x2C, and the frame
					// length is 308. Only lengths up to 65535 fit in the two characters.
					m_lFrameLength = m_lFrameDataOffset + m_lFrameDataLength;// +1, if we include zero terminator
						
					m_Frame.append("RDATA:");
					m_Frame.append((char)((m_lFrameDataLength & 0xFF00) >> 8));
					m_Frame.append((char)(m_lFrameDataLength & 0xFF));	// bLength
					m_Frame.append(pData);
					
					bRetValue = true;
				}
			
				break;
		
			case FRMTYPE.Text:
				
			
				m_FrameType = FRMTYPE.Text;
				m_lFrameDataOffset = 6;
				// The +1 counts the appended "\n", so the test below always passes. An empty pData
				// gives "ADATA:\n" with a data length of 1.
				m_lFrameDataLength = pData.length() + 1;
		
				if(m_lFrameDataLength > 0)
				{
					m_lFrameLength = m_lFrameDataLength+m_lFrameDataOffset;// +1, if we include zero terminator
				
					m_Frame.append("ADATA:");
					m_Frame.append(pData);
					m_Frame.append("\n");
					bRetValue = true;
				}
				break;
		
			case FRMTYPE.Command:
				m_FrameType = FRMTYPE.Command;
				m_lFrameDataOffset = 4;
		
				m_CommandType = cmdType;
				
				m_Frame.append("CMD:");
				String strCommand = CMDTYPE.ValueToString(cmdType);
	
				// An empty string from ValueToString means an unknown command, and the frame is
				// rejected.
				if(strCommand.length() > 0)
				{
					m_Frame.append(strCommand);
					m_Frame.append("\n");
					m_lFrameDataLength = strCommand.length()+1;
		
					m_lFrameLength = m_lFrameDataOffset + m_lFrameDataLength;
						
					bRetValue = true;
				}
		
				break;
		}
		
		// On failure every field is reset, so no partial frame remains.
		if(!bRetValue)
		{
			ClearFrame();
		}
	
	return bRetValue;
	}

	
	/*
	int GetFrameDataLength()
	Returns length of associated data.

		Return Values
		Returns length of associated data
	*/
	public int GetFrameDataLength()
	{
		return (int) m_lFrameDataLength;
	}

	void ClearFrame()
	{
		// A new buffer is used rather than emptying the old one, so a buffer already taken from
		// m_Frame keeps its contents.
		m_Frame = new StringBuffer();
		m_FrameType = FRMTYPE.Empty;
		m_CommandType = CMDTYPE.None;
		m_lFrameDataLength = 0;
		m_lFrameLength = 0;
		m_lFrameDataOffset = 0;
	}
	
}

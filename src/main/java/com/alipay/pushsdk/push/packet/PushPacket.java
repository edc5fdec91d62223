/*
 * Base class for the push protocol's packets. It holds the header fields and a body kept as a
 * String. Subclasses decode incoming bytes through parseHeader and parseBody, and supply outgoing
 * header bytes through buildHeader. toBytes joins headerLength header bytes with bodyLength UTF-8
 * body bytes, so both lengths must match the real data before sending. setBody(String) keeps
 * bodyLength in step with the body, but the byte-array overload does not.
 */
package com.alipay.pushsdk.push.packet;

import com.alipay.pushsdk.util.log.LogUtil;

import java.io.UnsupportedEncodingException;

public abstract class PushPacket {
	private int version;
    protected int packetId;
    protected int headerLength;
    private int type;
    private int flags;
    private int extFlags;
    private int segmentCount;
    private int bodyLength;
    private String header;
    private String body;

    public PushPacket() {
        version = 0;
        packetId = 0;
        headerLength = 0;
        type = 0;
        flags = 0;
        extFlags = 0;
        // segmentCount starts at 1 and can only be returned to 1, through resetSegmentCount.
        segmentCount = 1;
        bodyLength = 0;
        header = "";
        body = "";
    }

    public final int getPacketId() {
        return packetId;
    }

    public final void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final int getExtFlags() {
        return extFlags;
    }

    public final void setExtFlags(int extFlags) {
        this.extFlags = extFlags;
    }

    public final int getSegmentCount() {
        return segmentCount;
    }

    public final void resetSegmentCount() {
        segmentCount = 1;
    }

    public final int getBodyLength() {
        return bodyLength;
    }

    public final void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
    }

    public final String getBody() {
        return body;
    }

    public final void setBody(String body) {
        this.body = body;
        try {
			// A null or empty body is normalised to "" with length 0, so getBody never returns
			// null after this call.
			if(body == null || body.equals("")) {
				this.body = "";
				bodyLength = 0;
			} else {
				// Length counts UTF-8 bytes, not characters. For example, "é" gives bodyLength 2.
				byte[] b_utf8 = body.toString().getBytes("utf8");
				bodyLength = b_utf8.length;
			}
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(e);
		}
    }

    /**
     * Decodes the bytes as UTF-8 but leaves bodyLength alone, so callers set it with
     * setBodyLength.
     */
    public final void setBody(byte[] body) {
        String rawData = "";
        try {
			rawData = new String(body, "utf8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(e);
		}
        this.body = rawData;
    }
        
    private int getVersion() {
		return version;
	}

	protected final void setVersion(int version) {
		this.version = version;
	}

	protected final void setHeaderLength(int headerLength) {
		this.headerLength = headerLength;
	}

	public int getHeaderLength() {
        return headerLength;
    }

	public static boolean isValid(PushPacket packet) {
		boolean ret = true;
		// Only the version field is checked, against PacketConstants.PROTOCOL_VERSION.
		if(packet.getVersion() != PacketConstants.PROTOCOL_VERSION) {
			ret = false;
		}
		return ret;
	}

	// big-endian encoding of an int into 4 bytes
	protected static byte[] intToBytes(int n){
		byte[] b = new byte[4];
		for(int i = 0; i < 4; i++){
			// For example, n = 0x01020304 yields {1, 2, 3, 4}, with the high byte first.
			b[i] = (byte)(n >> (24 - i * 8)); 
		}
		return b;
	}
	
	/**
	 * Reads the first four bytes as a big-endian int and is the inverse of intToBytes. For
	 * example, {0, 0, 1, 0} gives 256.
	 */
	protected static int bytesToInt(byte[] b){
		int n = 0;
		for(int i = 0; i < 4; i++){
			n <<= 8;
			// Masking with 0xff stops a negative byte such as 0x80 from sign-extending and filling
			// the upper bits with ones.
			int temp = b[i] & 0xff;
			n |= temp;
		}
		return n;
	}

	public abstract void parseHeader(byte[] header);

	public abstract void parseBody(byte[] body);

	public abstract byte[] buildHeader();
    
    public final byte[] toBytes() throws UnsupportedEncodingException{
    	// The buffer has room for exactly headerLength + bodyLength bytes.
    	byte[] buffer = new byte[getHeaderLength()+getBodyLength()];
    	// buildHeader must return at least headerLength bytes, or System.arraycopy throws.
    	System.arraycopy(buildHeader(), 0, buffer, 0, getHeaderLength());
    	// Copies bodyLength bytes of the body's UTF-8 encoding. A body changed through the
    	// byte-array setBody without updating bodyLength will not match.
    	System.arraycopy(getBody().getBytes("utf8"), 0, buffer, getHeaderLength(), getBodyLength());
		return buffer;
    }
}

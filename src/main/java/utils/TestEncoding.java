package utils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class TestEncoding {

	public static final boolean isUTF8(InputStream inputStream){
		DataInputStream input = new DataInputStream(inputStream);
		try{
			while(true){
				byte byteActual=input.readByte();
				//1xxxxxxx must be the 110xxxxx 10xxxxxx format, 0xxxxxxx is accepted as is
				if((byte)(byteActual|0x7f)==(byte)0xFF){
					if((byte)(byteActual|0x1f)!=(byte)0xDF){
						return false;
					}
					byteActual=input.readByte();
					if((byte)(byteActual|0xbf)!=(byte)0xBF){
						return false;
					}
				}
			}
		}	catch(EOFException e){
			// Reaching the end of input without a bad sequence means the data counts as UTF-8; an
			// empty stream is UTF-8 too.
			return true;
		}	catch (IOException e) {
			return false;
		}

	}
}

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
				//1xxxxxxx must start a 110xxxxx, 1110xxxx or 11110xxx sequence followed by one, two or
				//three 10xxxxxx bytes, 0xxxxxxx is accepted as is
				if((byte)(byteActual|0x7f)==(byte)0xFF){
					int follow;
					if((byte)(byteActual|0x1f)==(byte)0xDF) follow=1;
					else if((byte)(byteActual|0x0f)==(byte)0xEF) follow=2;
					else if((byte)(byteActual|0x07)==(byte)0xF7) follow=3;
					else return false;
					// a sequence cut short by the end of input is not UTF-8
					for(int i=0; i<follow; i++){
						int next=input.read();
						if(next<0 || (byte)(next|0x3f)!=(byte)0xBF){
							return false;
						}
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

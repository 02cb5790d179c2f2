/*
 * Static helpers for raw byte streams and arrays: draining a stream, reading a line byte by byte,
 * finding a two-byte marker and decoding a little-endian 32-bit number. They keep no state and
 * work only on the stream or array passed in.
 */
package cn.zenrevik.autosdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流类型工具类
 */
public final class StreamUtils {
	
	//最大缓冲区大小
	public static final int MAX_BUFFER_BYTES = 2048;
	
	/**
	 * 读取流中的内容到指定byte[]中。
	 * 
	 * @param is 输入流
	 * @return 流的内容，如果读取错误或被中断则返回null
	 * @throws IOException
	 */
	public static byte[] readAll(InputStream is) throws IOException {
		if (is == null) {
			return null;
		}
		byte[] result = null;
		byte[] buf;
		try {
			buf = new byte[MAX_BUFFER_BYTES];
		} catch (OutOfMemoryError e) {
			return null;
		}
		boolean interrupted = false;
		ByteArrayOutputStream outStream = null;
		try {
			outStream = new ByteArrayOutputStream(MAX_BUFFER_BYTES);
			int read = 0;
			// Reads in 2048-byte chunks and stops at a read of 0 or -1, pausing 10 ms after each
			// chunk.
			while ((read = is.read(buf, 0, MAX_BUFFER_BYTES)) > 0) {
				outStream.write(buf, 0, read);
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
					// An interrupt ends the loop; the streams are still closed, but null is
					// returned in place of the partial data.
					interrupted = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			outStream.close();
			is.close();
			return null;
		}
		if (!interrupted) {
			result = outStream.toByteArray();
		}
		outStream.close();
		is.close();
		return result;
	}

	/**
	 * 从字节数组中的偏移量{@code start}处开始，返回查找指定的两个字节组成的字节对{@code valbyte }的第一个匹配项的索引<br>
	 * （{@code valbyte }的第一个元素会与source的第{@code start}个元素比较，<br>
	 * {@code valbyte }的第二个元素会与source的第{@code start + 1}个元素开始，以此类推）
	 * 
	 * @param source 要查找的源字节数组
	 * @param start 偏移量起始值
	 * @param valbyte 要查找的字节对，两个字节组成
	 * @return 第一个匹配项的索引，未找到时返回-1
	 */
	public static int indexOf(byte[] source, int start, byte[] valbyte) {
		if (source == null) {
			throw new NullPointerException("source or target array is null!");
		}

		int sourceCount = source.length;
		int targetCount = 2;
		// Only valbyte[0] and valbyte[1] are compared; for source {1,2,3}, start 0 and valbyte
		// {2,3}, the result is 1.
		if ((sourceCount <= 0) || (sourceCount - start < targetCount)) {
			return -1;
		}
		for (int i = start; i <= sourceCount - targetCount; i++) {
			int k = 0;
			while ((k < targetCount) && (source[i + k] == valbyte[k])) {
				k++;
			}
			if (k == targetCount) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 将指定字节数组的前4个字节按小端方式转化为一个整数
	 * 
	 * @param bytes 源字节数组
	 * @return 长整型值
	 */
	public static long bytesToLong(byte[] bytes) {
		long value = 0;
		// Byte 3 is shifted in first, so {0x01,0,0,0} gives 1; the & 0xff keeps the result in 0 to
		// 4294967295. At least four bytes are needed.
		for (int i = 3; i >= 0; --i) {
			value <<= 8;
			value = value | (bytes[i] & 0xff);
		}
		return value;
	}

	/**
	 * 读取流中的一行数据，行尾的\n以\r\n返回，\r被忽略。
	 * 读取出错且尚未读到数据时，返回null（流已结束）或空串。
	 * 
	 * @param in 流
	 * @return 读到的一行数据
	 * */
	public static String readLine(InputStream in) {
		StringBuilder buff = new StringBuilder();
		int value = -1;
		try {
			while ( (value = in.read()) != -1) {
				// Each byte becomes one char, so multi-byte text is not decoded.
				char c = (char) value;
				if (c == '\n') { // line end
					buff.append("\r\n");
					break;
				}
				if (c == '\r') {
					continue;
				} else {
					buff.append(c);
				}
			}
		} catch (Exception e) {
			// A failure after some characters keeps them and returns the partial line.
			if (buff.length() == 0) {
				if (value == -1) {
					return null;
				} else {
					return "";
				}
			}
		}
		// At end of stream with nothing read, this returns an empty string; null comes only from
		// an exception before any byte was read.
		return buff.toString();
	}
}

/*
 * Parses a lyrics server response. A header line names the response type; for content responses a
 * format line and one more line come before a zlib-compressed body. parse resets all fields, reads
 * these lines and records the type in state and the format in format. It then hands the remaining
 * bytes to readStream, which keeps them in data and decodes them into text. Decoding inflates the
 * body and reads it as UTF-8; for LRCX only, it also runs CipherUtils.decode over it with a fixed
 * key, so format must be set before readStream runs.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.autosdk.utils.CipherUtils;
import cn.zenrevik.autosdk.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.http.util.EncodingUtils;

public final class LyricsParser
{
  /**
   * format, state, data and text are the public results of the last parse call; reset clears them
   * at its start, so nothing from an earlier response survives.
   */
  public SdkConstants.LyricsFormat format;
  public int state;
  public byte[] data;
  public String text;
  private boolean parsed;
  private List<Object> items;
  
  LyricsParser()
  {
    reset();
  }
  
  /**
   * Returns null for null content or when inflating throws DataFormatException, which is printed
   * rather than rethrown.
   */
  private static String decodeContent(byte[] content, SdkConstants.LyricsFormat lyricsFormat)
  {
    String result = null;
    if (content == null) {
      return null;
    }
    byte[] inflated;
    try
    {
      inflated = inflate(content);
    }
    catch (DataFormatException e)
    {
      e.printStackTrace();
      return result;
    }
    if ((inflated != null) && ((result = EncodingUtils.getString(inflated, "utf-8")) != null) && (lyricsFormat.equals(SdkConstants.LyricsFormat.LRCX))) {
      result = CipherUtils.decode(result, "utf-8", "<lrcx-key>");
    }
    return result;
  }
  
  /**
   * Inflates the whole zlib stream in 1024-byte steps; the output buffer starts at the input
   * length and grows as needed.
   */
  private static byte[] inflate(byte[] content)
    throws DataFormatException
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream(content.length);
    Inflater inflater = new Inflater();
    inflater.setInput(content, 0, content.length);
    Log.d("ContentValues", "length : " + content.length + " start : 0");
    try
    {
      byte[] buffer = new byte[1024];
      while (!inflater.finished())
      {
        int count = inflater.inflate(buffer);
        // A step that yields nothing while the inflater still wants input or a preset dictionary
        // means the stream is cut short or needs data that is never supplied; throwing here ends a
        // loop that would otherwise spin forever.
        if ((count == 0) && ((inflater.needsInput()) || (inflater.needsDictionary()))) {
          throw new DataFormatException("incomplete compressed data");
        }
        stream.write(buffer, 0, count);
      }
    }
    finally
    {
      // end releases the inflater's native memory on both the normal and the exception path.
      inflater.end();
    }
    return stream.toByteArray();
  }
  
  private void reset()
  {
    this.parsed = false;
    this.state = SdkConstants.ResponseType.NONE;
    this.format = SdkConstants.LyricsFormat.LRC;
    this.data = null;
    this.text = null;
    this.items = null;
  }
  
  /**
   * Returns true only if the rest of the stream was read and decoded to non-null text; data is set
   * even when decoding fails, so a false result can still leave the raw bytes in place.
   */
  private boolean readStream(InputStream stream)
  {
    byte[] bytes;
    try
    {
      bytes = StreamUtils.readAll(stream);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      bytes = null;
    }
    if (bytes == null) {
      return false;
    }
    this.data = bytes;
    this.text = decodeContent(bytes, this.format);
    if (this.text != null) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns true for TP=none, or for TP=content whose body decoded; TP=list sets state LIST but
   * returns false, as do an empty or unknown header. Example: TP=content, then lrcx=1, then one
   * dropped line, then the body gives format LRCX and the deciphered text.
   */
  public final boolean parse(byte[] bytes)
  {
    reset();
    if (bytes == null) {
      return false;
    }
    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
    String header = StreamUtils.readLine(stream).replace("\r\n", "");
    if (TextUtils.isEmpty(header)) {
      return false;
    }
    if (header.equals("TP=list"))
    {
      this.state = SdkConstants.ResponseType.LIST;
      return false;
    }
    if (header.equals("TP=content"))
    {
      this.state = SdkConstants.ResponseType.CONTENT;
      String line = StreamUtils.readLine(stream);
      if (line == null) {
        return false;
      }
      String formatLine = line.replace("\r\n", "");
      if (this.state == SdkConstants.ResponseType.CONTENT)
      {
        if (formatLine.startsWith("lrcx="))
        {
          // A trailing 0 on the format line selects LRC and a trailing 1 selects LRCX; any other
          // ending rejects the response.
          if (formatLine.endsWith("0"))
          {
            this.format = SdkConstants.LyricsFormat.LRC;
          }
          else
          {
            if (!formatLine.endsWith("1")) {
              return false;
            }
            this.format = SdkConstants.LyricsFormat.LRCX;
          }
          // The line after the format line is read and dropped; the compressed body starts right
          // after it.
          StreamUtils.readLine(stream);
          return readStream(stream);
        }
        return false;
      }
      return true;
    }
    if (header.equals("TP=none"))
    {
      this.state = SdkConstants.ResponseType.NONE;
      return true;
    }
    return false;
  }
}

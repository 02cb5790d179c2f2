/*
 * Declares a playback and authorization service that works across processes over Android Binder,
 * with AutoSdkStub turning each interface method into a numbered transaction. asInterface hands
 * back the local object when the binder lives in the same process and otherwise wraps it in
 * AutoSdkProxy. The proxy writes the interface token and the arguments into a Parcel, calls
 * transact, then reads an exception header followed by the result. On the service side onTransact
 * checks the token, reads the arguments in the same order, calls the concrete implementation and
 * writes the reply. Both sides must agree on codes, argument order and encodings, such as booleans
 * sent as 0 or 1 ints.
 */
package cn.zenrevik.autosdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public interface AutoSdkAidlInterface extends IInterface
{
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  // 歌曲播放控制
  void setSource( String uid ) throws RemoteException;
  int getStatus() throws RemoteException;
  int getPosition() throws RemoteException;
  int getDuration() throws RemoteException;
  void seekTo(int pos) throws RemoteException;
  void pause() throws RemoteException;

  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  // 播放信息获取
  Music getCurrentMusic() throws RemoteException;
  List<Music> getPlaylist() throws RemoteException;
  int getProgress() throws RemoteException;
  int getBufferedPercent() throws RemoteException;
  String getVersion() throws RemoteException;
  boolean isPlaying() throws RemoteException;
  int getVolume() throws RemoteException;

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  boolean checkLicense(String app) throws RemoteException;
  boolean checkPermission(String permission) throws RemoteException;
  boolean isSupported(String key) throws RemoteException;
  boolean isAllowed(String key) throws RemoteException;
  boolean authorize(String key, String value) throws RemoteException;

  /**
   * The service side: a concrete subclass supplies the interface methods, and Binder delivers each
   * incoming call to onTransact, which unpacks the arguments and invokes them.
   */
  public abstract static class AutoSdkStub extends Binder implements AutoSdkAidlInterface
  {
    /**
     * Token written first by every proxy call and checked by enforceInterface on arrival;
     * asInterface also uses it to look up a local implementation, so both processes must use the
     * identical string.
     */
    private static final String DESCRIPTOR = "cn.zenrevik.autosdk.IAutoSdkAidlInterface";
    /**
     * Wire codes for the methods, shared by proxy and stub; the numbering starts at 1, Binder's
     * first user call code, and changing a value breaks any peer built with the old numbers.
     */
    static final int TRANSACTION_getPosition = 1;
    static final int TRANSACTION_getDuration = 2;
    static final int TRANSACTION_getCurrentMusic = 3;
    static final int TRANSACTION_getPlaylist = 4;
    static final int TRANSACTION_getProgress = 5;
    static final int TRANSACTION_getBufferedPercent = 6;
    static final int TRANSACTION_checkLicense = 7;
    static final int TRANSACTION_checkPermission = 8;
    static final int TRANSACTION_isSupported = 9;
    static final int TRANSACTION_isAllowed = 10;
    static final int TRANSACTION_authorize = 11;
    static final int TRANSACTION_getStatus = 12;
    static final int TRANSACTION_setSource = 13;
    static final int TRANSACTION_seekTo = 14;
    static final int TRANSACTION_pause = 15;
    static final int TRANSACTION_getVersion = 16;
    static final int TRANSACTION_isPlaying = 17;
    static final int TRANSACTION_getVolume = 18;

    /**
     * Returns null for a null binder and the local object when one is registered with this binder
     * under DESCRIPTOR, which skips all marshalling; any other binder gets a new proxy.
     */
    public static AutoSdkAidlInterface asInterface(IBinder obj) 
    {
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof AutoSdkAidlInterface)
        return (AutoSdkAidlInterface)iin;

      return new AutoSdkProxy(obj);
    }

    /**
     * Returns true for each code handled here; unknown codes go to Binder.onTransact, which
     * handles the standard system codes and returns false for the rest.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException 
    {
      boolean result = true;
      switch (code) {
        case INTERFACE_TRANSACTION: //1598968902
          reply.writeString(DESCRIPTOR);
          result = true;
          break;
        case TRANSACTION_getPosition:
          // enforceInterface throws SecurityException when the incoming token is not DESCRIPTOR,
          // so no argument is read from a foreign parcel.
          data.enforceInterface(DESCRIPTOR);
          int _result = getPosition();
          // The header must come before the value, because the proxy's readException consumes it
          // first and only then reads the int.
          reply.writeNoException();
          reply.writeInt(_result);
          result = true;
          break;
        case TRANSACTION_getDuration:
          data.enforceInterface(DESCRIPTOR);
          int _result1 = getDuration();
          reply.writeNoException();
          reply.writeInt(_result1);
          result = true;
          break;
        case TRANSACTION_getCurrentMusic:
          data.enforceInterface(DESCRIPTOR);
          Music _result2 = getCurrentMusic();
          reply.writeNoException();
          // A leading 1 or 0 tells the proxy whether a Music follows, so a null result survives
          // the trip.
          if (_result2 != null) 
          {
            reply.writeInt(1);
            // The flag tells Music it is being written as a return value; Music.CREATOR on the
            // proxy side must read back exactly what writeToParcel writes.
            _result2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } 
          else 
          {
            reply.writeInt(0);
          }
          result = true;
          break;
        case TRANSACTION_getPlaylist:
          data.enforceInterface(DESCRIPTOR);
          List<Music> _result3 = getPlaylist();
          reply.writeNoException();
          // writeTypedList writes an element count and then each element with its own presence
          // flag; a null list is written as a count of -1, which createTypedArrayList on the proxy
          // side turns back into null.
          reply.writeTypedList(_result3);
          result = true;
          break;
        case TRANSACTION_getProgress:
          data.enforceInterface(DESCRIPTOR);
          int _result4 = getProgress();
          reply.writeNoException();
          reply.writeInt(_result4);
          result = true;
          break;
        case TRANSACTION_getBufferedPercent:
          data.enforceInterface(DESCRIPTOR);
          int _result5 = getBufferedPercent();
          reply.writeNoException();
          reply.writeInt(_result5);
          result = true;
          break;
        case TRANSACTION_checkLicense:
          data.enforceInterface(DESCRIPTOR);
          // Arguments are read in the order the proxy wrote them after the token; a single string
          // here.
          String _arg0 = data.readString();
          boolean _result6 = checkLicense(_arg0);
          reply.writeNoException();
          // Booleans travel as ints: true is written as 1 and false as 0, and the proxy treats any
          // nonzero value as true.
          reply.writeInt(_result6 ? 1 : 0);
          result = true;
          break;
        case TRANSACTION_checkPermission:
          data.enforceInterface(DESCRIPTOR);
          String _arg00 = data.readString();
          boolean _result7 = checkPermission(_arg00);
          reply.writeNoException();
          reply.writeInt(_result7 ? 1 : 0);
          result = true;
          break;
        case TRANSACTION_isSupported:
          data.enforceInterface(DESCRIPTOR);
          String _arg01 = data.readString();
          boolean _result8 = isSupported(_arg01);
          reply.writeNoException();
          reply.writeInt(_result8 ? 1 : 0);
          result = true;
          break;
        case TRANSACTION_isAllowed:
          data.enforceInterface(DESCRIPTOR);
          String _arg02 = data.readString();
          boolean _result9 = isAllowed(_arg02);
          reply.writeNoException();
          reply.writeInt(_result9 ? 1 : 0);
          result = true;
          break;
        case TRANSACTION_authorize:
          data.enforceInterface(DESCRIPTOR);
          // The key is read before the second string, matching the proxy, which writes key then
          // serverurl; swapping either side silently exchanges the two values.
          String _arg03 = data.readString();
          String _arg1 = data.readString();
          boolean _result10 = authorize(_arg03, _arg1);
          reply.writeNoException();
          reply.writeInt(_result10 ? 1 : 0);
          result = true;
          break;
        case TRANSACTION_getStatus:
          data.enforceInterface(DESCRIPTOR);
          int _result11 = getStatus();
          reply.writeNoException();
          reply.writeInt(_result11);
          result = true;
          break;
        case TRANSACTION_setSource:
          data.enforceInterface(DESCRIPTOR);
          // Void methods reply with only the exception header, which the proxy reads before it
          // returns.
          String _arg04 = data.readString();
          setSource(_arg04);
          reply.writeNoException();
          result = true;
          break;
        case TRANSACTION_seekTo:
          data.enforceInterface(DESCRIPTOR);
          int _arg05 = data.readInt();
          seekTo(_arg05);
          reply.writeNoException();
          result = true;
          break;
        case TRANSACTION_pause:
          data.enforceInterface(DESCRIPTOR);
          pause();
          reply.writeNoException();
          result = true;
          break;
        case TRANSACTION_getVersion:
          data.enforceInterface(DESCRIPTOR);
          String _result12 = getVersion();
          reply.writeNoException();
          reply.writeString(_result12);
          result = true;
          break;
        case TRANSACTION_isPlaying:
          data.enforceInterface(DESCRIPTOR);
          boolean _result13 = isPlaying();
          reply.writeNoException();
          reply.writeInt(_result13 ? 1 : 0);
          result = true;
          break;
        case TRANSACTION_getVolume:
          data.enforceInterface(DESCRIPTOR);
          int _result14 = getVolume();
          reply.writeNoException();
          reply.writeInt(_result14);
          result = true;
          break;
        default:
          // Binder's own handler covers standard codes and returns false for unknown ones, which
          // tells the calling proxy the service did not handle the call.
          result = super.onTransact(code, data, reply, flags);
          break;
      }
      return result;
    }

    /**
     * Client side of the connection: each method obtains two pooled parcels, one for the request
     * and one for the reply, and returns them to the pool in finally even when transact throws.
     */
    private static final class AutoSdkProxy implements AutoSdkAidlInterface
    {
      /**
       * Binder of the service process; every call goes through its transact.
       */
      private IBinder mRemote;

      AutoSdkProxy(IBinder remote) 
      {
        mRemote = remote;
      }


      /**
       * Returns the wrapped remote binder, so the proxy can be passed on or compared by its
       * underlying binder.
       */
      public IBinder asBinder()
      {
        return mRemote;
      }

      public int getPosition() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken(DESCRIPTOR);
          int _result = 0;
          // Flag 0 makes the call synchronous: the thread blocks until the service has filled the
          // reply.
          boolean _status = mRemote.transact(TRANSACTION_getPosition, _data, _reply, 0);
          // transact returns false when the service did not handle the code; then a registered
          // default implementation answers instead, and with none the reply is read as usual.
          if (_status || getDefaultImpl() == null)
          { 
            // readException rethrows an exception the service wrote into the reply; after a normal
            // header it just consumes it so the result can be read next.
            _reply.readException();
            _result = _reply.readInt();
            return _result;
          }
          else
          {
            return getDefaultImpl().getPosition();
          }
        }
        finally
        {
          // Recycling in finally returns both parcels to the pool on every path, including the
          // return from the default implementation and thrown exceptions.
          _reply.recycle();
          _data.recycle();
        }
      }

      public int getDuration() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          // Stays 0 only until the reply is read; the default-implementation branch returns on its
          // own.
          int _result = 0;
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_getDuration, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            _result = _reply.readInt();
          }
          else
          {
            return getDefaultImpl().getDuration();
          }

          return _result;
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public Music getCurrentMusic() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          Music _result = null;
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_getCurrentMusic, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            // Mirrors the stub's flag: 1 means a Music follows and is rebuilt by its CREATOR, 0
            // leaves the result null, so a service returning no current track yields null here.
            if (0 != _reply.readInt())
              _result = Music.CREATOR.createFromParcel(_reply);
          }
          else
          {
            return getDefaultImpl().getCurrentMusic();
          }

          return _result;
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public List<Music> getPlaylist() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          List<Music> _result = null;
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_getPlaylist, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            // A count of -1 from the stub yields null; otherwise a new ArrayList holds one Music
            // per element, with null where an element's presence flag was 0.
            _result = _reply.createTypedArrayList(Music.CREATOR);
          }
          else
          {
            return getDefaultImpl().getPlaylist();
          }

          return _result;
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public int getProgress() throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          int _result = 0;
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_getProgress, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            _result = _reply.readInt();
          }
          else
          {
            return getDefaultImpl().getProgress();
          }
          return _result;
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public int getBufferedPercent() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          int _result = 0;
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_getBufferedPercent, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            _result = _reply.readInt();
          }
          else
          {
            return getDefaultImpl().getBufferedPercent();
          }

          return _result;
        } finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public boolean checkLicense(String app) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          boolean _result = false;
          _data.writeInterfaceToken(DESCRIPTOR);
          // The argument follows the interface token, in the order onTransact reads it.
          _data.writeString(app);
          boolean _status = mRemote.transact(TRANSACTION_checkLicense, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            // Any nonzero int counts as true; the stub sends 1 or 0.
            _result = 0 != _reply.readInt();
          }
          else
          {
            return getDefaultImpl().checkLicense(app);
          }

          return _result;
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public boolean checkPermission(String permission) throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          boolean _result = false;
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(permission);
          boolean _status = mRemote.transact(TRANSACTION_checkPermission, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            _result = 0 != _reply.readInt();
          }
          else
          {
            return getDefaultImpl().checkPermission(permission);
          }

          return _result;
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public boolean isSupported(String key) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          boolean _result = false;
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(key);
          boolean _status = mRemote.transact(TRANSACTION_isSupported, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            _result = 0 != _reply.readInt();
          }
          else
          {
            return getDefaultImpl().isSupported(key);
          }
          return _result;
        } 
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public boolean isAllowed(String key) throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          boolean _result = false;
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(key);
          boolean _status = mRemote.transact(TRANSACTION_isAllowed, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            _result = 0 != _reply.readInt();
          }
          else
          {
            return getDefaultImpl().isAllowed(key);
          }

          return _result;
        }
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public boolean authorize(String key, String serverurl) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          boolean _result = false;
          _data.writeInterfaceToken(DESCRIPTOR);
          // key is written before serverurl because onTransact reads the first string as the key
          // and the second as the value.
          _data.writeString(key);
          _data.writeString(serverurl);
          boolean _status = mRemote.transact(TRANSACTION_authorize, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
              _reply.readException();
              _result = 0 != _reply.readInt();
          }
          else
          {
              return getDefaultImpl().authorize(key, serverurl);
          }
          return _result;
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public int getStatus() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          int _result = 0;
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_getStatus, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            _result = _reply.readInt();
          }
          else
          {
            return getDefaultImpl().getStatus();
          }
          return _result;
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void setSource(String uid) throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(uid);
          // Void calls have no result, so reading the exception header is the only check that the
          // service completed the call.
          boolean _status = mRemote.transact(TRANSACTION_setSource, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            return;
          }
          // Reached only when transact reported the code unhandled and a default implementation is
          // registered.
          getDefaultImpl().setSource(uid);
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void seekTo(int pos) throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The position is sent as a raw int; its units and range are up to the service.
          _data.writeInt(pos);
          boolean _status = mRemote.transact(TRANSACTION_seekTo, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            return;
          }
          getDefaultImpl().seekTo(pos);
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void pause() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_pause, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            return;
          }
          getDefaultImpl().pause();
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public String getVersion() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          String _result = null;
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_getVersion, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            // readString can return null if the service returned null for the version.
            _result = _reply.readString();
          }
          else
          {
            return getDefaultImpl().getVersion();
          }
          return _result;
        } 
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public boolean isPlaying() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          boolean _result = false;
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_isPlaying, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            _result = 0 != _reply.readInt();
          }
          else
          {
            return getDefaultImpl().isPlaying();
          }

          return _result;
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public int getVolume() throws RemoteException 
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try 
        {
          int _result = 0;
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(TRANSACTION_getVolume, _data, _reply, 0);
          if (_status || getDefaultImpl() == null)
          {
            _reply.readException();
            _result = _reply.readInt();
          }
          else
          {
            return getDefaultImpl().getVolume();
          }

          return _result;
        } 
        finally 
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Shared by all proxies because it is static; while it is null, a call the service does not
       * handle falls through to reading the reply.
       */
      public static AutoSdkAidlInterface sDefaultImpl;

    }

    /**
     * Every proxy method consults this only after transact returns false.
     */
    public static AutoSdkAidlInterface getDefaultImpl(){
      return AutoSdkProxy.sDefaultImpl;
    }

  } // AutoSdkStub


}

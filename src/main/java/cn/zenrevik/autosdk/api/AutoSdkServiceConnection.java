/*
 * Wraps a bound AIDL service as a singleton ServiceConnection. onServiceConnected stores the stub
 * proxy and notifies the optional listener, and onServiceDisconnected clears the proxy. Each query
 * and control method first checks that the proxy is set and its binder alive, then forwards one
 * remote call and swallows exceptions, returning a fixed fallback value instead. When the binder
 * dies, the death recipient unlinks itself and asks KWAPI to bind the service again.
 * setOnConnectedListener must be called before the connection arrives, or the death link is never
 * installed.
 */
package cn.zenrevik.autosdk.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.autosdk.AutoSdkAidlInterface;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoSdkServiceConnection implements ServiceConnection {
    /**
     * Remote proxy. It is null before the first connection and after a disconnect, which makes
     * every forwarding method return its fallback.
     */
    private AutoSdkAidlInterface mIAutoSdkAidlInterface;

    public static AutoSdkServiceConnection mInstance;

    private OnConnectedListener onConnectedListener;

    public void setOnConnectedListener(OnConnectedListener onConnectedListener) {
        this.onConnectedListener = onConnectedListener;
    }

    private AutoSdkServiceConnection() {

    }

    /**
     * Lazily creates the one shared instance on first use; the private constructor leaves this as
     * the only way to obtain one.
     */
    public static AutoSdkServiceConnection getInstance() {
        if (mInstance == null) {
            mInstance = new AutoSdkServiceConnection();
        }
        return mInstance;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mIAutoSdkAidlInterface = AutoSdkAidlInterface.AutoSdkStub.asInterface(service);
        // The listener hears true before the death link is made. With no listener set at this
        // moment, linkToDeath is skipped, so a later binder death causes no rebind.
        if (onConnectedListener != null) {
            onConnectedListener.onConnectChangeListener(true);
            try {
                service.linkToDeath(mDeathRecipient, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the proxy here makes later calls return their defaults instead of touching the
        // stale binder.
        mIAutoSdkAidlInterface = null;
        if (onConnectedListener != null) {
            onConnectedListener.onConnectChangeListener(false);
        }
    }

    /**
     * Reads the remote getPosition code and maps 0 to INIT, 1 to PLAYING, 2 to BUFFERING, 3 to
     * PAUSE and 4 to STOP; for example, a reply of 3 gives PAUSE. Any other code, no live
     * connection, or any Throwable leaves the INIT default.
     */
    public PlayerStatus getPlayerStatus() {
        Log.e("Tag", "getPlayerStatus start");
        PlayerStatus status = PlayerStatus.INIT;
        try {
            // isBinderAlive also catches a proxy whose remote process has died before binderDied
            // or onServiceDisconnected has cleared it.
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                int nowPlayingStatus = mIAutoSdkAidlInterface.getPosition();
                Log.e("Tag", "getPlayerStatus start mIAutoSdkAidlInterface != null status = " + nowPlayingStatus);
                switch (nowPlayingStatus) {
                    case 0:
                        status = PlayerStatus.INIT;
                        break;
                    case 1:
                        status = PlayerStatus.PLAYING;
                        break;
                    case 2:
                        status = PlayerStatus.BUFFERING;
                        break;
                    case 3:
                        status = PlayerStatus.PAUSE;
                        break;
                    case 4:
                        status = PlayerStatus.STOP;
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Tag", "getPlayerStatus e==" + e.getMessage());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e("Tag", "getPlayerStatus Throwable==" + throwable.getMessage());
        }
        Log.e("Tag", "getPlayerStatus result==" + status);
        return status;
    }


    /**
     * Returns the remote getDuration value, or -1 when there is no live connection or the call
     * throws.
     */
    public int getActivityStatus() {
        int result = -1;
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                result = mIAutoSdkAidlInterface.getDuration();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the remote getProgress value, or 0 when unavailable, so a caller cannot tell a
     * failed read from a real 0.
     */
    public int getCurrentPos() {
        Log.e("Tag", "getCurrentPos start");
        int currentPos = 0;
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                currentPos = mIAutoSdkAidlInterface.getProgress();
                Log.e("Tag", "getCurrentPos start mIAutoSdkAidlInterface != null currentPos = " + currentPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Tag", "getCurrentPos start mIAutoSdkAidlInterface e = " + e.getMessage());
        }
        return currentPos;
    }

    /**
     * Returns the remote getBufferedPercent value, with 0 as the fallback when not connected or on
     * failure.
     */
    public int getCurrentMusicDuration() {
        Log.e("Tag", "getCurrentMusicDuration start");
        int duration = 0;
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                duration = mIAutoSdkAidlInterface.getBufferedPercent();
                Log.e("Tag", "getCurrentMusicDuration start mIAutoSdkAidlInterface != null duration =" + duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Tag", "getCurrentMusicDuration e-" + e.getMessage());
        }
        return duration;
    }

    /**
     * Returns the remote getCurrentMusic result, or null when not connected or on failure, so
     * callers must null-check.
     */
    public Music getNowPlayingMusic() {
        Music nowPlayingMusic = null;
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                nowPlayingMusic = mIAutoSdkAidlInterface.getCurrentMusic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowPlayingMusic;
    }

    /**
     * Returns the remote getPlaylist result; the fallback is null, not an empty list.
     */
    public List<Music> getNowPlayingMusicList() {
        List<Music> musicList = null;
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                musicList = mIAutoSdkAidlInterface.getPlaylist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicList;
    }

    /**
     * Returns the service's checkLicense answer for appId. A false result means either a negative
     * answer or no live connection.
     */
    public boolean play(String appId) {
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                return mIAutoSdkAidlInterface.checkLicense(appId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Returns the service's checkPermission answer for appId, and false when not connected or on
     * failure.
     */
    public boolean pause(String appId) {
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                return mIAutoSdkAidlInterface.checkPermission(appId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Returns the service's isSupported answer for appId, and false when not connected or on
     * failure.
     */
    public boolean playNext(String appId) {
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                return mIAutoSdkAidlInterface.isSupported(appId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the service's isAllowed answer for appId, and false when not connected or on
     * failure.
     */
    public boolean playPre(String appId) {
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                return mIAutoSdkAidlInterface.isAllowed(appId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes appId and playmode to the remote authorize call and returns its answer, or false when
     * not connected or on failure.
     */
    public boolean setPlayMode(String appId, String playmode) {
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                return mIAutoSdkAidlInterface.authorize(appId, playmode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the remote getStatus value. -2 marks both no connection and a thrown call.
     */
    public int sizeNowPlayingList() {
        int result = -2;
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                result = mIAutoSdkAidlInterface.getStatus();
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = -2;
        }
        return result;
    }

    /**
     * Forwards params through setSource. Null params are dropped silently, as is any call made
     * while not connected.
     */
    public void sendCollectionParams(String params) {

        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive() && params != null) {
                mIAutoSdkAidlInterface.setSource(params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards to seekTo only for a nonzero position, so a request to seek to 0 does nothing.
     */
    public void playControlSeek(int position) {
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive() && position != 0) {
                mIAutoSdkAidlInterface.seekTo(position);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the binder thread when the remote process dies. If the proxy is still set, it
     * unlinks this recipient and asks KWAPI to bind again; if onServiceDisconnected has already
     * cleared the proxy, neither step happens.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            Log.e("Tag", "enter Service binderDied ");
            if (mIAutoSdkAidlInterface != null) {
                mIAutoSdkAidlInterface.asBinder().unlinkToDeath(mDeathRecipient, 0);
                KWAPI.getKWAPI().bindAutoSdkService();
            }

        }
    };

    /**
     * Sends the remote pause call; nothing on this side holds or clears a list.
     */
    public void clearPlayList() {
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive())
                mIAutoSdkAidlInterface.pause();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a JSON array string through getVersion and builds one Music per element from name,
     * artist, album, rid and filePath. Missing string keys become empty strings and a missing rid
     * becomes 0; for example, [{"name":"A","rid":5}] yields one Music named A with rid 5 and an
     * empty artist. It never returns null: the list is empty when not connected or the string is
     * empty, and on a parse error it holds the items added before the error.
     */
    public List<Music> getFavoriteMusics() {
        List<Music> musics = new ArrayList<>();
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                String result = mIAutoSdkAidlInterface.getVersion();
                if (!TextUtils.isEmpty(result)) {
                    JSONArray objects = new JSONArray(result);
                    for (int i = 0; i < objects.length(); i++) {
                        Music music = new Music();
                        JSONObject jsonObject = objects.getJSONObject(i);
                        music.name = jsonObject.optString("name");
                        music.artist = jsonObject.optString("artist");
                        music.album = jsonObject.optString("album");
                        music.rid = jsonObject.optLong("rid");
                        music.filePath = jsonObject.optString("filePath");
                        musics.add(music);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musics;
    }


    /**
     * Returns the remote isPlaying flag, and false when not connected or on failure.
     */
    public boolean isLogin() {
        boolean isLogin = false;
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                isLogin = mIAutoSdkAidlInterface.isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }

    /**
     * Returns the remote getVolume value, or -1 when not connected or on failure.
     */
    public int collectMusic() {
        int result = -1;
        try {
            if (mIAutoSdkAidlInterface != null && mIAutoSdkAidlInterface.asBinder().isBinderAlive()) {
                result = mIAutoSdkAidlInterface.getVolume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}

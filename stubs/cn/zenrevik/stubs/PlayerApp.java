/*
 * Stand-in for the player app (package cn.zenrevik.kwmusiccar), a host program this library drives:
 * its service cn.zenrevik.autosdk.AutoSdkService, answering each AutoSdkAidlInterface transaction
 * as AutoSdkServiceConnection uses it, and a receiver for the intents the library sends. It keeps a
 * plain player state and reports each change with the broadcasts the library listens for. Under
 * Robolectric it is bound for that component; activity intents reach it through
 * takeStartedActivities, which hands over what Robolectric recorded as started.
 */
package cn.zenrevik.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.KeyEvent;

import cn.zenrevik.autosdk.AutoSdkAidlInterface;
import cn.zenrevik.base.bean.Music;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PlayerApp extends AutoSdkAidlInterface.AutoSdkStub {
    public static final String PACKAGE = "cn.zenrevik.kwmusiccar";
    private static final String ACTION = "cn.zenrevik.kwmusicauto.action.";
    /** Player status codes, as PlayerStatus orders them. */
    public static final int INIT = 0, PLAYING = 1, PAUSE = 3, STOP = 4;

    public final List<Music> playlist = new ArrayList<>();
    public int index = -1;
    public int status = INIT;
    public int position;
    public int playMode = 1;
    public final List<Music> favourites = new ArrayList<>();
    public int favouriteLimit = 100;
    public boolean loggedIn = true;
    public boolean running;
    public String collectionParams;

    private final Application app;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handle(intent);
        }
    };

    public PlayerApp(Application app) {
        this.app = app;
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(PACKAGE, "cn.zenrevik.autosdk.AutoSdkService"), this);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {"PLAY_ALL_MUSIC", "vip.PLAY_ALL_MUSIC", "MEDIA_BUTTON", "COLLECT_MUSIC",
                "SET_FAVORITE_MUSIC", "STARTAPP", "EXITAPP"}) {
            filter.addAction(ACTION + action);
        }
        app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /** Opens the player for each activity intent Robolectric recorded as started, then applies it. */
    public void takeStartedActivities() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            start();
            handle(intent);
        }
    }

    public Music current() {
        return index >= 0 && index < playlist.size() ? playlist.get(index) : null;
    }

    void handle(Intent intent) {
        String action = String.valueOf(intent.getAction()).replace(ACTION, "");
        switch (action) {
            case "PLAY_ALL_MUSIC":
            case "vip.PLAY_ALL_MUSIC":
                playlist.clear();
                try {
                    JSONArray array = new JSONArray(intent.getStringExtra("music_all_list_key"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Music music = new Music();
                        music.rid = object.optLong("rid");
                        music.name = object.optString("name");
                        music.artist = object.optString("singer");
                        music.album = object.optString("album");
                        music.duration = object.optInt("duration");
                        playlist.add(music);
                    }
                } catch (JSONException e) {
                    return;
                }
                int start = intent.getIntExtra("music_index_key", 0);
                index = start >= 0 && start < playlist.size() ? start : 0;
                play();
                break;
            case "MEDIA_BUTTON":
                int extra = intent.getIntExtra("EXTRA", -1);
                if (extra == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    play();
                } else if (extra == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    pausePlay();
                } else if (extra == KeyEvent.KEYCODE_MEDIA_NEXT) {
                    skip(1);
                } else if (extra == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                    skip(-1);
                } else if (extra >= 0 && extra <= 3) {
                    setMode(extra);
                }
                break;
            case "COLLECT_MUSIC":
                if (intent.getBooleanExtra("COLLECT", false)) {
                    collect();
                } else if (current() != null) {
                    favourites.removeIf(music -> music.rid == current().rid);
                    sendStatus();
                }
                break;
            case "SET_FAVORITE_MUSIC":
                collect();
                break;
            case "STARTAPP":
                start();
                if (intent.getBooleanExtra("auto_play", false)) {
                    play();
                }
                break;
            case "EXITAPP":
                running = false;
                status = STOP;
                app.sendBroadcast(new Intent(ACTION + "EXIT"));
                app.sendBroadcast(new Intent(ACTION + "RUNSTATE_CHANGED").putExtra("run_state", 2));
                break;
            default:
                break;
        }
    }

    private void start() {
        if (!running) {
            running = true;
            app.sendBroadcast(new Intent(ACTION + "ENTER"));
            app.sendBroadcast(new Intent(ACTION + "RUNSTATE_CHANGED").putExtra("run_state", 0));
        }
    }

    private boolean play() {
        if (current() == null) {
            return false;
        }
        status = PLAYING;
        sendStatus();
        return true;
    }

    private boolean pausePlay() {
        if (status != PLAYING) {
            return false;
        }
        status = PAUSE;
        sendStatus();
        return true;
    }

    /** The user skips: the song ends with END_USER, the next one starts. */
    private boolean skip(int step) {
        if (playlist.isEmpty()) {
            return false;
        }
        app.sendBroadcast(new Intent(ACTION + "PLAY_END").putExtra("ENDTYPE", 1));
        index = (index + step + playlist.size()) % playlist.size();
        position = 0;
        return play();
    }

    private boolean setMode(int mode) {
        if (mode < 0 || mode > 3) {
            return false;
        }
        playMode = mode;
        app.sendBroadcast(new Intent(ACTION + "PLAYER_MODE").putExtra("PLAYERMODE", mode));
        return true;
    }

    /** 0 collected, -100 not logged in, -101 nothing playing, -2 favourites full, -1 already there. */
    private int collect() {
        Music music = current();
        int result;
        if (!loggedIn) {
            result = -100;
        } else if (music == null) {
            result = -101;
        } else if (favourites.stream().anyMatch(favourite -> favourite.rid == music.rid)) {
            result = -1;
        } else if (favourites.size() >= favouriteLimit) {
            result = -2;
        } else {
            favourites.add(music);
            sendStatus();
            result = 0;
        }
        return result;
    }

    private void sendStatus() {
        Intent intent = new Intent(ACTION + "PLAYER_STATUS").putExtra("PLAYERSTATUS", status);
        Music music = current();
        if (music != null) {
            intent.putExtra("play_music_rid", music.rid).putExtra("play_music_name", music.name)
                    .putExtra("play_music_artist", music.artist).putExtra("play_music_album", music.album)
                    .putExtra("play_music_collect_state", favourites.stream().anyMatch(f -> f.rid == music.rid));
        }
        app.sendBroadcast(intent);
    }

    // the service's transactions, as AutoSdkServiceConnection uses each

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int getPosition() {
        return status;
    }

    @Override
    public int getDuration() {
        return running ? 1 : 0;
    }

    @Override
    public int getProgress() {
        return position;
    }

    @Override
    public int getBufferedPercent() {
        return current() == null ? 0 : current().duration;
    }

    @Override
    public int getStatus() {
        return playlist.size();
    }

    @Override
    public Music getCurrentMusic() {
        return current();
    }

    @Override
    public List<Music> getPlaylist() {
        return playlist;
    }

    @Override
    public String getVersion() {
        JSONArray array = new JSONArray();
        for (Music music : favourites) {
            try {
                array.put(new JSONObject().put("name", music.name).put("artist", music.artist).put("album", music.album)
                        .put("rid", music.rid).put("filePath", music.filePath == null ? "" : music.filePath));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return array.toString();
    }

    @Override
    public boolean isPlaying() {
        return loggedIn;
    }

    @Override
    public int getVolume() {
        return collect();
    }

    @Override
    public void pause() {
        playlist.clear();
        index = -1;
        status = STOP;
        sendStatus();
    }

    @Override
    public boolean checkLicense(String app) {
        return play();
    }

    @Override
    public boolean checkPermission(String permission) {
        return pausePlay();
    }

    @Override
    public boolean isSupported(String key) {
        return skip(1);
    }

    @Override
    public boolean isAllowed(String key) {
        return skip(-1);
    }

    @Override
    public boolean authorize(String key, String value) {
        try {
            return setMode(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void setSource(String params) {
        collectionParams = params;
    }

    @Override
    public void seekTo(int pos) {
        position = pos;
    }
}

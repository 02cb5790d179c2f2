package cn.zenrevik.autosdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.Toast;

import cn.zenrevik.autosdk.api.AlbumMode;
import cn.zenrevik.autosdk.api.IKwPowerApi;
import cn.zenrevik.autosdk.api.KWAPI;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListListener;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListener;
import cn.zenrevik.autosdk.api.OnGetSongListListener;
import cn.zenrevik.autosdk.api.SettingMode;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

/**
 * 主程序 api接口。
 */
final public class KwPowerApiStub implements IKwPowerApi {
	private KwPowerApiStub() {
	}

	private KWAPI kwapi = null;

	public KwPowerApiStub(Context context, Handler handler, KWAPI kwapi, String key) {
		this.kwapi = kwapi;
		this.context = context;
		this.handler = handler;
		this.kuwoKey = key;
	}

	/**
	 * Sent as the kuwo_key extra with every play-album intent.
	 */
	private String kuwoKey = "";

	private Context context = null;
	private Handler handler = null;


	@Override
	public void setContext(Context context) {
		// Toasts and startActivity use whichever context was set last.
		this.context=context;
	}

	@Override
	public void setSettingValue(SettingMode.Mode mode, SettingMode.ISetting setting, boolean setValue) {
		
		Log.e("KWPowerAPI", "版本不支持此功能！");
		// Toast.makeText needs a non-null context and a thread with a Looper, so these methods are
		// meant to be called on the UI thread.
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public int getSettingValue(SettingMode.Mode mode, SettingMode.ISetting setting) {
		// Returns 0 whatever mode and setting are asked for.
		return 0;
	}

	@Override
	public void showAlbumList(AlbumMode mode, OnGetBaseOnlineListener listener) {
		
		Log.e("KWPowerAPI", "版本不支持此功能！");
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showSingerCategoryList(int type, OnGetBaseOnlineListener listener) {
		
		Log.e("KWPowerAPI", "版本不支持此功能！");
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();

	}

	@Override
	public void showSingerList(int type, BaseQukuItem item, OnGetBaseOnlineListener listener,
			OnGetBaseOnlineListListener listListener) {
		
		Log.e("KWPowerAPI", "版本不支持此功能！");
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();

	}

	@Override
	public void showPadHomeList(   int type, OnGetBaseOnlineListListener listener) {
		
		Log.e("KWPowerAPI", "版本不支持此功能！");
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showArtistSongList(int type, BaseQukuItem item,
			OnGetSongListListener listener) {
		
		Log.e("KWPowerAPI", "版本不支持此功能！");
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public AbsListView.OnScrollListener getScrollListener() {
		return ImageLoader.getInstance().getScrollListener();
	}
	
	@Override
	public void onScrollStateChanged(int scrollState) {
		ImageLoader.getInstance().onScrollStateChanged(scrollState);
	}

	@Override
	public void playAlbum(BaseQukuItem baseItem){
		
		StringBuilder builder=new StringBuilder();
		String itemParams="";//额外item数据
		// Each known subtype adds its own query fields, and any other item adds none. Text values
		// pass through Uri.encode, while ids such as getRadioId are appended raw.
		if (baseItem instanceof ListItem) {
			ListItem item=(ListItem) baseItem;
			builder.append("&digest=").append(Uri.encode(item.getDigest())).append("&descript=").append(Uri.encode(item.getDescript()));
		}else if(baseItem instanceof RadioItem){
			RadioItem item=(RadioItem) baseItem;
			builder.append("&digest=").append(Uri.encode(item.getDigest())).append("&cid=").append(item.getRadioId());
		}else if(baseItem instanceof AlbumItem){
			AlbumItem item=(AlbumItem) baseItem;
			builder.append("&digest=").append(Uri.encode(item.getDigest())).append("&artist=").append(Uri.encode(item.getArtist())).append("&publish=").append(Uri.encode(item.getPublish()));
		}
		
		itemParams=builder.toString();
		Uri uri;
		try {
			// The base fields come first, followed by the subtype fields built above. An album
			// with id 7, for example, gives
			// sdk?id=7&name=…&qukuItemType=…&description=…&imageUrl=…&updateTime=…&digest=…&artist=…&publish=….
			uri = Uri.parse(new StringBuilder("kuwo://cn.zenrevik.kwmusicauto/sdk?id=").append(baseItem.getId())
					.append("&name=").append(Uri.encode(baseItem.getName()))
					.append("&qukuItemType=").append(Uri.encode(baseItem.getQukuItemType()))
					.append("&description=").append(Uri.encode(baseItem.getDescription())).append("&imageUrl=").append(Uri.encode(baseItem.getImageUrl()))
					.append("&updateTime=").append(Uri.encode(baseItem.getUpdateTime())).append(itemParams).toString());

			Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.PLAY_ALBUM", uri);// 跳转到播放专辑界面
			// This flag is needed because the context may not be an Activity, and starting an
			// activity from a non-Activity context without it throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			Bundle bundle = new Bundle();
			bundle.putString("kuwo_key", kuwoKey);
			intent.putExtras(bundle);
			
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("KWPowerAPI", "未找到可用的安装程序。或酷我版本太低，请升级酷我版本到4.0以上！");
			Toast.makeText(context, "未找到可用的安装程序。或酷我版本太低，请升级酷我版本到4.0以上！",
					Toast.LENGTH_LONG).show();
		}
		
	}
	
}

// Replacement for the wap3 base library's ApplicationAppContext (not served by any registry): the
// Application that reads the channel ids sid and cid from the manifest's meta-data.
package cn.wap3.base;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ApplicationAppContext extends Application implements AppContext {
	private int sid;
	private int cid;

	public void fetchData() {
		try {
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			sid = meta.getInt("sid");
			cid = meta.getInt("cid");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public int getSid() {
		return sid;
	}

	public int getCid() {
		return cid;
	}
}
